/*
 * Stand-in for the user-management library's interface IGeoApplicationAccessFlag (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * An access flag of an application role, for example the name of a tool the role may use.
 */
public interface IGeoApplicationAccessFlag {

	String getName();
}
