package com.tormerel.comm;

import com.tormerel.comm.beans.ssc.Type_Request_Ssc;
import com.tormerel.comm.beans.ssc.Type_Response_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The subrequests (Ssc) of the server object extension of a map service, sent through its gateway.
 */
public class CommSsc extends ACommRestService<Type_Request_Ssc, Type_Response_Ssc, AEndpointEsriService> {

	private final java.util.List<Type_Subrequest_Ssc> subrequests;

	public CommSsc(IContext context, AEndpointEsriService endpoint, IToken token, EFormat format, Type_Subrequest_Ssc[] subrequests) {
		super(context, endpoint, token, query(subrequests), Type_Response_Ssc.class, "exts/SynSOEGateway/ssc");
		setFormat(format.getValue());
		this.subrequests = subrequests == null ? java.util.Collections.<Type_Subrequest_Ssc>emptyList() : java.util.Arrays.asList(subrequests);
	}

	/** The subrequests sent. */
	public java.util.List<Type_Subrequest_Ssc> getSubrequests() {
		return subrequests;
	}

	/** The subresponses answered, null before the answer or when it holds none. */
	public java.util.List<Type_Subresponse_Ssc> getSubresponses() {
		return getResponseREST() == null ? null : getResponseREST().getSubresponses();
	}

	/** The request as sent, without the token: its soe_Q holds the subrequests as JSON. */
	public Type_Request_Ssc getRequestRESTNonAuth() {
		return getRequest();
	}

	/** The request whose soe_Q holds the subrequests as a JSON array. */
	private static Type_Request_Ssc query(Type_Subrequest_Ssc[] subrequests) {
		final org.json.JSONArray array = new org.json.JSONArray();
		if (subrequests != null) {
			for (Type_Subrequest_Ssc subrequest : subrequests) {
				array.put(com.tormerel.comm.beans.AJaxbBean.unbindJO(null, subrequest));
			}
		}
		final Type_Request_Ssc request = new Type_Request_Ssc();
		request.setSoe_Q(array.toString());
		return request;
	}
}
