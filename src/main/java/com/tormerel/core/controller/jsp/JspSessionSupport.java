/*
 * Attaches a JSP's HTTP request to a server session. handleRequest reads the session key from the
 * synergis_session parameter. isSessionRequired asks the implementing JSP whether it needs an
 * existing session. applySession then has the registry's dispatcher run the request in that
 * session or in a new one. Because handleRequest casts this to EJsp, its implementors have to be
 * EJsp constants.
 */
package com.tormerel.core.controller.jsp;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.request.SessionRequestDispatcher;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;

public interface JspSessionSupport {

	default void handleRequest(final IHttpRequestWrapper request, ResponseWrapper2 servletResponse)
	{
		final SessionKey sessionKey = SessionFactory.createSessionWithId(request.getParameterValue(PARAM.synergis_session));
		applySession(request, sessionKey, isSessionRequired((EJsp) this, sessionKey));
	}

	default boolean isSessionRequired(EJsp this_, final SessionKey sessionKey)
	{
		// A null JSP, or one that needs no session, yields false, and the request then runs in a
		// new session. In debug builds only, a JSP that needs a session but gets an empty key
		// fails at once.
		if(this_ != null && this_.requireSession())
		{
			if(sessionKey.isEmpty() && BuildInfo.isDebugBuild())
				throw UncheckedException.ni("Missing Parameter " + PARAM.synergis_session.toString() + " in the JSP " + this_.getPath());
			return true;
		}

		return false;
	}

	default void applySession(final IHttpRequestWrapper request, final SessionKey sessionKey, final boolean sessionRequired)
	{
		try {
			try {
				final SessionRequestDispatcher dispatcher = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getDispatcher();
				if(sessionRequired)
					dispatcher.executeInSession(request, sessionKey);
				else
					dispatcher.executeInNewSession(request, sessionKey);
			}
			finally {
				// This runs in finally, so the request log context is filled whether the dispatch
				// succeeds or throws.
				RequestLogContext.populateRequestContext(request);
			}
		}
		catch(final SubsessionException ex)
		{
			// A SubsessionException is ignored only when the logout JSP path ends with the current
			// servlet path. Any other path rethrows it.
			if(EJsp.LOGOUT.getPath().endsWith(request.getServletPath()))
			{
				if (Logs.CLIENT.isDebugEnabled())
					Logs.CLIENT.debug("ignoring SessionException while setting ThreadContext during logout", ex);
				return;
			}
			throw ex;
		}
	}
}
