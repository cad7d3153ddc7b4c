/*
 * Requests the description of one feature-service table and reads it as
 * Type_Response_Feature_Table. The table id fills the operation slot.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.feat.Type_Response_Feature_Table;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;

/**
 * The description of a table of a feature service.
 */
public class CommTableFeature extends ACommRestService<Type_Request_Base, Type_Response_Feature_Table, AEndpointEsriService> {

	public CommTableFeature(IContext context, AEndpointRest endpoint, IToken token, String tableId) {
		// The endpoint is cast to AEndpointEsriService, so any other AEndpointRest throws
		// ClassCastException here.
		super(context, (AEndpointEsriService) endpoint, token, null, Type_Response_Feature_Table.class, tableId);
	}
}
