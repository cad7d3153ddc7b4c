/*
 * Stand-in for the user-management library's EUserMgmtErrorCode (not served): part of the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * Why the user management failed.
 */
public enum EUserMgmtErrorCode {
	/** The user management data could not be read or written. */
	SQL_QUERY_FAILED,
	/** The user belongs to no group. */
	USER_WITHOUT_GROUP
}
