/*
 * Supplies the one rights object for anonymous users. Its single group, named by the constant
 * below, is both the whole group list and the active group, and it has no user token. Its
 * identifier, from the UserGroupRights default, therefore always has "--" as the token part and
 * "[]" as the other groups.
 */
package com.tormerel.core.authorization.info;

import at.co.synergis.usermgmt.itf.IUserToken;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * An instance of this class is provided for anonymous users.
 *
 */
class AnonymousUserGroupRights implements UserGroupRights {

    public static final AnonymousUserGroupRights INSTANCE = new AnonymousUserGroupRights();

    protected static final String ANONYMOUS_GROUP_NAME = "syn_group_anonymous";

    /**
     * The constructor is private and INSTANCE is the only object built, so every caller shares
     * this same group object.
     */
    private final AuthConfigHelper anonymousGroup = new AuthConfigHelper(ANONYMOUS_GROUP_NAME);

    private AnonymousUserGroupRights() {
        super();
    }

    @Override
    public List<AuthConfigHelper> getGroups() {
        return Collections.singletonList(anonymousGroup);
    }

    @Override
    public Optional<IUserToken> getUserToken() {
        return Optional.empty();
    }

    @Override
    public AuthConfigHelper getActiveGroup() {
        return anonymousGroup;
    }

    @Override
    public String toString() {
        return this.getIdentifier();
    }
}
