/*
 * Holds a user's group rights: an optional user token, an active group, and a group list that
 * always starts with the active group. The identifier is computed once in the constructor by the
 * UserGroupRights default and then drives hashCode, equals and toString. Two instances are
 * therefore equal when the token project, the active group name and the sorted other group names
 * all agree.
 */
package com.tormerel.core.authorization.info;

import at.co.synergis.usermgmt.itf.IUserToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Default immutable implementation of {@link UserGroupRights}.
 *
 */
class DefaultUserGroupRights implements UserGroupRights {

    private final IUserToken userToken;

    private final AuthConfigHelper activeGroup;

    private final List<AuthConfigHelper> groupList;

    private final String identifier;

    /**
     * Creates the rights with the active group first, followed by the other groups.
     *
     * @param userToken given instance of {@link IUserToken}
     * @param activeGroup given {@link AuthConfigHelper}
     * @param groups list of {@link AuthConfigHelper}
     */
    DefaultUserGroupRights(IUserToken userToken, AuthConfigHelper activeGroup, List<AuthConfigHelper> groups) {
        this.userToken = userToken;
        this.activeGroup = activeGroup;
        this.groupList = new ArrayList<>();
        // The active group is put first so that getGroups starts with it. If groups also contains
        // it, it appears twice, but the identifier filters out every name equal to the active one.
        this.groupList.add(this.activeGroup);
        this.groupList.addAll(groups);
        // This must run after the fields are set, since the default reads getUserToken,
        // getActiveGroup and getGroups. For example, ofName("a") gives {rt#2:--:ag#1:a:og#2:[]}.
        this.identifier = UserGroupRights.super.getIdentifier();
    }

    @Override
    public Optional<IUserToken> getUserToken() {
        return Optional.ofNullable(userToken);
    }

    @Override
    public List<AuthConfigHelper> getGroups() {
        return Collections.unmodifiableList(this.groupList);
    }

    @Override
    public AuthConfigHelper getActiveGroup() {
        return this.activeGroup;
    }

    @Override
    public int hashCode() {
        return this.identifier.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DefaultUserGroupRights other = (DefaultUserGroupRights) obj;
        return this.identifier.equals(other.identifier);
    }

    @Override
    public String toString() {
        return this.getIdentifier();
    }
}
