/*
 * Mutable public-field holder for one object id handed to service calls.
 */
package com.tormerel.rest.api.geoofficeonline.product.resource;

public class ObjectIdRequest {

	public Long objectId;

	public ObjectIdRequest(Long objectId) {
		super();
		this.objectId = objectId;
	}

}
