/*
 * Handles logins when Digest authentication is configured. authorizeRoles chooses a path from the
 * auth type the container reports. With no auth type, the user name is read from the raw
 * Authorization header. With DIGEST, the container's remote user is used, and the requested roles
 * replace the user's roles if the config asks for it. Any other auth type is rejected. Requested
 * roles come from the base class's readUser, and authenticate never redirects. Both success paths
 * disable session binding and then activate the user, so the login holds for the current request.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;
import com.tormerel.core.util.net.auth.DigestHeaderParser;
import com.tormerel.util.EHttpRequestHeader;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

class DigestAuthentication extends AbstractUserLoginHandler
{

	protected DigestAuthentication(IHttpRequestWrapper request) {
		super(request);
	}

	@Override
	void authorizeRoles(IHttpRequestWrapper inRequest, CallParameters parameters, List<AuthRole> roles,
			AuthorizedUser authorizedUser) {
        String requestAuthType = inRequest.getAuthType();
        // A null auth type means the container did not authenticate the request. Any non-null
        // value other than DIGEST, compared ignoring case, throws with LOGIN_FAILED.
        if (requestAuthType == null)
        {
            // the container did not authenticate the request; read the user from the Authorization header
        	handleUserSwitch(inRequest, authorizedUser);
        }
        else if ("DIGEST".equalsIgnoreCase(requestAuthType))
        {
        	loginWithRoles(inRequest, roles, authorizedUser);
        }
        else
        {
            // the webapp is configured for Digest authentication. However, the call is not coming thru Digest.
            throw new UncheckedException("DIGEST authentication is configured, but Portal Desk does not support the method "
                                       + requestAuthType, null, CLIENT_ERROR_CODE.LOGIN_FAILED);
        }
	}

	/**
	 * Trusts the container's result: the user name is the servlet remote user. Roles are replaced
	 * by the requested list only when the DIGEST config's Use_Only_Roles flag is set; otherwise
	 * the user's roles stay untouched here.
	 */
	protected void loginWithRoles(IHttpRequestWrapper inRequest, List<AuthRole> roles, AuthorizedUser authorizedUser) {
		// the webapp is configured for DIGEST authentication. The call is coming thru DIGEST. Use directly the given UM role
        // remember the user
        authorizedUser.setUserName(inRequest.getServletRequest().getRemoteUser());

        // elevate the user
        if (getUserManagementConfig().getAUTHENTICATION_DIGEST().isUse_Only_Roles())
        {
            if (getLogger().isDebugEnabled())
            {
                getLogger().debug("Adding roles to login: " + roles.stream().map(AuthRole::getName)
                                                                         .collect(Collectors.toList()));
            }
            authorizedUser.replaceRoles(roles);
        }
        // activate the user session for this request
        authorizedUser.disableSessionBinding();
        // Session binding is disabled before activation, as on the header path, so this login is
        // bound to the request rather than kept in the session.
        authorizedUser.activate();
	}
	
    /**
     * The header must be present and start with DIGEST; the check upper-cases it with the English
     * locale, so any letter case passes. A missing header or another scheme throws LOGIN_FAILED
     * with the request and its headers described. Only the user name is taken from the header and
     * no password is stored.
     */
    protected void handleUserSwitch(IHttpRequestWrapper inRequest, AuthorizedUser authorizedUser) {
		String authInfo = inRequest.getHeaderValue(EHttpRequestHeader.AUTHORIZATION);
        if (authInfo == null)
        {
            //send the appropriate error to indicate misconfiguration
            throw new UncheckedException("DIGEST authentication is configured, but there is no authorization string in request's header!"
                                         + FileUtil.NEW_LINE +
                                         new RequestDiagnostics(inRequest).describeWithHeaders(),
                                         null,
                                         CLIENT_ERROR_CODE.LOGIN_FAILED);
        }
        if (getLogger().isDebugEnabled())
        {
            getLogger().debug("DIGEST header: " + authInfo);
        }
        if (authInfo.toUpperCase(Locale.ENGLISH).startsWith("DIGEST"))
        {
            // Any exception from extracting the name or activating the user is wrapped with the
            // header text and marked LOGIN_FAILED, so callers see one error type.
            try
            {
				String userName = decodeHeader(authInfo);
                authorizedUser.setUserName(userName);
				authorizedUser.disableSessionBinding();
				authorizedUser.activate();
            }
            catch (Exception e)
            {
                UncheckedException ue = ThrowableUtil.wrap("DIGEST authentication failed." +
                                                           " Header authorization string: " +
                                                           authInfo, e);
                ue.setUserMessage(CLIENT_ERROR_CODE.LOGIN_FAILED);
                throw ue;
            }
        }
        else
        {
            //send the appropriate error to indicate misconfiguration
            throw new UncheckedException("DIGEST authentication is configured, but there is no authorization string in request's header!"
                    			          + FileUtil.NEW_LINE +
                                         new RequestDiagnostics(inRequest).describeWithHeaders(),
                                         null,
                                         CLIENT_ERROR_CODE.LOGIN_FAILED);
        }
	}

	@Override
	protected List<AuthRole> getRequestedRoles(IHttpRequestWrapper inRequest, CallParameters parameters) {
		// The roles come from the base class's readUser, and the call parameters are ignored.
		return AbstractUserLoginHandler.readUser(inRequest);
	}
	
    private static String decodeHeader(String header)
    {
        // Extracts only the username parameter of the Digest header, using DigestHeaderParser's
        // username pattern.
        return  DigestHeaderParser.extractParameter(header, DigestHeaderParser.usernamePattern);
    }

	@Override
	public Optional<RedirectView> authenticate(IHttpRequestWrapper inRequest, CallParameters parameters) {
		// Always empty, so this handler never produces a redirect.
		return Optional.empty();
	}
}
