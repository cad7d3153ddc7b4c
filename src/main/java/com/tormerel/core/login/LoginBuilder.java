/*
 * Carries the login of one request. setRequest stores the request and creates the matching login
 * handler, setAuthentication stores the call parameters, and getView and getLogin delegate to that
 * handler. setRequest must come before either getter, because the handler exists only after it.
 */
package com.tormerel.core.login;

import com.tormerel.core.authentication.AbstractLoginHandler;
import com.tormerel.core.authentication.LoginFallback;
import com.tormerel.core.authentication.LoginHandlerFactory;
import com.tormerel.core.authentication.LoginOutcome;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;

import java.util.Locale;
import java.util.Optional;

class LoginBuilder implements LoginOutcome {
    private IHttpRequestWrapper request;
    private CallParameters authentication;
    private AbstractLoginHandler loginHandler;

    public LoginBuilder setRequest(IHttpRequestWrapper request) {
        this.request = request;
        // The handler is chosen from the request, so calling setRequest again replaces both.
        this.loginHandler = LoginHandlerFactory.createHandler(request);
        return this;
    }

    public LoginBuilder setAuthentication(CallParameters authentication) {
        this.authentication = authentication;
        return this;
    }

    @Override
    public Optional<RedirectView> getView() {
        return loginHandler.authenticate(request, authentication);
    }

    @Override
    public AuthorizedUser getLogin() {
        assertRequestPresent();
        AuthorizedUser fallback = loginHandler.getCurrentLogin();
        try {
            loginHandler.authorize(request, authentication, fallback);
        } catch (RuntimeException e) {
            loginHandler.getLogger().clear();
            // On failure the handler's logger is cleared and LoginFallback is asked for a
            // replacement login; if it offers none, the original exception is rethrown.
            return LoginFallback.fallbackLogin(request, authentication, fallback).orElseThrow(() -> e);
        } finally {
            // Runs on success, fallback and rethrow alike, resetting the log filter. The log
            // context gets the original fallback object's lowercased text even when a replacement
            // login is returned; Locale.ENGLISH keeps that lowercasing independent of the default
            // locale.
            loginHandler.getLogger().setFilter(Logs.multi(Logs.CONTROLLER, Logs.AUTHORIZATION));
            LogContext.setValue(LogContextKey.LOGIN, fallback.toString().toLowerCase(Locale.ENGLISH));
            // Credentials are removed from the parameters whatever the outcome, so they do not
            // remain after the login.
            if (authentication != null) {
                authentication.removeValue(PARAM.user);
                authentication.removeValue(PARAM.password);
            }
        }
        return fallback;
    }

    private void assertRequestPresent() {
        if (request == null ) {
            throw new IllegalArgumentException("Member variables (request) are missing!");
        }
    }

}
