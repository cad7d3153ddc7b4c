/*
 * Stand-in for the user-management library's interface IGeoService (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * A service a group may use.
 */
public interface IGeoService {

	String getName();

	/**
	 * @return the filter on all layers of the service, or null
	 */
	IGeoQueryFilter getQueryFilter();
}
