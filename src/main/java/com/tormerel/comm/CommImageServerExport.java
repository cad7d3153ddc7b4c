/*
 * Requests an image from the "exportImage" operation of an image service given by its URL. The
 * extent, pixel size and time travel as extra parameters, and the answer is read as
 * Type_Response_Imageserver_Export.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.image.Type_Response_Imageserver_Export;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;

/**
 * The exportImage operation of an image service, given by its URL.
 */
public class CommImageServerExport extends ACommRest<Type_Request_Base, Type_Response_Imageserver_Export, AEndpointRest> {

	public CommImageServerExport(IContext context, String serviceUrl, IToken token, Type_Envelope extent, int width, int height, String time) {
		super(context, forUrl(serviceUrl), token, null, Type_Response_Imageserver_Export.class, "exportImage");
		addParameter("bbox", extent);
		// Width and height are joined into one value, so 800 and 600 give "800,600".
		addParameter("size", width + "," + height);
		addParameter("time", time);
	}
}
