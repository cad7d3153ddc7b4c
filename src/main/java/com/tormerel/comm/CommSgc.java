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

	private static final String TYPE = "type";
	private static final String SUBREQUEST = "Type_Subrequest_";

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

	/**
	 * The request whose soe_Q is a JSON object: its subrequests, each with the type it is (its class
	 * name after Type_Subrequest_, e.g. Woext_Plot_Version).
	 */
	private static Type_Request_Sgc query(Type_Subrequest_Sgc[] subrequests) {
		final org.json.JSONArray array = new org.json.JSONArray();
		if (subrequests != null) {
			for (Type_Subrequest_Sgc subrequest : subrequests) {
				array.put(com.tormerel.comm.beans.AJaxbBean.unbindJO(null, subrequest).put(TYPE,
						subrequest.getClass().getSimpleName().substring(SUBREQUEST.length())));
			}
		}
		final Type_Request_Sgc request = new Type_Request_Sgc();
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
		getResponseREST().setSubresponses(bindSubresponses(responseContext, items, Type_Subresponse_Sgc.class));
	}

	/** Each item bound as the subresponse type it names (in the package of the plain one), else as the plain one. */
	static <T> java.util.List<T> bindSubresponses(IContext responseContext, org.json.JSONArray items, Class<T> plain) {
		final java.util.List<T> typed = new java.util.ArrayList<>();
		for (int i = 0; i < items.length(); i++) {
			Class<?> type = plain;
			try {
				type = Class.forName(plain.getPackage().getName() + ".Type_Subresponse_" + items.getJSONObject(i).optString(TYPE));
			} catch (ClassNotFoundException e) {
				// a subresponse of no known type stays a plain subresponse
			}
			if (!plain.isAssignableFrom(type)) {
				type = plain;
			}
			typed.add(plain.cast(com.tormerel.comm.beans.AJaxbBean.bindJO(responseContext, new BindEventHandler(), type, items.getJSONObject(i))));
		}
		return typed;
	}
}
