/*
 * Stand-in for the user-management library's IUserLogin (not served): part of the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * A user known to the user management, with the projects the user's groups may use.
 */
public interface IUserLogin {

	long getUserID();

	String getUserName();

	/**
	 * @return the user's display name
	 */
	String getUserInfo();

	IUserGroup[] getAllGroups();

	/**
	 * @return the names of the projects any of the user's groups may use
	 */
	String[] getProjectNames();

	/**
	 * @return the rights of the user's groups that may use the project, or null when none may
	 * @throws UserMgmtException with {@link EUserMgmtErrorCode#USER_WITHOUT_GROUP} when the user
	 *                           has no group at all
	 */
	IUserToken getTokenByProjectName(String projectName);

	/**
	 * @return the rights of all the user's groups, whatever project they may use
	 */
	IUserToken getProjectlessToken();

	/**
	 * @return true when the user has not changed the password given to him yet
	 */
	boolean isFirstLogin();

	boolean isRequiresSelfregistrationConfirmation();

	/**
	 * @return when the account expires, in epoch seconds; null or 0 for never
	 */
	Long getExpirationTimestamp();

	/**
	 * @return when the password was set, in epoch seconds
	 */
	long getPasswordTimestamp();

	/**
	 * @return when the user accepted the terms of use, in epoch seconds; null for never
	 */
	Long getTermsOfUseAcceptanceTimestamp();

	void setTermsOfUseAcceptanceTimestamp(long epochSeconds);

	/**
	 * @return true when the old password was right and the new one is stored
	 */
	boolean changePassword(String oldPassword, String newPassword);
}
