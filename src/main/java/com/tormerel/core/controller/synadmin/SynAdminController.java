package com.tormerel.core.controller.synadmin;
import com.tormerel.core.modelandview.ModelAndViewHolder;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.AuthorizedUserPredicates;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;

/**
 * The answers to the administration requests (synadmin) after the login (DefaultController): the
 * session of the logged-in administrator, in the client protocol's XML, under whose id the admin
 * requests of the client protocol follow.
 */
public class SynAdminController {

	/**
	 * The administrator gets the session wrapped for the administration pages (synadmin/xml_wrap.jsp,
	 * see ViewFactory); the batch administrator, whose commands answer in plain text, the plain text
	 * status of the login.
	 */
	public static ModelAndViewHolder handleAdminRequest(IHttpRequestWrapper iHttpRequestWrapper, ResponseWrapper2 responseWrapper2, EGui eGui, AuthorizedUser authorizedUser) {
		if (AuthorizedUserPredicates.batchAdminPredicate().test(authorizedUser)) {
			return ViewFactory.createPlainTextView(BatchResult.success().getMessage());
		}
		return ViewFactory.createWrappedView(createSessionClient(), iHttpRequestWrapper);
	}

	/**
	 * The web author and the user management's web administration read the session from the XML
	 * answer; the request itself is not read.
	 */
	public static ModelAndViewHolder handleAdminRequestFromWebAuthorOrUmWebAdmin() {
		return ViewFactory.createXmlView(createSessionClient());
	}

	private static SYN_CS_Client createSessionClient() {
		SYN_CS_Client client = new SYN_CS_Client();
		client.setSession_Id(SubsessionManager.getCurrent().getWebsession().getIdentifier());
		return client;
	}
}
