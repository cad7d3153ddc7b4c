/*
 * Stand-in for the user-management library's EUserProperty (not served): part of the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * The properties of a user.
 */
public enum EUserProperty implements IExtendedProperty<EUserProperty> {
	USER_FIRSTNAME, USER_LASTNAME, USER_PHONE, USER_MOBILEPHONE, USER_FAX, USER_EMAIL, USER_ASSOCIATED_LOGIN,
	USER_ASSOCIATED_PASSWORD
}
