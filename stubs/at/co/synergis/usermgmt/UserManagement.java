/*
 * Stand-in for the user-management library's UserManagement (not served, and not fetched): a
 * small working replacement, written from its callers, that keeps the users, their groups and
 * what the groups may use in one plain JSON file of the program's configuration folder,
 * usermanagement.json, instead of a database. The connect calls keep their database parameters
 * but read that file. Example:
 *
 * {"version": "10.0.0",
 *  "users": [{"login": "anna", "password": "secret", "name": "Anna Muster", "groups": ["editors"],
 *             "properties": {"USER_EMAIL": "anna@example.org"}}],
 *  "groups": [{"name": "editors", "projects": ["city"],
 *              "applicationProfile": {"name": "editing", "application": "app",
 *                                     "roles": [{"name": "editor", "accessFlags": ["TOOL_EDIT"]}]},
 *              "services": [{"name": "city_map", "layers": [{"id": "0", "view": true, "queryInfo": true}]}]}]}
 *
 * "application" names the application whose access flags the program asks for (the name in
 * UserManager.appName). The other keys of users and groups are listed in Login and Group, those
 * of services, layers, filters, tables, templates, extents and print profiles in Rights. A
 * password is kept either as written or, once changed through the program, as a salted PBKDF2
 * hash. A "version" is required: the program checks it as the version of the user database.
 */
package at.co.synergis.usermgmt;

import at.co.synergis.usermgmt.cache.config.CachingBean;
import at.co.synergis.usermgmt.itf.EAggregationOfUserGroups;
import at.co.synergis.usermgmt.itf.EUserMgmtErrorCode;
import at.co.synergis.usermgmt.itf.IGeoQueryFilterWithServiceAndLayer;
import at.co.synergis.usermgmt.itf.IUserLogin;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.core.authorization.usermgmt.UmModule;
import com.tormerel.core.util.file.FileUtil.FileLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user management: answers logins and the questions on all users and groups.
 */
public class UserManagement {

	/** The file in the configuration folder. */
	private static final String FILE_NAME = "usermanagement.json";

	private static final String BUILD = "file-based stand-in";

	private UserStore store;
	private EAggregationOfUserGroups aggregation = EAggregationOfUserGroups.USE_ALL_USER_GROUPS;

	public static String getBuild() {
		return BUILD;
	}

	/**
	 * Opens the file of the configuration folder; the database parameters are not used.
	 *
	 * @return true when the file could be read
	 * @throws UserMgmtException with {@link EUserMgmtErrorCode#SQL_QUERY_FAILED} when it could not
	 */
	public boolean connectRDBMS(String driver, String url, String host, String database, CachingBean cache) {
		return open(cache);
	}

	/**
	 * Opens the file of the configuration folder; the database parameters are not used.
	 *
	 * @return true when the file could be read
	 * @throws UserMgmtException with {@link EUserMgmtErrorCode#SQL_QUERY_FAILED} when it could not
	 */
	public boolean connectOracle(String driver, String url, String host, String database, String schema, CachingBean cache) {
		return open(cache);
	}

	private boolean open(CachingBean cache) {
		File file = FileLocation.CONFIGURATION.resolve(FILE_NAME);
		UserStore opened = new UserStore(file, cache != null && cache.isEnabled());
		opened.read();
		this.store = opened;
		return true;
	}

	public void disconnect() {
		if (store != null) {
			store.forget();
		}
		store = null;
	}

	/** Reads the file again on the next access. */
	public void reset() {
		connected().forget();
	}

	public void setAggregationOfUserGroups(EAggregationOfUserGroups aggregation) {
		this.aggregation = aggregation;
	}

	/**
	 * The first answer of the connected user management, so the licence for it is checked here:
	 * without one the program's connect gets UM_NO_LICENSE and passes it on with that code (the
	 * connect call itself turns every failure into UM_NO_CONNECTION).
	 *
	 * @return the "version" of the file
	 */
	public String getDbVersion() {
		UmModule.checkLicense();
		String version = connected().read().optString("version", null);
		if (version == null) {
			throw new UserMgmtException("The user management file has no version", null, EUserMgmtErrorCode.SQL_QUERY_FAILED);
		}
		return version;
	}

	public String[] getUserNames() {
		List<String> names = new ArrayList<>();
		JSONArray users = connected().read().optJSONArray("users");
		for (int i = 0; users != null && i < users.length(); i++) {
			names.add(users.getJSONObject(i).getString("login"));
		}
		return names.toArray(new String[0]);
	}

