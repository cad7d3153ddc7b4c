/*
 * Stand-in for the user-management library's interface IGeoTable (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * The rights of a group on a database table.
 */
public interface IGeoTable {

	String getName();

	boolean canQueryAttributes();

	/**
	 * @return the filter on the table's rows, or null
	 */
	IGeoQueryFilter getQueryFilter();
}
