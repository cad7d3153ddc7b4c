/*
 * Stand-in for the user-management library's interface IPrintProfile (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

import java.util.Map;

/**
 * The print profile of a group: the texts and logos put on its prints.
 */
public interface IPrintProfile {

	String getMapTitle();

	String getAddress();

	String getCommunityName();

	String getCompanyLogo();

	String getCommunityLogo();

	/**
	 * @return further texts by name, or null
	 */
	Map<String, String> getProperties();
}
