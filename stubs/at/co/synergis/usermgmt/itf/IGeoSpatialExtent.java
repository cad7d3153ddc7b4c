/*
 * Stand-in for the user-management library's interface IGeoSpatialExtent (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * A rectangle in map coordinates.
 */
public interface IGeoSpatialExtent {

	double getMinX();

	double getMinY();

	double getMaxX();

	double getMaxY();
}
