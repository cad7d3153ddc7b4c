/*
 * Stand-in for the user-management library's interface IGeoQueryFilter (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * A filter on what a layer, service or table shows: either attributive (a where clause) or
 * spatial (an extent).
 */
public interface IGeoQueryFilter extends Cloneable {

	String getID();

	boolean isAttributiveFilterType();

	boolean isSpatialFilterType();

	/**
	 * @return the where clause of an attributive filter, null for a spatial one
	 */
	String getWhereQuery();

	/**
	 * @return the extent of a spatial filter, null for an attributive one
	 */
	IGeoSpatialExtent getSpatialExtent();

	/**
	 * Joins the rights of two filters of the same type into a new one: attributive filters give
	 * what either where clause allows, spatial filters the extent covering both.
	 */
	IGeoQueryFilter merge(IGeoQueryFilter other);

	Object clone();
}
