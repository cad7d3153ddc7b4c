/*
 * Lists the services and folders of one server folder. The caller's request bean is sent with the
 * folder name in the operation slot, and the answer is read as Type_Response_Services_Folders.
 */
package com.tormerel.comm;

import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;
import com.tormerel.schemas.ags_rest_services.Type_Request_Services_Folders;
import com.tormerel.schemas.ags_rest_services.Type_Response_Services_Folders;

/**
 * The services and folders of a folder of an ArcGIS server.
 */
public class CommServices extends ACommRestService<Type_Request_Services_Folders, Type_Response_Services_Folders, AEndpointEsriService> {

	public CommServices(IContext context, AEndpointEsriService endpoint, IToken token, Type_Request_Services_Folders request, String folderName) {
		super(context, endpoint, token, request, Type_Response_Services_Folders.class, folderName);
	}
}
