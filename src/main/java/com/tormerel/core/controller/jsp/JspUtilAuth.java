package com.tormerel.core.controller.jsp;

import at.co.synergis.usermgmt.itf.IUserGroup;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.authorization.login.ManagerLogin;
import com.tormerel.core.authorization.login.ManagerLogins;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.authorization.user.UserResolver;
import com.tormerel.core.authorization.user.UserTypes;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.appli.SECURITY_Config;
import com.tormerel.core.config.appli.USERMANAGEMENT_LOGIN_Config;
import com.tormerel.core.connectivity.external.ExternalCallParser;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.controller.filter.SsoPortalSessionExpiryFilter;
import com.tormerel.core.controller.filter.rewriting.UrlRewriteMaps;
import com.tormerel.core.controller.reentry.AuthReentryHandler;
import com.tormerel.core.controller.reentry.ReentryHandlers;
import com.tormerel.core.modelandview.sso.LogoutUrls;
import com.tormerel.core.modelandview.sso.ShibbolethUrls;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.security.credentials.AdminPassword;
import com.tormerel.core.authentication.LoginOutcome;
import com.tormerel.core.login.LoginFactory;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.querystring.QueryStringBuilders;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.authenticator.ENtlmTrust;
import com.tormerel.core.util.net.authenticator.NtlmSites;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLoginError;
import com.tormerel.functions.impl.tracking.Tracking;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryPermission;
import java.nio.file.attribute.AclEntryType;
import java.nio.file.attribute.AclFileAttributeView;
import java.nio.file.attribute.GroupPrincipal;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;

/**
 * Helper methods for JSPs concerning authentication and authorization.
 */
public final class JspUtilAuth {

    private JspUtilAuth() {
        // prevent instantiation
    }

    /**
     * Gets the user login of the anonymous user.
     * 
     * @return The user login, empty if there is no anonymous user, <code>null</code> on failure
     */
    public static String getAnonymousLogin() {
        try {
            AuthorizedUser anonymousUser = null;
            UserManager um = UserManager.getInstance();
            if (um != null) {
                anonymousUser = um.getAnonymousUser();
            }
            if (anonymousUser == null) {
                return StringUtils.EMPTY;
            }
            return anonymousUser.getIdentifier();
        } catch (Exception e) {
            JspUtilEx.ex("Failed to get the anonymous login", e).log();
            return null;
        }
    }

    /**
     * Checks whether the current user is anonymously logged in
     * 
     * @return <code>true</code> if the current user is anonymously logged in. <code>false</code> otherwise
     */
    public static boolean isAnonymousLogin() {
        try {
            AuthorizedUser anonymousUser = UserManager.getInstance().getAnonymousUser();
            return anonymousUser != null && anonymousUser == SessionUsers.getCurrent();
        } catch (Exception e) {
            JspUtilEx.ex("Failed to get the anonymous login", e).log();
            return false;
        }
    }

    /**
     * Checks if the specified exception is {@link UncheckedException} carrying code AUTHORIZATION_PORTAL_MISSING_ROLE or
     * AUTHORIZATION_PORTAL_MISSING_ROLE_MAPWIDGET.
     *
     * @param e
     *            exception to check
     * @return <code>true</code> if the specified exception is {@link UncheckedException} carrying one of these codes
     */
    public static boolean hasMissingRoleCode(Exception e) {
        if (e instanceof UncheckedException) {
            UncheckedException ue = (UncheckedException) e;
            return ue.isCode(CLIENT_ERROR_CODE.AUTHORIZATION_PORTAL_MISSING_ROLE_MAPWIDGET)
                    || ue.isCode(CLIENT_ERROR_CODE.AUTHORIZATION_PORTAL_MISSING_ROLE);
        }
        return false;
    }

    /**
     * Checks and retrieves the OAuth(2.0) login error. {@link OauthLoginError} represents an error while OAuth/OAuth2 authentication.
     * 
     */
    public static OauthLoginError getOAuthLoginError() {
        OauthLoginError accessDenied = null;

        if (SubsessionManager.hasAttribute(SessionAttribute.ID.ERROR)) {
            accessDenied = (OauthLoginError) SubsessionManager.getAttribute(SessionAttribute.ID.ERROR);
        }

        return accessDenied;
    }

    /**
     * Checks whether the default 'admin' password has not changed. This is the case if {@link AdminPassword#getInstance()}'s
     * <code>isDefaultPassword()</code> returns <code>true</code>.
     * 
     * @return Whether the default 'admin' password has not changed.
     */
    public static boolean isAdminPasswordDefault() {
        try {
            return AdminPassword.getInstance().isDefaultPassword();
        } catch (Exception e) {
            JspUtilEx.ex("Failed to check the admin password", e).log();
            return true;
        }
    }

