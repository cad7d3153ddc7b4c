/*
 * Supplies the one rights object used when indexing an FTS subindex. Its single group, named by
 * UserGroupFactory.FTS_SUBINDEX_GROUP_NAME, is both the whole group list and the active group,
 * with no user token. Its identifier is thus fixed, with "--" as the token part and "[]" as the
 * other groups.
 */
package com.tormerel.core.authorization.info;

import at.co.synergis.usermgmt.itf.IUserToken;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * An instance of this class is provided when the user wishes to index a FTS
 * subindex.
 *
 */
class FtsSubindexUserGroupRights implements UserGroupRights {

    public static final FtsSubindexUserGroupRights INSTANCE = new FtsSubindexUserGroupRights();

    private final AuthConfigHelper ftsSubindexGroup = new AuthConfigHelper(UserGroupFactory.FTS_SUBINDEX_GROUP_NAME);

    private FtsSubindexUserGroupRights() {
        super();
    }

    @Override
    public List<AuthConfigHelper> getGroups() {
        return Collections.singletonList(ftsSubindexGroup);
    }

    @Override
    public Optional<IUserToken> getUserToken() {
        return Optional.empty();
    }

    @Override
    public AuthConfigHelper getActiveGroup() {
        return ftsSubindexGroup;
    }

    @Override
    public String toString() {
        return this.getIdentifier();
    }
}
