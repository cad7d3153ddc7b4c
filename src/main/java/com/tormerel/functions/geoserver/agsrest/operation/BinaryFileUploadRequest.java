/*
 * Uploads a named byte array to an ArcGIS server endpoint as an authenticated REST operation.
 * buildRest goes through getHigh, which creates the upload communication once and reuses it until
 * prepareRetry drops it, so a retry builds a fresh one. getLow then stores the REST response,
 * which isUploadSuccessful and onSuccess read.
 */
package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommUploadBinaryFile;
import com.tormerel.comm.beans.esri.Type_Response_Upload;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

/**
 * API call uploading a binary file to ArcGIS server
 */
public class BinaryFileUploadRequest extends AuthRestOperation {
	private CommUploadBinaryFile uploadBinaryFile;
	private final String fileName;
	private final byte[] fileContent;
	private Type_Response_Upload response;

	/**
	 * Creates a generic instance uploading any file to ArcGIS Server
	 *
	 * @param pingable REST service
	 */
	public BinaryFileUploadRequest(PingableRestService pingable, String fileName, byte[] fileContent) {
		super(pingable);
		this.fileName = fileName;
		this.fileContent = fileContent;
	}

	@Override
	protected void prepareRetry() {
		this.uploadBinaryFile = null;
	}

	protected CommUploadBinaryFile getHigh() {
		if (uploadBinaryFile == null) {

			this.uploadBinaryFile = new CommUploadBinaryFile(RequestContext.getInstance(),
					(AEndpointEsriService) ((AbstractRestService) getConnection()).getEndpoint(), this.fileName,
					this.fileContent, this.getCommConfig());
		}
		return this.uploadBinaryFile;
	}

	@Override
	protected RestOperation2 getOperationType() {
		return RestOperation2.UploadBinaryFile;
	}

	@Override
	protected void getLow() {
		// Expects getHigh to have created uploadBinaryFile already, since it is read here without
		// a null check.
		response = uploadBinaryFile.getResponseREST();
	}

	public boolean isUploadSuccessful() {
		// A missing response, or a success flag that does not convert to true, both report
		// failure.
		return response != null && Boolean.TRUE.equals(com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(response.isSuccess()));
	}

	public String onSuccess() {
		// Yields the uploaded item's ID, or null when there is no response or no item.
		return (response != null && response.getItem() != null) ? response.getItem().getItemID() : null;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

	@Override
	protected RestOperationType isInclusive() {
		return getOperationType();
	}
}
