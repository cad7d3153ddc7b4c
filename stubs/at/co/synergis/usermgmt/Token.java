/*
 * Part of the stand-in for the user-management library (not served): the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see UserManagement). The rights of a user on one project.
 */
package at.co.synergis.usermgmt;

import at.co.synergis.usermgmt.itf.EAggregationOfUserGroups;
import at.co.synergis.usermgmt.itf.EGroupProperty;
import at.co.synergis.usermgmt.itf.IExtendedProperties;
import at.co.synergis.usermgmt.itf.IExtendedProperty;
import at.co.synergis.usermgmt.itf.IGeoApplicationAccessFlag;
import at.co.synergis.usermgmt.itf.IGeoApplicationProfile;
import at.co.synergis.usermgmt.itf.IGeoApplicationRole;
import at.co.synergis.usermgmt.itf.IGeoLayer;
import at.co.synergis.usermgmt.itf.IGeoLayers;
import at.co.synergis.usermgmt.itf.IGeoService;
import at.co.synergis.usermgmt.itf.IGeoSpatialExtent;
import at.co.synergis.usermgmt.itf.IGeoTable;
import at.co.synergis.usermgmt.itf.IGeoTables;
import at.co.synergis.usermgmt.itf.IGeoTemplate;
import at.co.synergis.usermgmt.itf.IPrintProfile;
import at.co.synergis.usermgmt.itf.IUserGroup;
import at.co.synergis.usermgmt.itf.IUserToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * The rights given by the user's groups that may use the project (all the user's groups for the
 * projectless token). Rights (services, layers, tables, flags, denials) are joined over the
 * groups in use: all of them, or only the active group when the user management uses only the
 * current active group. Profile values (extents, print profile, default map view, client id)
 * come from the active group, or else from the first group that has them.
 */
final class Token implements IUserToken {

	private final Login login;
	private final String projectName;
	private final List<Group> groups;
	private final EAggregationOfUserGroups aggregation;
	private String activeGroupName;

	Token(Login login, String projectName, List<Group> groups, EAggregationOfUserGroups aggregation) {
		this.login = login;
		this.projectName = projectName;
		this.groups = groups;
		this.aggregation = aggregation;
	}

	@Override
	public String getUserName() {
		return login.getUserName();
	}

	@Override
	public String getProjectName() {
		return projectName;
	}

	@Override
	public List<IUserGroup> getAllGroups() {
		return new ArrayList<>(groups);
	}

	@Override
	public List<IUserGroup> getGroupsWithDistinctProfiles() {
		List<Group> distinct = new ArrayList<>();
		for (Group group : groups) {
			if (distinct.stream().noneMatch(group::hasSameProfile)) {
				distinct.add(group);
			}
		}
		return new ArrayList<>(distinct);
	}

	@Override
	public void setNameOfActiveGroup(String groupName) {
		this.activeGroupName = groupName;
	}

	private Optional<Group> findGroup(String groupName) {
		return groups.stream().filter(g -> g.getName().equalsIgnoreCase(groupName)).findFirst();
	}

	/** The groups whose rights count. */
	private List<Group> groupsInUse() {
		if (aggregation == EAggregationOfUserGroups.USE_ONLY_CURRENT_ACTIVE_USER_GROUP && activeGroupName != null) {
			List<Group> active = new ArrayList<>();
			findGroup(activeGroupName).ifPresent(active::add);
			return active;
		}
		return groups;
	}

