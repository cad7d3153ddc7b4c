package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.ssc.Type_Response_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The subrequests (Ssc) of the server object extension of a map service, sent through its gateway.
 */
public class CommSsc extends ACommRestService<Type_Request_Base, Type_Response_Ssc, AEndpointEsriService> {

	private final java.util.List<Type_Subrequest_Ssc> subrequests;

	public CommSsc(IContext context, AEndpointEsriService endpoint, IToken token, EFormat format, Type_Subrequest_Ssc[] subrequests) {
		super(context, endpoint, token, null, Type_Response_Ssc.class, "exts/SynSOEGateway/ssc");
		setEMethod(com.tormerel.util.EHTTPMethod.POST);
		setFormat(format.getValue());
		this.subrequests = subrequests == null ? java.util.Collections.<Type_Subrequest_Ssc>emptyList() : java.util.Arrays.asList(subrequests);
		addParameter("subrequests", this.subrequests);
	}

	/** The subrequests sent. */
	public java.util.List<Type_Subrequest_Ssc> getSubrequests() {
		return subrequests;
	}

	/** The subresponses answered, null before the answer or when it holds none. */
	public java.util.List<Type_Subresponse_Ssc> getSubresponses() {
		return getResponseREST() == null ? null : getResponseREST().getSubresponses();
	}
}
