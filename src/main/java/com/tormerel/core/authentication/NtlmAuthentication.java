/*
 * Handles logins when the container has authenticated the request with Negotiate, NTLM or SSL/PCT.
 * authorizeRoles first calls the static handleUserSwitch. That method checks the auth type, takes
 * the user name from the container's user principal and activates the user. Only after that, if
 * the NTLM config's Use_Only_Roles flag is set, are the roles replaced with those from the base
 * class's readUser. A missing principal or any other scheme throws an SSO-misconfiguration error
 * that includes the request diagnostics. authenticate never redirects.
 */
package com.tormerel.core.authentication;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;

import java.security.Principal;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

class NtlmAuthentication extends AbstractUserLoginHandler {

	NtlmAuthentication(IHttpRequestWrapper request) {
		super(request);
	}
	
	@Override
	void authorizeRoles(IHttpRequestWrapper inRequest, CallParameters parameters, List<AuthRole> roles, AuthorizedUser authorizedUser) {
			// The user is already active when this returns, so any role replacement below applies
			// to an active user.
			handleUserSwitch(inRequest, authorizedUser);

	        // If AUTHENTICATION_NTLM Only_Roles is set --> use only the requested roles
	        if (getUserManagementConfig().getAUTHENTICATION_NTLM().isUse_Only_Roles())
	        {
	            if (getLogger().isDebugEnabled())
	            {
	                getLogger().debug("Adding roles to login: " + roles.stream().map(AuthRole::getName)
	                                                                         .collect(Collectors.toList()));
	            }
	            authorizedUser.replaceRoles(roles);
	        }
	}
	
	/**
	 * Static, so it uses no handler state. Both failure helpers always throw, so this method
	 * returns normally only after a successful login.
	 */
	static void handleUserSwitch(IHttpRequestWrapper inRequest, AuthorizedUser authorizedUser) {
		String requestAuthType = inRequest.getAuthType();
		if (isNtlmScheme(requestAuthType)) {
			Principal ntlmPrinciple = inRequest.getServletRequest().getUserPrincipal();
			if (ntlmPrinciple == null) {
				failNoPrincipal(inRequest, requestAuthType);
			} else {
				loginWithPrincipal(ntlmPrinciple, authorizedUser);
			}
		}
		else {
			failUnsupportedScheme(inRequest, requestAuthType);
		}
	}

	private static boolean isNtlmScheme(String scheme) {
		// Matching ignores case. A null scheme matches none of the three names and ends in
		// failUnsupportedScheme.
		return "Negotiate".equalsIgnoreCase(scheme) || "NTLM".equalsIgnoreCase(scheme) || "SSL/PCT".equalsIgnoreCase(scheme);
	}

    private static void failNoPrincipal(IHttpRequestWrapper inRequest, String authType) {
        throw new UncheckedException("The incoming request holds no "
                                             + authType
                                             + " user principal"
                                             + FileUtil.NEW_LINE +
                                             new RequestDiagnostics(inRequest).describeWithHeaders(),
                                             null,
                                             CLIENT_ERROR_CODE.AUTHENTICATION_SSO_NOT_CORRECTLY_CONFIGURED);
    }

    /**
     * Session binding is disabled and the user activated before the principal's name is stored as
     * the user name.
     */
    private static void loginWithPrincipal(Principal ntlmPrinciple, AuthorizedUser authorizedUser) {
		authorizedUser.disableSessionBinding();
		authorizedUser.activate();
        authorizedUser.setUserName(ntlmPrinciple.getName());
    }

	/**
	 * The received scheme is added to the message only when it is non-void, so a request with no
	 * auth type gets the generic text plus diagnostics.
	 */
	private static void failUnsupportedScheme(IHttpRequestWrapper inRequest, String requestAuthType) {
		throw new UncheckedException("The incoming request complies neither to NTLM nor to Negotiate nor to SSL/PCT authentication method (using the SSO authentication type)"
				+ (Objects.isVoid(requestAuthType) ? "" : " (received: " + requestAuthType + ")")
				+ FileUtil.NEW_LINE
				+ new RequestDiagnostics(inRequest).describeWithHeaders(),
			null,
			CLIENT_ERROR_CODE.AUTHENTICATION_SSO_NOT_CORRECTLY_CONFIGURED);
	}

	@Override
	protected List<AuthRole> getRequestedRoles(IHttpRequestWrapper inRequest, CallParameters parameters) {
		// Roles come from the base class's readUser, and the call parameters are ignored.
		return AbstractUserLoginHandler.readUser(inRequest);
	}

	@Override
	public Optional<RedirectView> authenticate(IHttpRequestWrapper inRequest, CallParameters parameters) {
		// Always empty, so this handler never produces a redirect.
		return Optional.empty();
	}
}