    /**
     * Determines whether User Management is used, delegating to <code>{@link UserManager#isWritable()}</code>.
     * 
     * @return <code>true</code> if User Management is used, also if the check fails
     */
    public static boolean isUsingUserManagementPro() {
        try {
            return UserManager.isWritable();
        } catch (Exception e) {
            ThrowableUtil.toUnchecked("Failed to check if User Management is used. Consider if this is the case.", e).log();
            return true;
        }
    }

    /**
     * @deprecated call {@link #getUserManagementInitError()} instead
     * @return escaped error message of the failed User Management initialization, empty string if no error occurred
     * @see #getUserManagementInitError() 
     */
    @Deprecated
    public static String getUserManagementInitException() {
        return getUserManagementInitError();
    }

	/**
     * @return escaped error message of the failed User Management initialization, empty string if no error occurred
     */
    public static String getUserManagementInitError() {
        return escapeAdminMessage(UserManager.getInitError());
    }

    private static String escapeAdminMessage(UncheckedException ue) {
        if (ue == null) {
            return "";
        }
        return StringEscapeUtils.escapeEcmaScript(ue.getAdminMessage());
    }

    /**
     * Checks whether there exists an unrestricted usermanagement layer, delegating to
     * <code>{@link UserManager#isLayerUnrestricted(String)}</code>.
     *
     * @param permission
     *            in case there are multiple unrestricted layers, this variable ensures that the specific required one is returned
     * @return <code>true</code> if there is an unrestricted usermanagement layer or the check fails. Otherwise <code>false</code>
     */
    public static boolean isUsingUserManagementLight(String permission) {
        try {
            return UserManager.isLayerUnrestricted(permission);
        } catch (Exception e) {
            ThrowableUtil.toUnchecked("Failed to check if User Management 'Light' is in use. Consider that it is the case.", e).log();
            return true;
        }
    }

    
    public static boolean isUmLogin() {
        try {
            if (!UserManager.isWritable()) {
                return false;
            }
            switch (UserManager.getInstance().getPermissionProvider()) {
                case UM:
                case JNDI_LDAP:
                    return true;
                default:
                    //does not apply to all authentication types
                    return false;
            }
        } catch (Exception e) {
            ThrowableUtil.toUnchecked("Failed to check the User Management authentication type.", e).log();
            return false;
        }
    }

    public static String getUmSelfSignupUrl(HttpServletRequest request) {
        if (!UserManager.isWritable()) {
            //does not apply to all authentication types
            return StringUtils.EMPTY;
        }
        final USERMANAGEMENT_LOGIN_Config loginConfig = DefaultApplicationConfiguration.getInstance().findConfig(USERMANAGEMENT_LOGIN_Config.class);
        if (loginConfig == null || !loginConfig.isEnable_Um_Account_Self_Signup()) {
            return StringUtils.EMPTY;
        }

        return appendLanguageParam(request, loginConfig.getUm_Account_Self_Signup_Url());
    }

    private static String appendLanguageParam(HttpServletRequest request, String url) {

        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            //url already has a query string; add a separator unless it already ends with one
            if (!url.endsWith("?") && !url.endsWith("&")) {
                sb.append("&");
            }
        } else {
            //this is the first parameter of the query string
            sb.append("?");
        }

        sb.append("language=");
        sb.append(JspUtil.getGuiLanguage(request));

