/*
 * Part of the stand-in for the user-management library (not served): the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see UserManagement). A user of that file and the user's groups.
 */
package at.co.synergis.usermgmt;

import at.co.synergis.usermgmt.itf.EAggregationOfUserGroups;
import at.co.synergis.usermgmt.itf.EUserMgmtErrorCode;
import at.co.synergis.usermgmt.itf.IUserGroup;
import at.co.synergis.usermgmt.itf.IUserLogin;
import at.co.synergis.usermgmt.itf.IUserToken;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * A user entry: {"id", "login", "password", "name", "groups": [..], "firstLogin",
 * "requiresSelfregistrationConfirmation", "expirationTimestamp", "passwordTimestamp",
 * "termsOfUseAcceptanceTimestamp", "properties": {USER_...: ..}}; timestamps in epoch seconds.
 */
final class Login implements IUserLogin {

	private final UserStore store;
	private final JSONObject user;
	private final long id;
	private final List<Group> groups;
	private final EAggregationOfUserGroups aggregation;

	Login(UserStore store, JSONObject user, long id, List<Group> groups, EAggregationOfUserGroups aggregation) {
		this.store = store;
		this.user = user;
		this.id = id;
		this.groups = groups;
		this.aggregation = aggregation;
	}

	@Override
	public long getUserID() {
		return id;
	}

	@Override
	public String getUserName() {
		return user.getString("login");
	}

	@Override
	public String getUserInfo() {
		return user.optString("name", null);
	}

	String getProperty(String propertyName) {
		JSONObject properties = user.optJSONObject("properties");
		return properties == null ? null : properties.optString(propertyName, null);
	}

	@Override
	public IUserGroup[] getAllGroups() {
		return groups.toArray(new IUserGroup[0]);
	}

	@Override
	public String[] getProjectNames() {
		Set<String> names = new LinkedHashSet<>();
		for (Group group : groups) {
			names.addAll(group.getProjects());
		}
		return names.toArray(new String[0]);
	}

	@Override
	public IUserToken getTokenByProjectName(String projectName) {
		if (groups.isEmpty()) {
			throw new UserMgmtException("The user " + getUserName() + " belongs to no group", null, EUserMgmtErrorCode.USER_WITHOUT_GROUP);
		}
		List<Group> allowed = new ArrayList<>();
		for (Group group : groups) {
			if (group.mayUse(projectName)) {
				allowed.add(group);
			}
		}
		return allowed.isEmpty() ? null : new Token(this, projectName, allowed, aggregation);
	}

	@Override
	public IUserToken getProjectlessToken() {
		return groups.isEmpty() ? null : new Token(this, null, groups, aggregation);
	}

	@Override
	public boolean isFirstLogin() {
		return user.optBoolean("firstLogin");
	}

	@Override
	public boolean isRequiresSelfregistrationConfirmation() {
		return user.optBoolean("requiresSelfregistrationConfirmation");
	}

	@Override
	public Long getExpirationTimestamp() {
		return user.has("expirationTimestamp") ? user.getLong("expirationTimestamp") : null;
	}

	@Override
	public long getPasswordTimestamp() {
		return user.optLong("passwordTimestamp");
	}

	@Override
	public Long getTermsOfUseAcceptanceTimestamp() {
		return user.has("termsOfUseAcceptanceTimestamp") ? user.getLong("termsOfUseAcceptanceTimestamp") : null;
	}

	@Override
	public void setTermsOfUseAcceptanceTimestamp(long epochSeconds) {
		store.update(data -> {
			JSONObject stored = UserStore.findUser(data, getUserName());
			if (stored == null) {
				return false;
			}
			stored.put("termsOfUseAcceptanceTimestamp", epochSeconds);
			return true;
		});
		user.put("termsOfUseAcceptanceTimestamp", epochSeconds);
	}

	/**
	 * Stores the new password hashed, with the time it was set; the user's first login is then
	 * over.
	 */
	@Override
	public boolean changePassword(String oldPassword, String newPassword) {
		boolean[] changed = {false};
		long now = Instant.now().getEpochSecond();
		String hash = UserStore.hashPassword(newPassword);
		store.update(data -> {
			JSONObject stored = UserStore.findUser(data, getUserName());
			if (stored != null && UserStore.checkPassword(stored, oldPassword)) {
				stored.put("password", hash).put("passwordTimestamp", now).put("firstLogin", false);
				changed[0] = true;
			}
			return changed[0];
		});
		if (changed[0]) {
			user.put("password", hash).put("passwordTimestamp", now).put("firstLogin", false);
		}
		return changed[0];
	}

	@Override
	public String toString() {
		return getUserName();
	}
}
