/*
 * Mutable holder pairing an object id with the export format requested for a download.
 */
package com.tormerel.rest.api.geoofficeonline.product.resource;

public class ObjectFileRequest {

	public Long objectId;
	public ExportFormat fileType;

	public ObjectFileRequest(Long objectId, ExportFormat fileType) {
		super();
		this.objectId = objectId;
		this.fileType = fileType;
	}

}
