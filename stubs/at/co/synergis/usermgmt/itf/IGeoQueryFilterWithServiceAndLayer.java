/*
 * Stand-in for the user-management library's interface IGeoQueryFilterWithServiceAndLayer (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * An attributive filter together with the service and layer it is defined on.
 */
public interface IGeoQueryFilterWithServiceAndLayer {

	String getServiceName();

	String getLayerName();

	String getWhereClause();
}
