package com.tormerel.core.authorization.group;

import com.tormerel.core.authorization.info.AuthConfigHelper;

import java.util.List;

/**
 * The user management groups of a user: the active group and all groups (see
 * {@link com.tormerel.core.authorization.info.UserGroupRights}).
 */
public interface GroupRights {

	AuthConfigHelper getActiveGroup();

	List<AuthConfigHelper> getGroups();
}
