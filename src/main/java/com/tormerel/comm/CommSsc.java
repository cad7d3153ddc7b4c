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

	private static final String TYPE = "type";
	private static final String SUBREQUEST = "Type_Subrequest_";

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

	/**
	 * The request whose soe_Q is a JSON object: its subrequests, each with the type it is (its class
	 * name after Type_Subrequest_, e.g. Woext_Plot_Version).
	 */
	private static Type_Request_Ssc query(Type_Subrequest_Ssc[] subrequests) {
		final org.json.JSONArray array = new org.json.JSONArray();
		if (subrequests != null) {
			for (Type_Subrequest_Ssc subrequest : subrequests) {
				array.put(com.tormerel.comm.beans.AJaxbBean.unbindJO(null, subrequest).put(TYPE,
						subrequest.getClass().getSimpleName().substring(SUBREQUEST.length())));
			}
		}
		final Type_Request_Ssc request = new Type_Request_Ssc();
		request.setSoe_Q(new org.json.JSONObject().put("subrequests", array).toString());
		return request;
	}

	/** Each subresponse is read as the type it names (Type_Subresponse_ and its type), else as a plain subresponse. */
	@Override
	public void handleResponse(IContext responseContext, byte[] response) {
		super.handleResponse(responseContext, response);
		final org.json.JSONArray items = new org.json.JSONObject(new String(response, java.nio.charset.StandardCharsets.UTF_8)).optJSONArray("subresponses");
		if (items == null || getResponseREST() == null) {
			return;
		}
		getResponseREST().setSubresponses(CommSgc.bindSubresponses(responseContext, items, Type_Subresponse_Ssc.class));
	}
}
