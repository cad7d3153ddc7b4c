/*
 * Stand-in for the user-management library's IUserToken (not served): part of the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

import java.util.List;
import java.util.Optional;

/**
 * The rights of a user on one project, given by the user's groups that may use it. Unless the
 * user management aggregates all groups, only the active group gives the rights.
 */
public interface IUserToken {

	String getUserName();

	String getProjectName();

	List<IUserGroup> getAllGroups();

	/**
	 * @return one group for each distinct profile (extents, print profile, default map view)
	 */
	List<IUserGroup> getGroupsWithDistinctProfiles();

	void setNameOfActiveGroup(String groupName);

	String getClientId();

	List<IGeoApplicationProfile> getApplicationProfiles();

	/**
	 * @return the application profile of the group
	 */
	Optional<IGeoApplicationProfile> getApplicationProfile(String groupName);

	/**
	 * @return the access flags of all roles the profiles of the application give
	 */
	List<IGeoApplicationAccessFlag> getRoleAccessFlags(String application);

	List<IGeoService> getServices();

	List<IGeoService> getDeniedServices();

	IGeoLayers getLayers(String serviceName);

	IGeoTables getTables(String databaseUrl);

	List<IGeoTemplate> getDeniedTemplates(String application);

	IPrintProfile getPrintProfile();

	IExtendedProperties getExtendedProperties();

	IGeoSpatialExtent getInitialExtent();

	IGeoSpatialExtent getInitialExtent(String groupName);

	IGeoSpatialExtent getFullExtent();

	IGeoSpatialExtent getFullExtent(String groupName);

	String getNameOfDefaultMapView();

	String getNameOfDefaultMapView(String groupName);

	List<String> getNamesOfDeniedMapViews();

	List<String> getNamesOfDeniedBasemapViews();
}
