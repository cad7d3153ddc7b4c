package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.sgc.Type_Response_Sgc;
import com.tormerel.comm.beans.sgc.Type_Subrequest_Sgc;
import com.tormerel.comm.beans.sgc.Type_Subresponse_Sgc;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;

/**
 * The subrequests (Sgc) of the server object extension of a map service, sent through its gateway.
 */
public class CommSgc extends ACommRestService<Type_Request_Base, Type_Response_Sgc, AEndpointEsriService> {

	private final java.util.List<Type_Subrequest_Sgc> subrequests;

	public CommSgc(IContext context, AEndpointEsriService endpoint, IToken token, EFormat format, Type_Subrequest_Sgc[] subrequests) {
		super(context, endpoint, token, null, Type_Response_Sgc.class, "exts/SynSOEGateway/sgc");
		setEMethod(com.tormerel.util.EHTTPMethod.POST);
		setFormat(format.getValue());
		this.subrequests = subrequests == null ? java.util.Collections.<Type_Subrequest_Sgc>emptyList() : java.util.Arrays.asList(subrequests);
		addParameter("subrequests", this.subrequests);
	}

	/** The subrequests sent. */
	public java.util.List<Type_Subrequest_Sgc> getSubrequests() {
		return subrequests;
	}

	/** The subresponses answered, null before the answer or when it holds none. */
	public java.util.List<Type_Subresponse_Sgc> getSubresponses() {
		return getResponseREST() == null ? null : getResponseREST().getSubresponses();
	}
}
