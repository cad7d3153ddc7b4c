/*
 * Stand-in for the user-management library's EAggregationOfUserGroups (not served): part of the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * Which of a user's groups give the rights of a token.
 */
public enum EAggregationOfUserGroups {
	/** All the user's groups that may use the project. */
	USE_ALL_USER_GROUPS,
	/** Only the group made active on the token. */
	USE_ONLY_CURRENT_ACTIVE_USER_GROUP
}
