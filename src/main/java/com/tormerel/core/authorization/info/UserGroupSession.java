package com.tormerel.core.authorization.info;

import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.ValueWrapper;

/**
 * Provides access to the information about current {@link UserGroupRights user rights}.
 * Wraps over the static feature of the {@link SubsessionManager}.
 *
 */
public class UserGroupSession {

    private UserGroupSession() {
        // no instances allowed
    }

    /**
     * Get the current user group from the session. This may return <code>null</code>.
     *
     * @return UserGroupRights object
     */
    public static UserGroupRights currentUserGroup() {
        // Returns null when nothing is stored. Otherwise the value is expected to be a
        // ValueWrapper around a ResourceReference that resolves to UserGroupRights, and any other
        // type fails the cast.
        if (SubsessionManager.hasAttribute(SessionAttribute.ID.USER_GROUP)) {
            ValueWrapper<?> wrapper = (ValueWrapper<?>) SubsessionManager.getAttribute(SessionAttribute.ID.USER_GROUP);
            return (UserGroupRights) ((ResourceReference) wrapper.getValue()).getResource();
        }
        return null;
    }

    /**
     * Store the given user group in the subsession, wrapped in a new wrapper object.
     *
     * @param userGroup {@link UserGroupRights} object to store in session.
     */
    public static void storeUserGroup(UserGroupRights userGroup) {
        // Registers the rights under their identifier, loading the given object when nothing is
        // held yet, and stores only the handle in the subsession.
        ResourceHandle<UserGroupRights> userGroupRights = UserGroupRightsHolder.of(userGroup).getOrLoad(() -> userGroup);
        ValueWrapper<ResourceHandle<UserGroupRights>> wrapper = new ValueWrapper<>(userGroupRights);
        SubsessionManager.setAttribute(SessionAttribute.ID.USER_GROUP, wrapper);
    }

	/** Same as {@link #currentUserGroup()}. */
	public static UserGroupRights getCurrent() {
		return currentUserGroup();
	}

	/** Same as {@link #currentUserGroup()}. */
	public static UserGroupRights getCurrentGroup() {
		return currentUserGroup();
	}
}