        return sb.toString();
    }

    
    public static boolean isEnableUmPasswordReset() {
        if (!UserManager.isWritable()) {
            //does not apply to all authentication types
            return false;
        }
        final USERMANAGEMENT_LOGIN_Config loginConfig = DefaultApplicationConfiguration.getInstance().findConfig(USERMANAGEMENT_LOGIN_Config.class);
        if (loginConfig != null) {
            return loginConfig.isEnable_Um_Password_Reset();
        }
        return false;
    }

    public static String getUmPasswordResetUrl(HttpServletRequest request) {
        if (!UserManager.isWritable()) {
            //does not apply to all authentication types
            return StringUtils.EMPTY;
        }
        final USERMANAGEMENT_LOGIN_Config loginConfig = DefaultApplicationConfiguration.getInstance().findConfig(USERMANAGEMENT_LOGIN_Config.class);
        if (loginConfig == null || !loginConfig.isEnable_Um_Password_Reset()) {
            return StringUtils.EMPTY;
        }

        return appendLanguageParam(request, loginConfig.getUm_Password_Reset_Url());
    }

    
    public static boolean isEnableTermsOfUse() {
        return UserManager.isTermsOfUseEnabled();
    }

    
    public static boolean isInlineTermsOfUse() {
        if (!UserManager.isWritable()) {
            //does not apply to all authentication types
            return false;
        }
        final USERMANAGEMENT_LOGIN_Config loginConfig = DefaultApplicationConfiguration.getInstance().findConfig(USERMANAGEMENT_LOGIN_Config.class);
        if (loginConfig != null) {
            return loginConfig.isInline_Terms_Of_Use();
        }
        return false;
    }

    
    public static String getTermsOfUseUrl() {
        if (!UserManager.isWritable()) {
            //does not apply to all authentication types
            return StringUtils.EMPTY;
        }
        final USERMANAGEMENT_LOGIN_Config loginConfig = DefaultApplicationConfiguration.getInstance().findConfig(USERMANAGEMENT_LOGIN_Config.class);
        if (loginConfig == null || !loginConfig.isEnable_Terms_Of_Use()) {
            return StringUtils.EMPTY;
        }

        return UrlUtil.toServerPath(loginConfig.getTerms_Of_Use_Url());
    }

    /**
     * Checks if the user tracking is enabled
     * 
     */
    public static boolean isTrackingUser() {
        try {
            return Tracking.isUserTrackingEnabled();
        } catch (Exception e) {
            ThrowableUtil.toUnchecked( "Failed to check if users are tracked. Consider that it is not the case.", e).log();
            return false;
        }
    }

    /**
     * Returns the user groups with access to the project extracted from the given HTTP request.
     * 
     */
    public static List<IUserGroup> getUserGroups(HttpServletRequest request) {
        try {
            return UserManager.isUseRoleAggregation()? 
                    getUser(request).findGroupsByName(ExternalCallParser.getOrParse(HttpRequestWrapper.fromRequest(request)).getProjectName()) :
                    getUser(request).findGroups(ExternalCallParser.getOrParse(HttpRequestWrapper.fromRequest(request)).getProjectName());
        } catch (Exception e) {
            throw JspUtilEx.ex("Failed to get the names of the user groups from the request", e, request);
        }
    }
    
    
    /**
     * Determines whether the setting "Display role description in Project Permissions" is used.
     * 
     * @return boolean
     */
    public static boolean isDisplayingRoleDescription() {
        return UserManager.isRoleDescriptionDisplayed();
    }

    /**
     * Returns the user groups of the user of the given HTTP request with access to the given project.
     * 
     * @param request request
     * @param projectName name of project
     * @return list of user groups
     */
    public static List<IUserGroup> getUserGroups(HttpServletRequest request, String projectName) {
        try {
            return UserManager.isUseRoleAggregation()? 
            		getUser(request).findGroupsByName(projectName) :
            		getUser(request).findGroups(projectName);
        } catch (Exception e) {
            throw JspUtilEx.ex( String.format("Failed to get the names of the user groups of project %s for user set in the request.", projectName), e, request);
        }
    }

    /**
     * Returns the name of the current user, an empty string if there is no current user
     * 
     * @return String
     */
    public static String getUser() {
        AuthorizedUser user = SessionUsers.getCurrent();
        return user == null ? StringUtils.EMPTY : user.getKey();
    }

    /**
     * Returns the user of the session of the given HTTP request, or a user built from the request's user parameter if the session has none
     * 
     * @return the user
     */
    public static AuthorizedUser getUser(HttpServletRequest request) {
        AuthorizedUser user = null;

        try {
            IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest(request);
            // try to resolve the user from the session
            WebSession subSession = HttpRequestUtil.resolveWebSubSession(wrapper);
            user = SessionUsers.resolveUser(subSession);
            if (user != null) {
                return user;
            }
            // if no valid user was returned, a user is built
            // from the identifier in the HTTP request
            user = UserFactory.getSsoUser(UserTypes.userClassFor(wrapper.getParameter(PARAM.user).getValue()));

        } catch (Exception e) {
            throw JspUtilEx.ex("Failed to get the user", e, request);
        }
        return user;
    }

    /**
     * Returns the portal login URI. If the login yields a redirect view, its rewritten target is returned. Otherwise the login+context URI
     * is returned, with the session id if a session scope is known.
     * 
     */
    public static String getLoginPvpRedirectUrl(IHttpRequestWrapper wrapper) {
        try {
            LoginOutcome loginOutcome = LoginFactory.create(wrapper, ExternalCallParser.getOrParse(wrapper));

            Optional<RedirectView> optView = loginOutcome.getView();
            if (optView.isPresent()) {
                String urlToRewrite = optView.get().getTarget();
                return UrlRewriteMaps.from(wrapper).rewriteValue(urlToRewrite, null);
            } else {
                try {
                    ManagerLogin managerLogin = loginOutcome.getLogin();
                    if (!managerLogin.isLoggedIn()) {
                        UserResolver.isNotApplicable(null, managerLogin);
                    }
                } catch (UncheckedException ue) {
                    rethrowUnlessUmGroupMissing(ue);
                }
                String parameters = getSafeParamsAsQuerystring("?", wrapper);
                WebSession subSession = HttpRequestUtil.resolveWebSubSession(wrapper);
                if (SsoPortalSessionExpiryFilter.isSsoPortalSessionAvailableAndExpired(wrapper, subSession)) {
                    // SSO portal session expired
                    // => redirect the user to re-authenticate
                    wrapper.getServletRequest().getSession().invalidate();
                    wrapper.getServletRequest().getSession(true);
                    return EJsp.LOGIN_PVP.getPath() + parameters;
                }

                return buildPvpRedirectUrl(subSession, parameters);
            }
        } catch (Exception e) {
            UncheckedException ue = JspUtilEx.ex("Failed to get the PVP identity", e);
            ue.log();
            throw ue;
        }
    }

    @SuppressWarnings("squid:S1488")
    private static void rethrowUnlessUmGroupMissing(UncheckedException ue) throws Exception {
        // only client error codes other than UM_GROUP_DOES_NOT_EXIST are rethrown
        if (ue.getCode() instanceof CLIENT_ERROR_CODE) {
            switch ((CLIENT_ERROR_CODE) ue.getCode()) {
                case UM_GROUP_DOES_NOT_EXIST:
                    break;
                default:
                    throw ue;
            }
        }
    }

    private static String buildPvpRedirectUrl(WebSession session, String parameters) {
        if (session == null || session.getScope() == null) {
            // no session scope => redirect without session id
            return String.format("%s%s", RequestControllerType.synserver.getName(), parameters);
        }
        // redirect with the identifier of the session scope as session id
        return String.format("%s;jsessionid=%s%s", RequestControllerType.synserver.getName(), session.getScope().getIdentifier(), parameters);
    }

    /**
     * Returns the safe request parameters (without session id) as query string.
     * 
     * <blockquote><code>
     * @return prefix  ?value1=x&value2=y (sessionId is filtered out, if present)<br>
     *         prefix     (if there are no request parameters; sessionId is filtered out, if present)
     * </code></blockquote>
     */
    public static String getSafeParamsAsQuerystring(String prefix, IHttpRequestWrapper wrapper, HttpParam... additionalParam) {
        return QueryStringBuilders.create().withPrefix(prefix).addParams(wrapper.getSafeParameters()).addParams(additionalParam).build();
    }

    /**
     * Returns the Shibboleth login URI with the PVP login as target.
     * 
     */
    public static String getShibbolethLoginWithPvpLoginTarget(String pvpContextUrl, IHttpRequestWrapper wrapper) {
        return ShibbolethUrls.buildLoginUrl(pvpContextUrl, wrapper);
    }

    /**
     * Returns Shibboleth Logout URI.
     * 
     */
    public static String getShibbolethLogout(String baseUrl) {
        return String.format("%s/Logout", baseUrl);
    }

    /**
     * Delegates to {@link LogoutUrls#getLogoutUrl()}.
     * 
     * @return <i>Optional</i>-Object containing the Logout URL, empty if URL is not configured.
     */
    public static Optional<String> getPortalLogoutRedirectUrl() {
        return LogoutUrls.getLogoutUrl();
    }

    /**
     * Returns <code>true</code> if the security property <code>login_by_xmlhttprequest</code> is set to <code>true</code>.
     * 
     */
    public static boolean isUseXmlHttpLogin() {
        try {
            SECURITY_Config config = DefaultApplicationConfiguration.getInstance().getConfig(SECURITY_Config.class);
            return config != null && config.isLogin_By_Xmlhttprequest();
        } catch (Exception e) {
            JspUtilEx.ex("Failed to get the login_by_xmlhttprequest property", e).log();
            return false;
        }
    }

    /**
     * Determines if current user has a read permission to the indicated file.
     * 
     * The implementation uses {@link AclFileAttributeView} to retrieve the file ACL.
     * 
     */
    public static boolean currentUserHasReadPermission(String filename) {
        boolean allow = false;
        try {
            AclFileAttributeView aclAttr = Files.getFileAttributeView(Paths.get(filename), AclFileAttributeView.class);
            List<AclEntry> acl = aclAttr.getAcl();

            ManagerLogin managerLogin = ManagerLogins.getCurrent();
            if (managerLogin == null) {
                return false;
            }
            // explicit deny for the user
            if (hasUserReadAccess(acl, AclEntryType.DENY, managerLogin)) {
                return false;
            }
            // explicit allow for the user
            if (hasUserReadAccess(acl, AclEntryType.ALLOW, managerLogin)) {
                allow = true;
            }
            // deny for any of the user's groups
            if (hasGroupReadAccess(acl, AclEntryType.DENY, managerLogin)) {
                return false;
            }
            // allow for any of the user's groups
            if (hasGroupReadAccess(acl, AclEntryType.ALLOW, managerLogin)) {
                allow = true;
            }
            return allow;
        } catch (Exception e) {
            throw ThrowableUtil.toUnchecked("Failed to evaluate file permissions for file: " + filename, e);
        }
    }

    /**
     * Returns the path of the base URL, or the request's context path if it cannot be evaluated.
     * 
     * @param request The http servlet request
     * @return The context path
     */
    public static String getBaseContextJsClients(HttpServletRequest request) {
        try {
            String baseUrl = JspUtil.getBaseURL(request);
            URL url = new URL(baseUrl);
            return url.getPath();
        } catch (Exception e) {
            ThrowableUtil.log(Logs.CLIENT, "failed to evaluate context from baseUrl", e);
            return request.getContextPath();
        }
    }

    /**
     * Returns the OAuth2 token path for the JS clients.
     * 
     */
    public static String getRedirectUrlJsClients(HttpServletRequest request) {
        return "rest/oauth2/token";
    }

    /**
     * Returns the key identifier of the session of the given request, empty if no session can be resolved.
     * 
     */
    public static String getClientSecret(HttpServletRequest request) {
        WebSession subSession = HttpRequestUtil.resolveWebSubSession(HttpRequestWrapper.fromRequest(request));
        if (subSession != null) {
            return subSession.getKey().getIdentifier();
        }
        JspUtilEx.ex("No SynerGIS (WebOffice) session can be resolved from current HTTP request.", null, request).log();
        return "";
    }

    private static boolean hasUserReadAccess(List<AclEntry> acl, AclEntryType aclEntryType, ManagerLogin managerLogin) {
        return acl.stream().filter(aclEntry -> aclEntry.type() == aclEntryType).filter(aclEntry -> !(aclEntry.principal() instanceof GroupPrincipal))
                .filter(aclEntry -> managerLogin.matchesName(aclEntry.principal().getName())).anyMatch(aclEntry -> aclEntry.permissions().contains(AclEntryPermission.READ_DATA));
    }

    private static boolean hasGroupReadAccess(List<AclEntry> acl, AclEntryType aclEntryType, ManagerLogin managerLogin) {
        return acl.stream().filter(aclEntry -> aclEntry.type() == aclEntryType).filter(aclEntry -> managerLogin.hasRole(aclEntry.principal().getName()))
                .anyMatch(aclEntry -> aclEntry.permissions().contains(AclEntryPermission.READ_DATA));
    }

    public static String getNamedUserPreloginUrl(HttpServletRequest request) {
        IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest(request);
        String parameters = JspUtilAuth.getSafeParamsAsQuerystring("?", wrapper);
        EJsp jsp = EJsp.fromRequest(wrapper);
        return JspUtil.getBaseURL(request) + "/" + jsp.getPath() + parameters;
    }

    /**
     * Repeated AGOL logins are not detected; always returns <code>false</code>.
     * 
     */
    public static boolean isRepeatedAgolLogin(String scope) {
        return false;
    }

    static Optional<AuthReentryHandler> getReentryHandler(String sessionId) {
        return ReentryHandlers.get(sessionId).filter(AuthReentryHandler.class::isInstance).map(AuthReentryHandler.class::cast);
    }

    /**
     * Collects the services requiring a token from the authentication reentry handler of the given scope.
     * 
     * @param scope session scope identifier to search for
     * @return set of services requiring a token, empty if there is no such handler
     */
    public static Set<String> getServicesRequiringToken(String scope) {
        return getReentryHandler(scope).map(JspUtilAuth::collectServiceTokens).orElseGet(HashSet::new);
    }

    public static List<String> getExistingTrustHosts(ENtlmTrust authenticationType) {
        return NtlmSites.hostsOf(authenticationType);
    }

    public static ENtlmTrust getDefaultTrust() {
        return NtlmSites.getDefault();
    }

    private static Set<String> collectServiceTokens(AuthReentryHandler<? extends TokenHolderAuthority<?>> handler) {
        return handler.getTokenAuthorities().stream().map(ServiceDescriptor::getSoeVersion).collect(Collectors.toSet());
    }
}
