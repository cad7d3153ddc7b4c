/*
 * Copies identity information from the current request's contexts onto a redirect request as
 * headers. applyAll runs in a fixed order: user-derived headers, then group headers, then the
 * client id. User-derived headers are login, associated login, roles, user token and credentials.
 * Every header goes through the ignore-if-exists add, so a header already on the request keeps its
 * earlier value. Associated login, user token and Basic credentials are each gated by
 * RedirectUrlPolicy checks on the resolved redirect URL. The user is read from UserContext, the
 * session user from SessionUserContext, and group rights from GroupContext. The JWT provider and
 * the authorization settings are looked up on each call.
 */
package com.tormerel.core.controller.redirect.userinfo;

import com.tormerel.core.application.ApplicationContext;
import com.tormerel.core.authorization.Authorization;
import com.tormerel.core.authorization.group.Group;
import com.tormerel.core.authorization.group.GroupContext;
import com.tormerel.core.authorization.group.GroupRights;
import com.tormerel.core.authorization.openid.client.ClientIdResolver;
import com.tormerel.core.authorization.openid.client.ClientSettings;
import com.tormerel.core.authorization.session.SessionUser;
import com.tormerel.core.authorization.session.SessionUserContext;
import com.tormerel.core.authorization.user.User;
import com.tormerel.core.authorization.user.UserContext;
import com.tormerel.core.controller.jsp.JspUtil;
import com.tormerel.core.controller.redirect.RedirectUrlPolicy;
import com.tormerel.core.controller.redirect.ServletRedirectRequest;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.CustomHttpHeader;
import com.tormerel.core.util.net.auth.BasicAuthentication;
import com.tormerel.core.util.net.header.HttpHeaderParameter;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.rest.aaa.jwt.IJwtProvider;

import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class UserHeaders extends Holder<ServletRedirectRequest> {

    public UserHeaders(ServletRedirectRequest servletRedirectRequest) {
        super(servletRedirectRequest);
    }

    public void applyAll() {
        addUserHeaders();
        addGroupHeaders();
        addClientIdHeader();
    }

    private void addUserHeaders() {
        User user = UserContext.getCurrent();
        if (user != null) {
            addLoginHeader(user);
            addAssociatedLoginHeader(user);
            addRolesHeader(user);
            addTokenHeader(user);
        }

        // This runs whether or not a current user was found, using the session user from its own
        // context.
        addCredentialHeader(SessionUserContext.getCurrent());
    }

    private void addGroupHeaders() {
        GroupRights groupRights = GroupContext.currentUserGroup();
        // Without current group rights, neither group header is added.
        if (groupRights != null) {
            addGroupHeader(groupRights);
            addGroupsHeader(groupRights);
        }
    }

    private void addTokenHeader(User user) {
        // A token is issued only for redirect URLs the policy allows. The base URL of the incoming
        // servlet request is passed to the provider together with the user.
        if (RedirectUrlPolicy.allowsUserToken(getValue().getResolvedRedirectUrl())) {
            if (user != null) {
                IJwtProvider jwtProvider = ApplicationContext.getInjector().getInstance(IJwtProvider.class);
                String token = jwtProvider.issueUserToken(user, baseUrl(getValue().getServletRequest()));
                getValue().addHttpHeaderParameterIgnoreIfExists(HttpHeaderParameter.create(CustomHttpHeader.WEBOFFICE_USER_TOKEN, token));
            }
        }
    }

    private void addCredentialHeader(SessionUser sessionUser) {
        if (RedirectUrlPolicy.allowsCredentials(getValue().getResolvedRedirectUrl())) {
            // An empty session password adds no Basic authentication. Otherwise the session user
            // name and password are applied to the request as Basic credentials.
            if (!sessionUser.getPassword().isEmpty()) {
                new BasicAuthentication(new com.tormerel.core.security.credentials.PasswordCredentials(sessionUser.getUserName(), sessionUser.getPassword())).applyToRequest(getValue());
            }
        }
    }

    private void addClientIdHeader() {
        // Missing client settings or a null client id become an empty string after trimming.
        String configuredClientId = StringUtils.trimToEmpty(Authorization.getInstance().getClientSettings().map(ClientSettings::getClientId).orElseGet(() -> ""));
        // The resolver may override the configured id for the session user. When it returns
        // nothing, the configured id is used. For example, with no settings and no resolved id,
        // the header is still added with an empty value.
        String calculatedClientId = ClientIdResolver.resolve(SessionUserContext.getCurrent(), configuredClientId).orElseGet(() -> configuredClientId);
        getValue().addHttpHeaderParameterIgnoreIfExists(HttpHeaderParameter.create(CustomHttpHeader.X_SYN_CLIENT_ID, calculatedClientId));
    }

    private void addLoginHeader(User user) {
        getValue().addHttpHeaderParameterIgnoreIfExists(HttpHeaderParameter.create(CustomHttpHeader.X_SYN_LOGIN, user.getIdentifier()));
    }

    private void addAssociatedLoginHeader(User user) {
        if (RedirectUrlPolicy.allowsAssociatedLogin(getValue().getResolvedRedirectUrl())) {
            new AssociatedLoginHeader(getValue(), user).addLoginHeader();
        }
    }

    private void addGroupHeader(GroupRights groupRights) {
        // Sends only the name of the active group.
        getValue().addHttpHeaderParameterIgnoreIfExists(HttpHeaderParameter.create(CustomHttpHeader.X_SYN_GROUP, groupRights.getActiveGroup().getName()));
    }

    private void addGroupsHeader(GroupRights groupRights) {
        getValue().addHttpHeaderParameterIgnoreIfExists(HttpHeaderParameter.create(CustomHttpHeader.X_SYN_GROUPS, joinGroupNames(groupRights)));
    }

    private static String joinGroupNames(GroupRights groupRights) {
        // Group names are joined with ';' as they are. Unlike the roles encoding, a ';' inside a
        // name is not doubled, so groups "a" and "b" give "a;b".
        return groupRights.getGroups().stream()
                .map(Group::getName)
                .collect(Collectors.joining(";"));
    }

    private void addRolesHeader(User user) {
        String rolesString = new ApplicationRolesEncoder(user).getRolesString();
        // An empty roles string, from a user with no roles, adds no header.
        if (StringUtils.isNotEmpty(rolesString)) {
            getValue().addHttpHeaderParameterIgnoreIfExists(HttpHeaderParameter.create(CustomHttpHeader.X_SYN_APPLICATION_ROLES, rolesString));
        }
    }


    private static String baseUrl(HttpServletRequest request) {
        return JspUtil.getBaseURL(request);
    }
}
