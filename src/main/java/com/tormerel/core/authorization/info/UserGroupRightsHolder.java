package com.tormerel.core.authorization.info;

import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.holder.ResourceReferenceImpl;

/**
 * Resource reference for {@link UserGroupRights}.
 *
 */
public class UserGroupRightsHolder extends ResourceReferenceImpl<UserGroupRights> {

    private static final long serialVersionUID = -1764102459971181872L;

    /**
     * Creates the reference for the given identifier.
     *
     * @param userId identifier of the user group rights
     */
    UserGroupRightsHolder(Object userId) {
        super(userId, UserGroupRights.class);
    }

    /**
     * Obtain an instance of holder for the given user group rights.
     *
     * @param user given instance of {@link UserGroupRights}
     *
     * @return instance of {@link ResourceHandle}
     */
    public static ResourceHandle<UserGroupRights> of(UserGroupRights user) {
        // The holder is keyed by the identifier of the rights, so rights with the same identity
        // share one reference.
        return new UserGroupRightsHolder(user.getIdentifier());
    }

    @Override
    public void release() {
        super.release();
    }
}
