package com.tormerel.functions.impl.cache;

import com.tormerel.core.authorization.user.AuthorizedUser;

/**
 * reference to a single authorized user
 */
public class UserRef extends EntityRef<AuthorizedUser> {

    /**
     * instances are created through {@link EntityRef#getOrCreate(Object, Class)}
     */
    protected UserRef() {
    }

    @Override
    protected Class<AuthorizedUser> entityClass() {
        // Resolving looks up an AuthorizedUser by this identifier.
        return AuthorizedUser.class;
    }
}
