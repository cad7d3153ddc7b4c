/*
 * Part of the stand-in for the user-management library (not served): the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see UserManagement). One group of that file with all it grants.
 */
package at.co.synergis.usermgmt;

import at.co.synergis.usermgmt.itf.IUserGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A group entry: {"name", "projects": [..], "clientId", "applicationProfile": {..},
 * "services": [..], "deniedServices": [..], "tables": [..], "deniedTemplates": [..],
 * "deniedMapViews": [..], "deniedBasemapViews": [..], "defaultMapView", "initialExtent": {..},
 * "fullExtent": {..}, "printProfile": {..}, "properties": {GROUP_...: ..}}.
 */
final class Group implements IUserGroup {

	private final String name;
	private final List<String> projects;
	private final String clientId;
	private final Rights.Profile applicationProfile;
	private final List<Rights.Service> services = new ArrayList<>();
	private final List<Rights.Service> deniedServices = new ArrayList<>();
	private final List<Rights.Table> tables = new ArrayList<>();
	private final List<Rights.Template> deniedTemplates = new ArrayList<>();
	private final List<String> deniedMapViews;
	private final List<String> deniedBasemapViews;
	private final String defaultMapView;
	private final Rights.Extent initialExtent;
	private final Rights.Extent fullExtent;
	private final JSONObject printProfileJson;
	private final Rights.PrintProfile printProfile;
	private final Map<String, String> properties;

	Group(JSONObject json) {
		this.name = json.getString("name");
		this.projects = Rights.strings(json.optJSONArray("projects"));
		this.clientId = json.optString("clientId", null);
		JSONObject profile = json.optJSONObject("applicationProfile");
		this.applicationProfile = profile == null ? null : new Rights.Profile(profile);
		JSONArray array = json.optJSONArray("services");
		for (int i = 0; array != null && i < array.length(); i++) {
			services.add(new Rights.Service(array.getJSONObject(i)));
		}
		for (String denied : Rights.strings(json.optJSONArray("deniedServices"))) {
			deniedServices.add(new Rights.Service(denied));
		}
		array = json.optJSONArray("tables");
		for (int i = 0; array != null && i < array.length(); i++) {
			tables.add(new Rights.Table(array.getJSONObject(i)));
		}
		array = json.optJSONArray("deniedTemplates");
		for (int i = 0; array != null && i < array.length(); i++) {
			deniedTemplates.add(new Rights.Template(array.getJSONObject(i)));
		}
		this.deniedMapViews = Rights.strings(json.optJSONArray("deniedMapViews"));
		this.deniedBasemapViews = Rights.strings(json.optJSONArray("deniedBasemapViews"));
		this.defaultMapView = json.optString("defaultMapView", null);
		this.initialExtent = Rights.Extent.of(json.optJSONObject("initialExtent"));
		this.fullExtent = Rights.Extent.of(json.optJSONObject("fullExtent"));
		this.printProfileJson = json.optJSONObject("printProfile");
		this.printProfile = printProfileJson == null ? null : new Rights.PrintProfile(printProfileJson);
		Map<String, String> props = Rights.stringMap(json.optJSONObject("properties"));
		this.properties = props == null ? Collections.emptyMap() : props;
	}

	@Override
	public String getName() {
		return name;
	}

	boolean mayUse(String projectName) {
		for (String project : projects) {
			if (project.equalsIgnoreCase(projectName)) {
				return true;
			}
		}
		return false;
	}

	List<String> getProjects() {
		return projects;
	}

	String getClientId() {
		return clientId;
	}

	Rights.Profile getApplicationProfile() {
		return applicationProfile;
	}

	List<Rights.Service> getServices() {
		return services;
	}

	List<Rights.Service> getDeniedServices() {
		return deniedServices;
	}

	List<Rights.Table> getTables() {
		return tables;
	}

	List<Rights.Template> getDeniedTemplates() {
		return deniedTemplates;
	}

	List<String> getDeniedMapViews() {
		return deniedMapViews;
	}

	List<String> getDeniedBasemapViews() {
		return deniedBasemapViews;
	}

	String getDefaultMapView() {
		return defaultMapView;
	}

	Rights.Extent getInitialExtent() {
		return initialExtent;
	}

	Rights.Extent getFullExtent() {
		return fullExtent;
	}

	Rights.PrintProfile getPrintProfile() {
		return printProfile;
	}

	String getProperty(String propertyName) {
		return properties.get(propertyName);
	}

	/** Groups with the same extents, print profile and default map view have the same profile. */
	boolean hasSameProfile(Group other) {
		return String.valueOf(initialExtent).equals(String.valueOf(other.initialExtent))
				&& String.valueOf(fullExtent).equals(String.valueOf(other.fullExtent))
				&& String.valueOf(defaultMapView).equals(String.valueOf(other.defaultMapView))
				&& (printProfileJson == null ? other.printProfileJson == null : printProfileJson.similar(other.printProfileJson));
	}

	@Override
	public String toString() {
		return name;
	}
}
