/*
 * Static entry points for administration requests, each of which throws
 * UnsupportedOperationException with the method's own name as message, so neither returns a
 * ModelAndViewHolder to its caller.
 */
package com.tormerel.core.controller.synadmin;
import com.tormerel.core.modelandview.ModelAndViewHolder;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;

public class SynAdminController {

	/**
	 * The request, response, GUI and user arguments are never read before the throw.
	 */
	public static ModelAndViewHolder handleAdminRequest(IHttpRequestWrapper iHttpRequestWrapper, ResponseWrapper2 responseWrapper2, EGui eGui, AuthorizedUser authorizedUser) {
		throw new UnsupportedOperationException("handleAdminRequest");
	}

	public static ModelAndViewHolder handleAdminRequestFromWebAuthorOrUmWebAdmin() {
		throw new UnsupportedOperationException("handleAdminRequestFromWebAuthorOrUmWebAdmin");
	}
}
