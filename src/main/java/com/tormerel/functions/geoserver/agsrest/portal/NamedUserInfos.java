package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.UserInfoLoaderFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.comm.IToken;

import com.tormerel.comm.beans.prtl.Enum_Privilege;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.AccessRules;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.GroupRules;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserGroupsInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserIdentity;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * Factory and checks for the named user infos of portals: what a signed-in portal user may see
 * (item access and group rules) and whether the user may edit.
 */
public final class NamedUserInfos {

    /**
     * Portal privileges (e.g. "features:user:edit") compared without separators and case.
     */
    private static final String EDIT = "featuresuseredit";
    private static final String FULL_EDIT = "featuresuserfulledit";
    private static final String ADMIN_VIEW_ITEMS = "portaladminviewitems";
    private static final String ADMIN_VIEW_GROUPS = "portaladminviewgroups";

    private NamedUserInfos() {
    }

    /**
     * The info of a named user of the portal with the given system URL.
     */
    public static SessionUserInfo create(final Object systemUrl, final String username, final boolean writeAccess,
            final UserIdentity identity, final UserGroupsInfo groups) {
        return new NamedUserInfo(String.valueOf(systemUrl), username, writeAccess, identity, groups, true);
    }

    /**
     * Loads the info of the user the token was issued to from the authority's portal.
     */
    public static SessionUserInfo load(final IToken token, final TokenHolderAuthority<?> authority) {
        final PortalCache portal = PortalHolder.create(authority.requireSystemUrl()).getPortalCache();
        return UserInfoLoaderFactory.createLoader(portal, token.getUsername()).load(token);
    }

    /**
     * The info of an anonymous user of the portal with the given system URL: no items of its own, no
     * groups, no editing.
     */
    public static SessionUserInfo anonymous(final String systemUrl) {
        return new NamedUserInfo(systemUrl, null, false, AccessRules.ownerOnlyRule(), GroupRules.groupDenyRule(), false);
    }

    /**
     * True when the privileges allow editing features.
     */
    public static boolean hasEditPrivilege(final Collection<Enum_Privilege> privileges) {
        return contains(privileges, EDIT) || contains(privileges, FULL_EDIT);
    }

    /**
     * True when the privileges let the user view all items or groups of the organization.
     */
    public static boolean hasAdminViewPrivilege(final Collection<Enum_Privilege> privileges) {
        return contains(privileges, ADMIN_VIEW_ITEMS) || contains(privileges, ADMIN_VIEW_GROUPS);
    }

    private static boolean contains(final Collection<Enum_Privilege> privileges, final String privilege) {
        if (privileges == null) {
            return false;
        }
        for (final Enum_Privilege p : privileges) {
            if (p != null && normalize(p.name()).equals(privilege)) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(final String privilege) {
        return privilege.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z]", "");
    }

    /**
     * The user info of one portal.
     */
    static final class NamedUserInfo implements SessionUserInfo, Serializable {

        private static final long serialVersionUID = 2286437740162361937L;

        private final String systemUrl;
        private final String username;
        private final boolean writeAccess;
        private final UserIdentity identity;
        private final UserGroupsInfo groups;
        private final boolean valid;

        NamedUserInfo(final String systemUrl, final String username, final boolean writeAccess, final UserIdentity identity,
                final UserGroupsInfo groups, final boolean valid) {
            this.systemUrl = systemUrl;
            this.username = username;
            this.writeAccess = writeAccess;
            this.identity = identity;
            this.groups = groups;
            this.valid = valid;
        }

        @Override
        public String getUsername() {
            return username;
        }

        public boolean hasWriteAccess() {
            return writeAccess;
        }

        @Override
        public boolean isEditPrivileged() {
            return writeAccess;
        }

        @Override
        public boolean isValid() {
            return valid;
        }

        @Override
        public UserIdentity getIdentity() {
            return identity;
        }

        @Override
        public UserGroupsInfo getGroupInfo() {
            return groups;
        }

        @Override
        public Optional<String> getSystemUrl() {
            return Optional.ofNullable(systemUrl);
        }

        /**
         * The item is visible when the item access rule and the group rule both accept it.
         */
        @Override
        public boolean matches(final UserProfile user) {
            return identity.matches(user) && groups.matches(user);
        }

        @Override
        public String describe(final UserProfile user) {
            final String who = username == null ? "anonymous" : username;
            return UserDescriptor.formatLine(who + "@" + systemUrl,
                    (matches(user) ? "granted" : "denied") + " (" + identity.describe(user) + "; " + groups.describe(user) + ")");
        }

        @Override
        public boolean equals(final Object obj) {
            if (!(obj instanceof NamedUserInfo)) {
                return false;
            }
            final NamedUserInfo other = (NamedUserInfo) obj;
            return Objects.equals(systemUrl, other.systemUrl) && Objects.equals(username, other.username);
        }

        @Override
        public int hashCode() {
            return Objects.hash(systemUrl, username);
        }

        @Override
        public String toString() {
            return "NamedUserInfo[systemUrl=" + systemUrl + ", username=" + username + ", writeAccess=" + writeAccess + ", valid="
                    + valid + "]";
        }
    }
}
