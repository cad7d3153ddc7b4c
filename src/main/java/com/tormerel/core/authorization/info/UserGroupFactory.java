package com.tormerel.core.authorization.info;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Specialized factory to create and wrap information about user groups and rights.
 *
 */
public class UserGroupFactory {

    public static final String FTS_SUBINDEX_GROUP_NAME = "syn_group_fts_subindex_manager";

    public static final String ANONYMOUS_GROUP_NAME = "syn_group_anonymous";

    private UserGroupFactory() {
        // no instances allowed
    }

    /**
     * Attempt to build from the given request.
     *
     * @param req the given request.
     *
     * @return an {@link Optional}.
     */
    public static Optional<UserGroupRights> fromRequest(IHttpRequestWrapper req) {
        // A blank or missing usergroup parameter gives an empty result.
        String groupName = req.getParameterValue(PARAM.usergroup);
        UserGroupRights result = null;
        if (!StringUtils.isBlank(groupName)) {
            result = ofName(groupName);
        }
        return Optional.ofNullable(result);
    }

    /**
     * Build from the first role name of the given {@link AuthorizedUser authorized user}.
     *
     * @param user given authorized user
     *
     * @return instance of {@link UserGroupRights}
     */
    public static UserGroupRights fromSession(AuthorizedUser user) {
        // Uses only the first role name. An empty role list throws.
        return ofName(user.getRoleNames().get(0));
    }

    /**
     * Returns an instance of an anonymous {@link UserGroupRights}.
     *
     * @return an anonymous instance.
     */
    public static UserGroupRights anonymousUserGroup() {
        return AnonymousUserGroupRights.INSTANCE;
    }

    /**
     * Returns the user-group linked with the FTS subindex.
     *
     * @return an FTS-subindex instance.
     */
    public static UserGroupRights ftsSubindexUserGroup() {
        return FtsSubindexUserGroupRights.INSTANCE;
    }

    /**
     * Create from the group name with no extra groups.
     */
    public static UserGroupRights ofName(String groupName) {
        // Builds rights with no token and no extra groups. Its identifier uses "--" as the
        // project, so it equals only other rights built the same way.
        return new DefaultUserGroupRights(null, new AuthConfigHelper(groupName), Collections.emptyList());
    }

    public static UserGroupRights of(IUserToken userToken, AuthConfigHelper activeGroup, List<AuthConfigHelper> groups) {
        return new DefaultUserGroupRights(userToken, activeGroup, groups);
    }

    /**
     * The authorization identity of a named (portal) user of the session; same as
     * {@link #wrap(SessionUserInfo)}.
     */
    public static AuthorizationIdentity ofName(SessionUserInfo sessionUserInfo) {
        return wrap(sessionUserInfo);
    }

    /**
     * Wrap over a SessionUserInfo object by obtaining and enriching it with
     * additional information.
     *
     * @param sessionUserInfo given instance of {@link SessionUserInfo}
     *
     * @return wrapped information about authorized user instance of {@link AuthorizationIdentity}
     */
    public static AuthorizationIdentity wrap(SessionUserInfo sessionUserInfo) {
        return new WebAuthorizationInfo(sessionUserInfo);
    }
}