	/** The active group's value, or else the first group's that has one. */
	private <T> T profileValue(Function<Group, T> value) {
		if (activeGroupName != null) {
			Optional<T> active = findGroup(activeGroupName).map(value);
			if (active.isPresent()) {
				return active.get();
			}
		}
		for (Group group : groups) {
			T v = value.apply(group);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private <T> T groupValue(String groupName, Function<Group, T> value) {
		return findGroup(groupName).map(value).orElse(null);
	}

	@Override
	public String getClientId() {
		return profileValue(Group::getClientId);
	}

	@Override
	public List<IGeoApplicationProfile> getApplicationProfiles() {
		List<IGeoApplicationProfile> profiles = new ArrayList<>();
		for (Group group : groupsInUse()) {
			if (group.getApplicationProfile() != null) {
				profiles.add(group.getApplicationProfile());
			}
		}
		return profiles;
	}

	@Override
	public Optional<IGeoApplicationProfile> getApplicationProfile(String groupName) {
		return Optional.ofNullable(groupValue(groupName, Group::getApplicationProfile));
	}

	@Override
	public List<IGeoApplicationAccessFlag> getRoleAccessFlags(String application) {
		Map<String, IGeoApplicationAccessFlag> flags = new LinkedHashMap<>();
		for (Group group : groupsInUse()) {
			Rights.Profile profile = group.getApplicationProfile();
			if (profile == null || !profile.getApplication().equalsIgnoreCase(application)) {
				continue;
			}
			for (IGeoApplicationRole role : profile.getRoles()) {
				for (IGeoApplicationAccessFlag flag : role.getAccessFlags()) {
					flags.putIfAbsent(flag.getName(), flag);
				}
			}
		}
		return new ArrayList<>(flags.values());
	}

	@Override
	public List<IGeoService> getServices() {
		Map<String, IGeoService> services = new LinkedHashMap<>();
		for (Group group : groupsInUse()) {
			for (Rights.Service service : group.getServices()) {
				services.putIfAbsent(service.getName(), service);
			}
		}
		return new ArrayList<>(services.values());
	}

	@Override
	public List<IGeoService> getDeniedServices() {
		Map<String, IGeoService> services = new LinkedHashMap<>();
		for (Group group : groupsInUse()) {
			for (Rights.Service service : group.getDeniedServices()) {
				services.putIfAbsent(service.getName(), service);
			}
		}
		return new ArrayList<>(services.values());
	}

	/**
	 * @return every layer entry of the service in the groups in use; entries of the same layer
	 *         from several groups are all given
	 */
	@Override
	public IGeoLayers getLayers(String serviceName) {
		List<IGeoLayer> layers = new ArrayList<>();
		for (Group group : groupsInUse()) {
			for (Rights.Service service : group.getServices()) {
				if (service.getName().equalsIgnoreCase(serviceName)) {
					layers.addAll(service.getLayers());
				}
			}
		}
		return new Rights.Layers(layers);
	}

	@Override
	public IGeoTables getTables(String databaseUrl) {
		List<IGeoTable> tables = new ArrayList<>();
		for (Group group : groupsInUse()) {
			for (Rights.Table table : group.getTables()) {
				if (table.getDatabase().equalsIgnoreCase(databaseUrl)) {
					tables.add(table);
				}
			}
		}
		return new Rights.Tables(tables);
	}

	/**
	 * @return the templates denied for the application; templates without an application are
	 *         denied for all
	 */
	@Override
	public List<IGeoTemplate> getDeniedTemplates(String application) {
		List<IGeoTemplate> templates = new ArrayList<>();
		for (Group group : groupsInUse()) {
			for (Rights.Template template : group.getDeniedTemplates()) {
				if (template.getApplication() == null || template.getApplication().equalsIgnoreCase(application)) {
					templates.add(template);
				}
			}
		}
		return templates;
	}

	@Override
	public IPrintProfile getPrintProfile() {
		return profileValue(Group::getPrintProfile);
	}

	/** User properties from the user, group properties from the active (or first) group. */
	@Override
	public IExtendedProperties getExtendedProperties() {
		return (IExtendedProperty<?> property) -> property instanceof EGroupProperty
				? profileValue(g -> g.getProperty(property.name()))
				: login.getProperty(property.name());
	}

	@Override
	public IGeoSpatialExtent getInitialExtent() {
		return profileValue(Group::getInitialExtent);
	}

	@Override
	public IGeoSpatialExtent getInitialExtent(String groupName) {
		return groupValue(groupName, Group::getInitialExtent);
	}

	@Override
	public IGeoSpatialExtent getFullExtent() {
		return profileValue(Group::getFullExtent);
	}

	@Override
	public IGeoSpatialExtent getFullExtent(String groupName) {
		return groupValue(groupName, Group::getFullExtent);
	}

	@Override
	public String getNameOfDefaultMapView() {
		return profileValue(Group::getDefaultMapView);
	}

	@Override
	public String getNameOfDefaultMapView(String groupName) {
		return groupValue(groupName, Group::getDefaultMapView);
	}

	@Override
	public List<String> getNamesOfDeniedMapViews() {
		Set<String> names = new LinkedHashSet<>();
		for (Group group : groupsInUse()) {
			names.addAll(group.getDeniedMapViews());
		}
		return new ArrayList<>(names);
	}

	@Override
	public List<String> getNamesOfDeniedBasemapViews() {
		Set<String> names = new LinkedHashSet<>();
		for (Group group : groupsInUse()) {
			names.addAll(group.getDeniedBasemapViews());
		}
		return new ArrayList<>(names);
	}

	@Override
	public String toString() {
		return getUserName() + "@" + projectName;
	}
}
