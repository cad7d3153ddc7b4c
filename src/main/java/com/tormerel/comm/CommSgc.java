package com.tormerel.comm;

import com.tormerel.comm.beans.sgc.Type_Request_Sgc;
import com.tormerel.comm.beans.sgc.Type_Response_Sgc;
import com.tormerel.comm.beans.sgc.Type_Subrequest_Sgc;
import com.tormerel.comm.beans.sgc.Type_Subresponse_Sgc;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The subrequests (Sgc) of the server object extension of a map service, sent through its gateway.
 */
public class CommSgc extends ACommRestService<Type_Request_Sgc, Type_Response_Sgc, AEndpointEsriService> {

	private final java.util.List<Type_Subrequest_Sgc> subrequests;

	public CommSgc(IContext context, AEndpointEsriService endpoint, IToken token, EFormat format, Type_Subrequest_Sgc[] subrequests) {
		super(context, endpoint, token, query(subrequests), Type_Response_Sgc.class, "exts/SynSOEGateway/sgc");
		setFormat(format.getValue());
		this.subrequests = subrequests == null ? java.util.Collections.<Type_Subrequest_Sgc>emptyList() : java.util.Arrays.asList(subrequests);
	}

	/** The subrequests sent. */
	public java.util.List<Type_Subrequest_Sgc> getSubrequests() {
		return subrequests;
	}

	/** The subresponses answered, null before the answer or when it holds none. */
	public java.util.List<Type_Subresponse_Sgc> getSubresponses() {
		return getResponseREST() == null ? null : getResponseREST().getSubresponses();
	}

	/** The request as sent, without the token: its soe_Q holds the subrequests as JSON. */
	public Type_Request_Sgc getRequestRESTNonAuth() {
		return getRequest();
	}

	/** The request whose soe_Q holds the subrequests as a JSON array. */
	private static Type_Request_Sgc query(Type_Subrequest_Sgc[] subrequests) {
		final org.json.JSONArray array = new org.json.JSONArray();
		if (subrequests != null) {
			for (Type_Subrequest_Sgc subrequest : subrequests) {
				array.put(com.tormerel.comm.beans.AJaxbBean.unbindJO(null, subrequest));
			}
		}
		final Type_Request_Sgc request = new Type_Request_Sgc();
		request.setSoe_Q(array.toString());
		return request;
	}
}
