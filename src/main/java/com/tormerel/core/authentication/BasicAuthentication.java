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
import com.tormerel.core.util.net.auth.BasicCredentials;
import com.tormerel.util.EHttpRequestHeader;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

class BasicAuthentication extends AbstractUserLoginHandler
{

	protected BasicAuthentication(IHttpRequestWrapper request) {
		super(request);
	}

	@Override
	void authorizeRoles(IHttpRequestWrapper inRequest, CallParameters parameters, List<AuthRole> roles,
			AuthorizedUser authorizedUser) {
        String requestAuthType = inRequest.getAuthType();
        if (requestAuthType == null)
        {
            // the container did not authenticate the request; read the credentials from the Authorization header
        	handleUserSwitch(inRequest, authorizedUser);
        }
        else if ("BASIC".equalsIgnoreCase(requestAuthType))
        {
        	loginWithRoles(inRequest, roles, authorizedUser);
        }
        else
        {
            // the webapp is configured for BASIC authentication. However, the call is not coming thru BASIC.
            throw new UncheckedException("BASIC authentication is configured, but Portal Desk does not support the method "
                                       + requestAuthType, null, CLIENT_ERROR_CODE.AUTHENTICATION_BASIC_NOT_IN_CONTAINER);
        }
	}

	protected void loginWithRoles(IHttpRequestWrapper inRequest, List<AuthRole> roles, AuthorizedUser authorizedUser) {
		// the webapp is configured for BASIC authentication. The call is coming thru BASIC. Use directly the given UM role
        // remember the user
        authorizedUser.setUserName(inRequest.getServletRequest().getRemoteUser());

        // elevate the user
        if (getUserManagementConfig().getAUTHENTICATION_BASIC().isUse_Only_Roles())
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
        authorizedUser.activate();
	}

    protected void handleUserSwitch(IHttpRequestWrapper inRequest, AuthorizedUser authorizedUser) {
		String authInfo = inRequest.getHeaderValue(EHttpRequestHeader.AUTHORIZATION);
        if (authInfo == null)
        {
            //send the appropriate error to indicate misconfiguration
            throw new UncheckedException("BASIC authentication is configured, but there is no authorization string in request's header!" +
            		FileUtil.NEW_LINE +
                                         new RequestDiagnostics(inRequest).describeWithHeaders(),
                                         null,
                                         CLIENT_ERROR_CODE.AUTHENTICATION_BASIC_NOT_IN_CONTAINER);
        }
	
        // the header carries the encoded password, so its value is not logged
        if (getLogger().isDebugEnabled())
            getLogger().debug("BASIC header received");
        if (authInfo.toUpperCase(Locale.ENGLISH).startsWith("BASIC"))
        {
            // try parsing user/password from authorization string
            try
            {
                BasicCredentials credentials = BasicCredentials.fromEncodedValue(authInfo);

                // remember them temporarily
                authorizedUser.setUserName(credentials.getUserName());
                authorizedUser.setPassword(credentials.getPassword());
				
				// activate the user for this request
				authorizedUser.disableSessionBinding();
				authorizedUser.activate();
            }
            catch (Exception e)
            {
                UncheckedException ue = ThrowableUtil.wrap("BASIC authentication failed.", e);
                ue.setUserMessage(CLIENT_ERROR_CODE.LOGIN_FAILED);
                throw ue;
            }
        }
        else
        {
            //send the appropriate error to indicate misconfiguration
            throw new UncheckedException("BASIC authentication is configured, but there is no authorization string in request's header!" +
                                																 FileUtil.NEW_LINE +
                                         new RequestDiagnostics(inRequest).describeWithHeaders(),
                                         null,
                                         CLIENT_ERROR_CODE.AUTHENTICATION_BASIC_NOT_IN_CONTAINER);
        }
	}

	@Override
	protected List<AuthRole> getRequestedRoles(IHttpRequestWrapper inRequest, CallParameters parameters) {
		return AbstractUserLoginHandler.readUser(inRequest);
	}

	@Override
	public Optional<RedirectView> authenticate(IHttpRequestWrapper inRequest, CallParameters parameters) {
		return Optional.empty();
	}
}
