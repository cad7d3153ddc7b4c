/*
 * Stand-in for the user-management library's interface IUserGroup (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * A user group.
 */
public interface IUserGroup {

	String getName();
}
