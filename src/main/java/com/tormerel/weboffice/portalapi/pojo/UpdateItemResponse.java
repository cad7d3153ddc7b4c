package com.tormerel.weboffice.portalapi.pojo;

/**
 * The answer of the portal to an update request of an item.
 */
public class UpdateItemResponse {

	private final boolean success;
	private final String id;

	public UpdateItemResponse(boolean success, String id) {
		this.success = success;
		this.id = id;
	}

	public Boolean getSuccess() {
		return success;
	}

	public String getId() {
		return id;
	}
}
