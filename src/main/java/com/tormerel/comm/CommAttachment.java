/*
 * Reads the attachment infos of one feature of a layer by a GET on that feature's attachments
 * resource, and binds the answer to the attachment info response bean.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Response_Attachment_Info;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;

/**
 * The attachment infos of a feature of a layer.
 */
public class CommAttachment extends ACommRestService<Type_Request_Base, Type_Response_Attachment_Info, AEndpointEsriService> {

	public CommAttachment(IContext context, AEndpointRest endpoint, String layerId, String featureId, IToken token) {
		// No request bean is passed, so the base class uses GET; layer 2 and feature 17 give
		// 2/17/attachments, and the cast needs a service endpoint.
		super(context, (AEndpointEsriService) endpoint, token, null, Type_Response_Attachment_Info.class, layerId + "/" + featureId + "/attachments");
	}
}
