/*
 * Authenticates users whose identity and roles arrive as call parameters, such as from a portal.
 * Requested roles are split from the roles parameter and kept only where they match a User
 * Management group name. One combined predicate decides whether the identity is invalid: the
 * identity is missing, or the referer is not in the configured list. authenticate turns that
 * verdict into a client redirect to the configured portal URL. authorizeRoles turns it into an
 * exception, and otherwise sets the user name, applies roles if configured, disables session
 * binding and activates the user.
 */
package com.tormerel.core.authentication;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.authorization.pvp.SimpleRole;
import com.tormerel.core.config.appli.AUTHENTICATION_HTTP_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.modelandview.sso.LogoutUrls;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.modelandview.redirect.RedirectViews;
import com.tormerel.core.security.RefererList;
import com.tormerel.core.security.RefererMatcher;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;

class HttpAuthentication extends AbstractUserLoginHandler
{
	/**
	 * Splits on bare commas with no trimming, so "a, b" yields " b", which only matches a group
	 * name that starts with a space.
	 */
	private static final Pattern roleSeparator = Pattern.compile(","); 

	private final Predicate<AuthenticationContext> invalidIdentity;

	HttpAuthentication(IHttpRequestWrapper request) {
		super(request);
		// The cast makes or() available on the method reference. Because or() short-circuits, the
		// referer check and its warning run only when the identity is present.
		invalidIdentity = ((Predicate<AuthenticationContext>) this::hasMissingIdentity).or(this::hasInvalidReferer);
	}
	
	@Override
	public Optional<RedirectView> authenticate(IHttpRequestWrapper inRequest, CallParameters parameters) {
		List<AuthRole> roles = getRequestedRoles(inRequest, parameters);
		
		AuthenticationContext context = new AuthenticationContext(inRequest, parameters, roles);
		// On failure the request parameters are appended to Portal_Url and a client redirect is
		// returned. Empty means the identity passed both checks.
		if (invalidIdentity.test(context)) {
	        // identity missing or referer not accepted --> redirect to the configured portal URL
	        return Optional.of(RedirectViews
	        						.clientRedirect(LogoutUrls.appendParameters(inRequest, getHttpConfig().getPortal_Url())));
		}
		
		return Optional.empty();
	}

	@Override
	void authorizeRoles(IHttpRequestWrapper inRequest, CallParameters parameters, List<AuthRole> roles, AuthorizedUser authorizedUser) {
		AuthenticationContext context = new AuthenticationContext(inRequest, parameters, roles);
		// Same predicate as in authenticate, evaluated again with the same roles. Here a failure
		// throws, and the details are in the warnings the checks have already logged.
		if (invalidIdentity.test(context)) {
			throw ThrowableUtil.create("failed to update login due to invalid identity status. see previous log entries for more information.");
		}
		
		// Set the user name
		authorizedUser.setUserName(getUsername());

		// If Use_Only_Roles is configured --> use only the requested roles
		if (getHttpConfig().isUse_Only_Roles()) {
			// Without Use_Only_Roles, the requested roles are not applied to the user in this
			// method.
			authorizedUser.replaceRoles(roles);
		}

		// activate the user for this request
		authorizedUser.disableSessionBinding();
		authorizedUser.activate();
	}

	/**
	 * With Use_Only_Roles, identity means a non-empty mapped role list, and the user name is not
	 * checked. Without it, only the user name is checked. Example: roles "x" with no UM group x
	 * maps to an empty list, so true is returned. The warning wording then depends on whether the
	 * login's own roles are void.
	 */
	protected boolean hasMissingIdentity(AuthenticationContext context) {
		final AUTHENTICATION_HTTP_Config config = getHttpConfig();
		if (config.isUse_Only_Roles()) {
			if (Objects.isVoid(context.getRoles())) {
				if (Objects.isVoid(context.getLogin().getRoles())) {
					ThrowableUtil.logWarn(Logs.AUTHORIZATION, "authentication missing (HTTP)"
							 	 	 	 		      + " Parameter '" + PARAM.roles + "' not defined",
				 							     null);
				} else {
					ThrowableUtil.logWarn(Logs.AUTHORIZATION, "authentication missing (HTTP)"
										 			+ " None of the roles sent by the portal are defined in the User Management: "
										 			+ context.getLogin().getRoles() + ". Redirect to + " + config.getPortal_Url(),
										 null);
				}
				return true;
			}
		}
		else if (Objects.isVoid(getUsername()))
		{
            ThrowableUtil.logWarn(Logs.AUTHORIZATION, "authentication missing (HTTP)" +
                                             " Parameter '" + PARAM.user + "' not defined",
                                             null);
            return true;
		}
		return false;
	}

	protected boolean hasInvalidReferer(AuthenticationContext context) {
        // An empty or missing referer list in the HTTP config skips the check, so any referer,
        // including none, is accepted.
        List<String> refererList = RefererList.parseReferers(getHttpConfig());
        
        if ( CollectionUtils.isNotEmpty(refererList) )
		{
			final RefererMatcher refMatcher = new RefererMatcher(refererList, refererOf(context.getWrapper()));
			if (refMatcher.hasMatch()) {
				if (getLogger().isDebugEnabled())
					getLogger().debug("referer " + refMatcher.getMatchedReferer());
			}
			else {
				ThrowableUtil.logWarn(Logs.AUTHORIZATION, "authentication missing (HTTP)"
										 + " User credentials must come from '"
										 + refererList + "' instead of '"
										 + refererOf(context.getWrapper()) + "'",
									 null);
				return true;
			}
		}

		return false;
	}
	
	AUTHENTICATION_HTTP_Config getHttpConfig() {
        return getUserManagementConfig().getAUTHENTICATION_HTTP();
	}

	private static String refererOf(IHttpRequestWrapper inRequest) {
		final String referer = inRequest.getReferer();
		return referer;
	}

	/**
	 * Keeps requested roles whose name equals a UM group ignoring case, ordered by UM group.
	 * Example: roles "admin,Viewer" with groups [ADMIN, Guest] yields [admin]. A name matching two
	 * groups that differ only in case is added twice. A void roles parameter gives an empty list.
	 */
	@Override
	protected List<AuthRole> getRequestedRoles(IHttpRequestWrapper inRequest, CallParameters parameters) {
        List<AuthRole> roles = new ArrayList<>();
        String roleString = parameters.getRoles();
        if (!Objects.isVoid(roleString))
        {
            // map roles to existing /Roles names
            String[] roleList = roleSeparator.split(roleString);
            List<SimpleRole> aroles = new ArrayList<SimpleRole>();
            for (String elm : roleList)
            {
                aroles.add(new SimpleRole(elm));
            }
            if (!aroles.isEmpty())
            {
                // map the Roles to the given list
                List<String> umgroups = Arrays.asList(getUmGroups());
                for (String umg : umgroups)
                {
                    for (SimpleRole simpleRole : aroles)
                    {
                        if (umg.equalsIgnoreCase(simpleRole.getName()))
                            roles.add(simpleRole); // OK, accept
                    }
                }
            }
        }
        return roles;
	}
}
