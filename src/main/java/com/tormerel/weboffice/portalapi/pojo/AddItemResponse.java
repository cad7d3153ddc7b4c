package com.tormerel.weboffice.portalapi.pojo;

/**
 * The answer of the portal to an addItem request.
 */
public class AddItemResponse {

	private final boolean success;
	private final String id;
	private final String folder;

	public AddItemResponse(boolean success, String id, String folder) {
		this.success = success;
		this.id = id;
		this.folder = folder;
	}

	public Boolean getSuccess() {
		return success;
	}

	/** The id of the new item. */
	public String getId() {
		return id;
	}

	/** The id of the folder the item was added to; null for the root folder. */
	public String getFolder() {
		return folder;
	}
}