	public String[] getGroupNames() {
		List<String> names = new ArrayList<>();
		for (Group group : readGroups(connected().read())) {
			names.add(group.getName());
		}
		return names.toArray(new String[0]);
	}

	/**
	 * @return the where clauses of the attributive filters all groups set on the layer
	 */
	public String[] getWhereClauses(String serviceName, String layerId) {
		List<String> clauses = new ArrayList<>();
		for (IGeoQueryFilterWithServiceAndLayer filter : getAttributiveFiltersOfAllLayers()) {
			if (filter.getServiceName().equalsIgnoreCase(serviceName) && filter.getLayerName().equalsIgnoreCase(layerId)) {
				clauses.add(filter.getWhereClause());
			}
		}
		return clauses.toArray(new String[0]);
	}

	public List<IGeoQueryFilterWithServiceAndLayer> getAttributiveFiltersOfAllLayers() {
		List<IGeoQueryFilterWithServiceAndLayer> filters = new ArrayList<>();
		for (Group group : readGroups(connected().read())) {
			for (Rights.Service service : group.getServices()) {
				for (Rights.Layer layer : service.getLayers()) {
					if (layer.getQueryFilter() != null && layer.getQueryFilter().isAttributiveFilterType()) {
						filters.add(new Rights.LayerFilter(service.getName(), layer.getID(), layer.getQueryFilter().getWhereQuery()));
					}
				}
			}
		}
		return filters;
	}

	/**
	 * A user known by name only, for example authenticated elsewhere.
	 *
	 * @return the user, or null when there is no such user
	 */
	public IUserLogin login(String userName) {
		return findLogin(userName, null, false);
	}

	/**
	 * @return the user, or null when there is no such user or the password is wrong
	 */
	public IUserLogin login(String userName, String password) {
		return findLogin(userName, password, true);
	}

	/**
	 * A user authenticated elsewhere, whose roles name the groups he belongs to; the properties
	 * come from the user of that name, if the file has one.
	 *
	 * @return the user with the groups named like his roles
	 */
	public IUserLogin login(List<String> roles, String userName) {
		JSONObject data = connected().read();
		JSONObject user = UserStore.findUser(data, userName);
		if (user == null) {
			user = new JSONObject().put("login", userName);
		}
		List<Group> groups = new ArrayList<>();
		for (Group group : readGroups(data)) {
			for (String role : roles) {
				if (group.getName().equalsIgnoreCase(role)) {
					groups.add(group);
					break;
				}
			}
		}
		return new Login(store, user, userId(data, user), groups, aggregation);
	}

	private IUserLogin findLogin(String userName, String password, boolean checkPassword) {
		JSONObject data = connected().read();
		JSONObject user = userName == null ? null : UserStore.findUser(data, userName);
		if (user == null || (checkPassword && !UserStore.checkPassword(user, password))) {
			return null;
		}
		List<Group> all = readGroups(data);
		List<Group> groups = new ArrayList<>();
		JSONArray names = user.optJSONArray("groups");
		for (int i = 0; names != null && i < names.length(); i++) {
			for (Group group : all) {
				if (group.getName().equalsIgnoreCase(names.getString(i))) {
					groups.add(group);
				}
			}
		}
		return new Login(store, user, userId(data, user), groups, aggregation);
	}

	/** The "id" of the user, or else his position in the file, counted from 1. */
	private static long userId(JSONObject data, JSONObject user) {
		if (user.has("id")) {
			return user.getLong("id");
		}
		JSONArray users = data.optJSONArray("users");
		for (int i = 0; users != null && i < users.length(); i++) {
			if (users.get(i) == user) {
				return i + 1L;
			}
		}
		return 0;
	}

	private static List<Group> readGroups(JSONObject data) {
		List<Group> groups = new ArrayList<>();
		JSONArray array = data.optJSONArray("groups");
		try {
			for (int i = 0; array != null && i < array.length(); i++) {
				groups.add(new Group(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			throw new UserMgmtException("A group of the user management file is not valid", e, EUserMgmtErrorCode.SQL_QUERY_FAILED);
		}
		return groups;
	}

	private UserStore connected() {
		if (store == null) {
			throw new UserMgmtException("The user management is not connected", null, EUserMgmtErrorCode.SQL_QUERY_FAILED);
		}
		return store;
	}
}
