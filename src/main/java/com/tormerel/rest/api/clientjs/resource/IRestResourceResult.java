package com.tormerel.rest.api.clientjs.resource;

import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.resource.entity.EntitySupplierFactory;

import java.util.Optional;

/**
 * Representational State Transfer (REST) object
 */
public interface IRestResourceResult extends IRestResourceRoot {

	/**
	 * Retrieve REST response format
	 */
	ERestResponseFormat getResponseFormat();

	/** Resource URL */
	Optional<String> getResourceUrl();

	/** Execution time */
	long getExecutionMs();

	/** Set execution time */
	void setExecutionMs(long ms);

	/** Entity supplier */
	default IEntitySupplier getEntitySupplier() {
		// The factory chooses the supplier for this result; implementors normally inherit this
		// rather than override it.
		return EntitySupplierFactory.createEntitySupplier(this);
	}
}
