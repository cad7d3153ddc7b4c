/*
 * Uploads one file to a service's "uploads/upload" operation as multipart form data and reads the
 * answer as Type_Response_Upload.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Response_Upload;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The upload of a file to a service (uploads/upload), sent as multipart form data.
 */
public class CommUploadBinaryFile extends ACommRestService<Type_Request_Base, Type_Response_Upload, AEndpointEsriService> {

	public CommUploadBinaryFile(IContext context, AEndpointEsriService endpoint, String fileName, byte[] content, IToken token) {
		super(context, endpoint, token, null, Type_Response_Upload.class, "uploads/upload");
		// The method is switched to POST to carry the multipart body. The single part is named
		// "file" and typed application/octet-stream whatever fileName says.
		setEMethod(com.tormerel.util.EHTTPMethod.POST);
		addMultiPartContent(new MultiPartBinaryFileContent("file", fileName, "application/octet-stream", content));
	}
}
