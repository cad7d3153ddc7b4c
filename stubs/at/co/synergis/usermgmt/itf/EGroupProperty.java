/*
 * Stand-in for the user-management library's EGroupProperty (not served): part of the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * The properties of a user group.
 */
public enum EGroupProperty implements IExtendedProperty<EGroupProperty> {
	GROUP_COMPANY, GROUP_DEPARTMENT, GROUP_DIVISION, GROUP_ADDRESS, GROUP_POSTAL_CODE, GROUP_CITY, GROUP_COUNTRY
}
