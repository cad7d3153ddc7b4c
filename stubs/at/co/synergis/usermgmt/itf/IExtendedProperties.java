/*
 * Stand-in for the user-management library's interface IExtendedProperties (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * The property values of a user and of the user's group.
 */
public interface IExtendedProperties {

	/**
	 * @return the value, or null when it is not set
	 */
	String get(IExtendedProperty<?> property);
}
