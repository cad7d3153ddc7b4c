package com.tormerel.core.authorization.login;

import java.util.Map;

/**
 * The portal headers of a single sign-on login, by header name; kept in the subsession (attribute
 * SSO_PORTAL_LOGIN) to check later requests against. The login's headers (see
 * AuthorizedUser.getHeaders()) are such headers.
 */
public abstract class PortalHeaders {

	public abstract Map<String, String> getHeaders();
}
