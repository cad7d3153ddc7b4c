/*
 * Stand-in for the user-management library's interface IGeoLayer (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * The rights of a group on one layer of a service.
 */
public interface IGeoLayer {

	String getID();

	boolean canView();

	boolean canQueryInfo();

	boolean canSelectSpatial();

	boolean canQueryAttributes();

	boolean canEditGeometry();

	boolean canEditAttributes();

	boolean canCreate();

	boolean canDelete();

	/**
	 * @return true when the layer entry only restricts the layer by its query filter
	 */
	boolean isFilterLayer();

	/**
	 * @return the filter, or null when the layer is not filtered
	 */
	IGeoQueryFilter getQueryFilter();
}
