/*
 * Creates the redirect request for an incoming servlet request and logs its details at debug
 * level. The implementation depends on UserManager: an AuthenticatedRedirect when a read
 * connection exists, otherwise a plain ServletRedirectRequest.
 */
package com.tormerel.core.controller.redirect;

import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.controller.redirect.userinfo.AuthenticatedRedirect;
import com.tormerel.core.util.logging.Logs;

import javax.servlet.http.HttpServletRequest;

class RedirectRequestFactory {
	
	static RedirectRequest buildRedirectRequest( HttpServletRequest servletRequest ) {
		RedirectRequest redirectRequest = selectRedirectRequest( servletRequest );
		logRequestIfDebug( redirectRequest );
		return redirectRequest;
	}
	
	/**
	 * Checking the debug level here skips the call entirely. logRequestDetails repeats the same
	 * check for its other callers.
	 */
	private static void logRequestIfDebug( RedirectRequest redirectRequest ) {
		if ( !Logs.CONTROLLER.isDebugEnabled() ) {
			return;
		}
		redirectRequest.logRequestDetails();
	}
	
	private static RedirectRequest selectRedirectRequest( HttpServletRequest servletRequest ) {
		final RedirectRequest redirectRequest;
		if ( UserManager.hasReadConnection() ) {
			redirectRequest = new AuthenticatedRedirect( servletRequest );
		} else {
			redirectRequest = new ServletRedirectRequest( servletRequest );
		}
		return redirectRequest;
	}
	
}
