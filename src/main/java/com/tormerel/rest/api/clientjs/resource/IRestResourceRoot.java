package com.tormerel.rest.api.clientjs.resource;

import com.tormerel.rest.api.clientjs.dto.EStatus;

/**
 * Root resource
 */
public interface IRestResourceRoot extends IRestResource {

	/**
	 * Retrieve response status
	 */
	EStatus getStatus();
}
