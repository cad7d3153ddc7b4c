/*
 * Wraps a resource collection in a result whose status is always OK. Both fields carry Gson's
 * @Expose, so both are written when a Gson instance set to require @Expose serializes it.
 */
package com.tormerel.rest.api.clientjs.resource;

import com.google.gson.annotations.Expose;
import com.tormerel.rest.api.clientjs.dto.EStatus;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceCollectionOk implements IRestResourceRoot {

	/** Status */
	@Expose
	private final EStatus status;

	/** Collection */
	@Expose
	private final IRestResourceCollection<? extends IRestResource> collection;

	/** Constructor */
	public RestResourceCollectionOk(IRestResourceCollection<? extends IRestResource> collection){
		status = EStatus.OK;
		// A null collection is accepted and is returned unchanged by getCollection.
		this.collection = collection;
	}

	/** Retrieve collection */
	public IRestResourceCollection<? extends IRestResource> getCollection(){
		return collection;
	}

	@Override
	public EStatus getStatus() {
		return status;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("status", status);
		builder.append("collection", collection);
		return builder.toString();
	}
}
