/*
 * Receives the browser's return from an external login. processRequest reads the reentrykey
 * parameter and looks up the cached handler. It then reattaches the handler's subsession and lets
 * the handler process the authentication result. Next it exposes the original mode, controller,
 * method and parameters as request attributes, drops the handler from the cache, and forwards to
 * the reentry page. A missing or unknown key is logged as a warning and leads to the initial error
 * page.
 */
package com.tormerel.core.controller.reentry;

import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.controller.CommonController;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.WebSessionDispatcher;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.redirect.RedirectViews;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.IOException;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class ReentryController extends BaseRequestController {
	protected static final Logger logger = Logs.CONTROLLER;

	@Override
	public ModelAndViewHolder processRequest(final IHttpRequestWrapper requestWrapper, final ResponseWrapper2 responseWrapper) throws IOException {
		// The timed action collects progress messages for the whole request and is closed on every
		// exit, including thrown exceptions.
		try (final TimedAction opi = new TimedAction("remote authentication", logger)) {
			opi.addMessage("reentry request received, fetching reentry key for futher handling...");

			final String reentryKey = requestWrapper.getParameterValue(PARAM.reentrykey);
			// A blank key counts as missing, so an empty reentrykey goes to failMissingKey rather
			// than to a cache lookup.
			if (StringUtils.isNotBlank(reentryKey)) {
				opi.addMessage("got reentry key (" + reentryKey + "), fetching reentry handler for that key...");

				final Function<IReentryHandler, ModelAndViewHolder> handleReentry = reentryHandler -> handleReentry(requestWrapper, responseWrapper,
						reentryHandler, opi);
				final Supplier<ModelAndViewHolder> failInvalidKey = () -> failInvalidKey(reentryKey, opi);

				// A key not found in the cache, for example because it expired after the login
				// timeout or was already used, leads to failInvalidKey.
				return ReentryHandlers.get(reentryKey).map(handleReentry).orElseGet(failInvalidKey);
			} else
				return failMissingKey(opi);
		}
	}

	protected static ModelAndViewHolder handleReentry(final IHttpRequestWrapper requestWrapper, final ResponseWrapper2 responseWrapper,
			final IReentryHandler reentryHandler, final TimedAction opi) {
		opi.addMessage("got reentry handler (" + reentryHandler + "). using subsession-id (" + reentryHandler.getSubsessionId() + ") stored in handler...");

		// This runs before handleAuthentication, so the handler's subsession is already attached
		// while the login actions execute.
		WebSessionDispatcher.saveSession(requestWrapper, reentryHandler.getSubsessionId());

		opi.addMessage("subsession attached to session. handling authentication...");
		reentryHandler.handleAuthentication(requestWrapper, opi);

		opi.addMessage("authentication done, setting attributes for jsp form display...");
		// The mode and the parameters are stored as objects, while the controller and the method
		// are stored as their name strings.
		requestWrapper	.getServletRequest()
						.setAttribute(ReentryAttributes.ATTRIBUTE_NAME_INBOUND_MODE, reentryHandler.getInboundMode());
		requestWrapper	.getServletRequest()
						.setAttribute(ReentryAttributes.ATTRIBUTE_NAME_INBOUND_CONTROLLER, reentryHandler.getInboundController()
																											.getName());
		requestWrapper	.getServletRequest()
						.setAttribute(ReentryAttributes.ATTRIBUTE_NAME_INBOUND_METHOD, reentryHandler	.getInboundMethod()
																										.name());
		requestWrapper	.getServletRequest()
						.setAttribute(ReentryAttributes.ATTRIBUTE_NAME_INBOUND_PARAMS, reentryHandler.getInboundParams());

		opi.addMessage("attributes for jsp form display set, creating server side redirect to reentry.jsp...");

		// Invalidating makes the key single-use, so a repeated callback with the same key ends in
		// failInvalidKey. This line is reached only if authentication and the attribute setup did
		// not throw; otherwise the entry stays until it expires.
		ReentryHandlers.invalidate(reentryHandler.getIdentifier());

		return CommonController.getRedirect(EJsp.REENTRY, requestWrapper, responseWrapper);
	}

	protected static ModelAndViewHolder failMissingKey(final TimedAction opi) {
		opi.addMessage("failed to retrieve reentry key...");
		final String warning = "failed to handle reentry due to missing reentry key";
		ThrowableUtil.logWarn(Logs.AUTHORIZATION, warning, null);
		return RedirectViews.serverRedirect(EJsp.ERROR_INIT.getPath());
	}

	protected static ModelAndViewHolder failInvalidKey(final String reentryKey, final TimedAction opi) {
		opi.addMessage("failed to retrieve reentry handler by key (" + reentryKey + ")...");
		ApplicationServices.getInstance();
		// This is the same setting ReentryHandlers uses for cache expiry. It is read here only to
		// explain in the warning why a key may be unknown.
		final int loginTimeout = ApplicationServices.getPortalLoginTimeout();
		final String warning = "failed to handle reentry due to invalid reentry key (" + reentryKey + "), this can happen if it takes too long for a remote login operation to complete (current timeout in minutes: "
				+ loginTimeout + ")";
		ThrowableUtil.logWarn(Logs.AUTHORIZATION, warning, null);
		// Both failure cases forward to the same error page; only the logged warning differs.
		return RedirectViews.serverRedirect(EJsp.ERROR_INIT.getPath());
	}
}
