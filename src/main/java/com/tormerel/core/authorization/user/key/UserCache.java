package com.tormerel.core.authorization.user.key;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;

/**
 * A named resource reference holding an AuthorizedUser, storable as a subsession attribute value.
 */
public class UserCache extends ResourceReferenceImpl<AuthorizedUser> implements AttributeValue {

    /**
     * Fixed so serialized attribute values stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = -8834035062968382702L;

    public UserCache(String key) {
        super(key, AuthorizedUser.class);
    }

	/** Stores the user in the cache under this reference's key (same as load). */
	public void setResource(AuthorizedUser user) {
		load(user);
	}
}
