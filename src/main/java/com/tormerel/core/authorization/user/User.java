/*
 * Represents one authenticated user and works out what that user may do in a project. When the
 * user has a user-management login, project tokens come from that login; without one,
 * authorization uses an anonymous group plus the group names of the current user-info session.
 * getAuthorizable leads the main path: it checks the project configuration, then resolves the
 * group and activates it on the token. It then records the group definition in the user-group
 * session and looks up the aggregated rights in the injected RightsAggregationStore. Extended
 * properties picked up during token authorization later feed the associated-credential checks, and
 * per-project query and bookmark stores are created lazily under the object's lock.
 */
package com.tormerel.core.authorization.user;

import at.co.synergis.usermgmt.itf.EUserMgmtErrorCode;
import at.co.synergis.usermgmt.itf.EUserProperty;
import at.co.synergis.usermgmt.itf.IExtendedProperties;
import at.co.synergis.usermgmt.itf.IExtendedProperty;
import at.co.synergis.usermgmt.itf.IGeoApplicationProfile;
import at.co.synergis.usermgmt.itf.IGeoApplicationRole;
import at.co.synergis.usermgmt.itf.IUserGroup;
import at.co.synergis.usermgmt.itf.IUserLogin;
import at.co.synergis.usermgmt.itf.IUserToken;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.Project2;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.ProjectDefinitions;
import com.tormerel.core.authorization.access.AuthorizationQueries;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.info.AuthConfigHelper;
import com.tormerel.core.authorization.info.RightsAggregationStore;
import com.tormerel.core.authorization.info.UserGroupFactory;
import com.tormerel.core.authorization.info.UserGroupResolver;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.authorization.user.key.UserCache;
import com.tormerel.core.authorization.user.key.UserKey;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.config.appli.SwitchDestination;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserInfoSessions;
import com.tormerel.functions.impl.SwitchDestinationFilter;
import com.tormerel.functions.impl.geobookmarks.BookmarkStore;
import com.tormerel.functions.impl.geobookmarks.provider.UserBookmarkProvider;
import com.tormerel.functions.impl.querying.user.store.UserQueryStore;
import com.tormerel.functions.impl.querying.user.store.UserQueryStoreCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public class User implements AuthorizedUser {
	public static final String USER_PLACEHOLDER = "<%user%>";

	private final IUserLogin userLogin;
	/**
	 * Null until authorizeToken runs for some project; after that it holds the last token's
	 * extended properties, which getPreferences, getAssociatedLogin and hasAssociatedProperties
	 * read.
	 */
	private IExtendedProperties extendedProperties;
	private final String identifier;
	private final UserKey loginData;
	/**
	 * Display name taken from the login at construction (null without a login) and replaced by
	 * setUserName; getUserName and getKey read it.
	 */
	private String userInfo;
	/**
	 * Built once from the project names the login reported at construction, so later changes in
	 * the user management do not reach the switch destinations.
	 */
	private SwitchDestinationFilter projectSwitcher;
	private UserBookmarkProvider geoBookmarks;
	private UserQueryStoreCache querier;
	/**
	 * Explicitly set credentials; where they hold a username or a password, that part takes
	 * precedence over the associated login or password in the extended properties.
	 */
	private Credentials associatedCredentials;

	/**
	 * Creates a user with no user-management login, so there is no display name and no project
	 * names, and authorization goes through the anonymous-group path.
	 */
	public User(String user) {
		this(new UserKey(user), user, null);
	}

	User(UserKey loginData, String user, IUserLogin userLogin) {
		this.loginData = loginData;
		this.identifier = user;
		this.userLogin = userLogin;
		userInfo = loginUserInfo(userLogin);
		projectSwitcher = new SwitchDestinationFilter(loadProjectNames(userLogin, identifier));

		if (Logs.AUTHORIZATION.isDebugEnabled()) {
			Logs.AUTHORIZATION.debug(String.format("User %s created.", user));
		}
	}

	private static String loginUserInfo(IUserLogin userLogin) {
		if (userLogin == null) {
			return null;
		}
		return userLogin.getUserInfo();
	}

	@Override
	public void setRoles(List<String> roles) {
		// Copies the list so later changes to the caller's list do not reach authorizeToken, which
		// turns these names into the group list.
		this.projectNames = new ArrayList<>(roles);
	}

	/**
	 * A missing login, a null array and a user-management failure all give an empty list; the
	 * failure is only logged as a warning, so construction goes on.
	 */
	private static List<String> loadProjectNames(IUserLogin userLogin, String user) {
		if (userLogin == null) {
			return Collections.emptyList();
		}
		try {
			return Optional.ofNullable(userLogin.getProjectNames()) //
					.map(Arrays::asList) //
					.orElseGet(Collections::emptyList);
		} catch (UserMgmtException e) {
			ThrowableUtil.logWarn(Logs.AUTHORIZATION,
					String.format("Failed to get the project names which the user %s is allowed to use", user), e);
			return Collections.emptyList();
		}
	}

	/**
	 * Returns a new UserCache built from the login key's value on each call rather than a stored
	 * one.
	 */
	@Override
	public UserCache getProfile() {
		return new UserCache(loginData.getValue());
	}

	@Override
	public String getUserName() {
		return userInfo;
	}

	/**
	 * Synchronized so concurrent first calls create only one cache; getGeoBookmarks shares the
	 * same lock.
	 */
	@Override
	public synchronized UserQueryStore getProjectQueries(Project project) {
		if (querier == null) {
			querier = new UserQueryStoreCache(this);
		}
		return querier.getStore(project);
	}

	@Override
	public synchronized BookmarkStore getGeoBookmarks(GroupProject groupProject) {
		if (geoBookmarks == null) {
			geoBookmarks = new UserBookmarkProvider(this);
		}
		return geoBookmarks.getBookmarkStore(groupProject);
	}

	/**
	 * Returns null when the project configuration is missing or marked INVALID; otherwise
	 * findGroupProject either yields the group project or throws, so failures in resolving the
	 * group or its rights surface as exceptions.
	 */
	@Override
	public GroupProject getAuthorizable(String projectName) {
		AuthorizationQueries.logAuthorizationCheck(this, EAuthorizableAction.ANY, "GroupProject",
				new String[] { projectName });
		ProjectConfigFile projectConfig = ProjectConfigHandle.of(projectName).getConfigFile();
		if (isValidConfig(projectConfig)) {
			GroupProject groupProject = findGroupProject(projectName);
			if (null != groupProject) {
				return groupProject;
			}
		}
		return null;
	}

	private static boolean isValidConfig(ProjectConfigFile projectConfig) {
		return projectConfig != null && projectConfig.getStatus() != Resource_Status.INVALID;
	}

	/**
	 * @return {@link List} of all {@link Project} names for the current
	 *         {@link User}
	 */
	@Override
	public List<String> getGroupNames() {
		// As in loadProjectNames, a null array from the login gives an empty list.
		if (null == userLogin) {
			return Collections.emptyList();
		}
		// Unlike loadProjectNames, this asks the login again on each call and logs a failure as an
		// error rather than a warning.
		try {
			return Optional.ofNullable(userLogin.getProjectNames()) //
					.map(Arrays::asList) //
					.orElseGet(Collections::emptyList);
		} catch (UserMgmtException e) {
			Logs.AUTHORIZATION.error(String
					.format("Project names for current user cannot be got from the user management: %s", e));
			return Collections.emptyList();
		}
	}

	/**
	 * @return {@link List} of the groups with distinct profiles defined for the
	 *         current {@link IUserToken} in the user management
	 */
	@Override
	public List<IUserGroup> findGroupsByName(String projectName) {
		// Both the token-not-available case and exceptions raised by findTokenByName arrive as
		// UncheckedException and are rewrapped with the user and project in the message.
		try {
			return findTokenByName(projectName) //
					.map(IUserToken::getGroupsWithDistinctProfiles) //
					.orElseThrow(tokenNotAvailable(toString(), projectName));
		} catch (UncheckedException e) {
			throw ThrowableUtil.wrap(String.format(
					"Failed to get the groups with distinct extents and print profile for the user %s to access the project %s",
					toString(), projectName), e);
		}
	}

	@Override
	public List<IUserGroup> findGroups(String projectName) {
		try {
			return findTokenByName(projectName) //
					.map(IUserToken::getAllGroups) //
					.orElseThrow(tokenNotAvailable(toString(), projectName));
		} catch (UncheckedException e) {
			throw ThrowableUtil.wrap(
					String.format("Failed to get all user groups for the user %s to access the project %s", toString(),
							projectName),
					e);
		}
	}

	/**
	 * Returned as a supplier so the exception is built only when the Optional is empty.
	 */
	private static Supplier<? extends UncheckedException> tokenNotAvailable(String user, String projectName) {
		return () -> ThrowableUtil.create(String.format("Token not available, user %s, project %s", user, projectName));
	}

	/**
	 * Gives an empty Optional when there is no login or when the login returns no token for the
	 * key. A USER_WITHOUT_GROUP code anywhere in the chain of user-management causes maps to
	 * UM_GROUP_DOES_NOT_EXIST; every other failure maps to DEFAULT.
	 */
	@Override
	public Optional<IUserToken> findTokenByName(String key) {
		try {
			return Optional.ofNullable(userLogin) //
					.map(ul -> ul.getTokenByProjectName(key));
		} catch (UserMgmtException e) {
			if (isWithoutGroup(e)) {
				throw ThrowableUtil.wrapWithCode("No group defined in the User Management for the user " + getIdentifier(),
						e, CLIENT_ERROR_CODE.UM_GROUP_DOES_NOT_EXIST);
			}
			throw ThrowableUtil.wrapWithCode("Getting token by project name failed, for the user " + getIdentifier(), e,
					CLIENT_ERROR_CODE.DEFAULT);
		} catch (Exception e) {
			throw ThrowableUtil.wrapWithCode("Getting token by project name failed, for the user " + getIdentifier(), e,
					CLIENT_ERROR_CODE.DEFAULT);
		}
	}

	/**
	 * Walks the cause chain only while each cause is itself a UserMgmtException; a cause of any
	 * other type ends the search with the current result.
	 */
	private static boolean isWithoutGroup(UserMgmtException e) {
		boolean code = e.isCode(EUserMgmtErrorCode.USER_WITHOUT_GROUP);
		if (!code && e.getCause() instanceof UserMgmtException) {
			return isWithoutGroup((UserMgmtException) e.getCause());
		}
		return code;
	}

	/**
	 * Reads the token of the session's current group project and gathers the role names of all its
	 * application profiles, once each, sorted. For example, profiles with roles [b, a] and [a, c]
	 * give [a, b, c]. Any failure is logged and yields an empty list instead of propagating.
	 */
	@Override
	public List<String> getRoles() {
		try {
			List<IGeoApplicationProfile> profiles = //
					findTokenByRef(GroupProjectSession.requireGroupProject()) //
							.map(IUserToken::getApplicationProfiles) //
							.orElseGet(Collections::emptyList);
			final List<String> roles = new ArrayList<>();

			for (IGeoApplicationProfile profile : profiles) {
				final List<IGeoApplicationRole> geoApplicationRoles = profile.getRoles();
				if (CollectionUtils.isEmpty(geoApplicationRoles)) {
					continue;
				}
				for (IGeoApplicationRole geoApplicationRole : geoApplicationRoles) {
					final String name = geoApplicationRole.getName();
					if (!roles.contains(name)) {
						roles.add(name);
					}					
				}
			}
			Collections.sort(roles);
			return roles;
		} catch (Exception e) {
			ThrowableUtil.logError(Logs.USER,
					String.format("Cannot get the application roles for the user %s", toString()), e);
			return new ArrayList<>();
		}
	}

	/**
	 * Without a login the anonymous-group path is used; with one, a missing token for the project
	 * becomes PROJECT_NOT_ALLOWED, carrying the project name.
	 */
	Project2 resolveAuthorizedGroup(String projectName) {
		Project2 authorizedGroup;
		if (userLogin == null) {
			authorizedGroup = authorizeGroup(projectName);
		} else {
			authorizedGroup = //
					authorizeToken(projectName,
							findTokenByName(projectName).orElseThrow(
									() -> new UncheckedException("User \"" + getIdentifier() + "\" " + "not allowed to use the project "
											+ projectName, null, CLIENT_ERROR_CODE.PROJECT_NOT_ALLOWED, projectName)));
		}
		return authorizedGroup;
	}

	/**
	 * The group definition is stored in the user-group session before the rights lookup, so it
	 * stays stored even if that lookup then fails; an empty lookup result throws instead of
	 * returning null.
	 */
	protected GroupProject findGroupProject(String projectName) {
		Project2 authorizedGroup = resolveAuthorizedGroup(projectName);
		UserGroupSession.storeUserGroup(authorizedGroup.getDefinition());

		return InjectorHolder.getInjector() //
				.getInstance(RightsAggregationStore.class) //
				.findRights(authorizedGroup) //
				.orElseThrow(() -> ThrowableUtil.create("failed to retrieve group-project by group-project-key"));
	}

	/**
	 * Builds the project definition from the anonymous user group plus one group for each name in
	 * the current user-info session.
	 */
	private Project2 authorizeGroup(String projectName) {
		try {
			return ProjectDefinitions.create(projectName, //
					UserGroupFactory.anonymousUserGroup(), //
					UserInfoSessions.getCurrent() //
							.getGroupNames().stream() //
							.map(UserGroupFactory::ofName) //
							.collect(Collectors.toList()));
		} catch (UncheckedException e) {
			// This code is rethrown unchanged so callers can still see it; every other
			// UncheckedException is wrapped with the project and user.
			if (e.getCode() == CLIENT_ERROR_CODE.UM_GROUP_WITH_DISTINCT_EXTENTS_AND_PRINT_PROFILE_NOT_CHOSEN_YET) {
				throw e;
			}
			throw ThrowableUtil.wrap("Failed to get the authorized user group; project " + projectName + ", user "
					+ this.getIdentifier(), e);
		} catch (Exception e) {
			throw ThrowableUtil.wrap("Failed to get the authorized user group; project " + projectName + ", user "
					+ this.getIdentifier(), e);
		}
	}

	/**
	 * Picks the group through UserGroupResolver and marks it active on the token. Copying the
	 * extended properties into the login session is best effort: a failure there is only logged at
	 * WARN, and the selected group is still returned.
	 */
	private static AuthConfigHelper activateGroup(String identifier, String projectName, IUserToken userToken) {
		AuthConfigHelper selectedGroup = UserGroupResolver.resolveGroup(projectName, userToken);
		userToken.setNameOfActiveGroup(selectedGroup.getName());

		try {
			LoginSessions.getCurrent().setExtendedProperties(extendedPropertiesOf(userToken));
		} catch (Exception e) {
			if (Logs.USER.isEnabledFor(Level.WARN)) {
				Logs.USER.warn("retrieving extended properties of the 'UM 'user '" + identifier + "' failed!", e);
			}
		}
		if (Logs.AUTHORIZATION.isDebugEnabled()) {
			Logs.AUTHORIZATION.debug(
					"Group " + selectedGroup + " set as active group for the user " + identifier + " and project " + projectName);
		}
		return selectedGroup;
	}

	/**
	 * Only these six properties are copied into the login session by extendedPropertiesOf.
	 */
	public static final List<IExtendedProperty> EXTENDED_PROPERTIES = Arrays.asList( //
			EUserProperty.USER_FIRSTNAME, //
			EUserProperty.USER_LASTNAME, //
			EUserProperty.USER_PHONE, //
			EUserProperty.USER_MOBILEPHONE, //
			EUserProperty.USER_FAX, //
			EUserProperty.USER_EMAIL);

	/**
	 * Leaves out properties whose value is null or empty, so the map holds at most six entries; a
	 * user with only first name and e-mail set gives a map of two.
	 */
	protected static Map<IExtendedProperty, String> extendedPropertiesOf(IUserToken userToken) {
		IExtendedProperties extendedProperties = userToken.getExtendedProperties();
		Map<IExtendedProperty, String> contents = new HashMap<>();

		for (IExtendedProperty prop : EXTENDED_PROPERTIES) {
			String value = extendedProperties.get(prop);
			if (StringUtils.isNotEmpty(value)) {
				contents.put(prop, value);
			}
		}

		return contents;
	}

	/**
	 * The group is activated before the definition is built, so the token already names the
	 * selected group. The group list comes from the names set by setRoles, not from the login, and
	 * the token's extended properties are kept on this user for the credential lookups further
	 * down.
	 */
	private Project2 authorizeToken(String projectName, IUserToken userToken) {

		try {
			AuthConfigHelper selectedGroup = activateGroup(identifier, projectName, userToken);

			List<AuthConfigHelper> groupList = //
					projectNames.stream().map(AuthConfigHelper::new).collect(Collectors.toList());

			this.extendedProperties = userToken.getExtendedProperties();
			return ProjectDefinitions.create(projectName, //
					UserGroupFactory.of(userToken, selectedGroup, groupList), //
					UserInfoSessions.getCurrent() //
							.getGroupNames().stream() //
							.map(UserGroupFactory::ofName) //
							.collect(Collectors.toList()));
		} catch (UncheckedException e) {
			if (e.getCode() == CLIENT_ERROR_CODE.UM_GROUP_WITH_DISTINCT_EXTENTS_AND_PRINT_PROFILE_NOT_CHOSEN_YET) {
				throw e;
			}
			throw ThrowableUtil.wrap("Failed to get the authorized user group; project " + projectName + ", user "
					+ this.getIdentifier(), e);
		} catch (Exception e) {
			throw ThrowableUtil.wrap("Failed to get the authorized user group; project " + projectName + ", user "
					+ this.getIdentifier(), e);
		}
	}

	/**
	 * With a null argument the title of the session's current group project is the lookup key;
	 * otherwise the given group project's identifier is used. A found token has its active group
	 * set to the one in the user-group session, and any failure is wrapped.
	 */
	@Override
	public Optional<IUserToken> findTokenByRef(GroupProject groupProject) {
		try {
			Optional<IUserToken> activeToken = findTokenByName(null == groupProject //
					? GroupProjectSession.requireGroupProject().getProject().getTitle()//
					: groupProject.getIdentifier());
			activeToken.ifPresent(t -> t.setNameOfActiveGroup(UserGroupSession.currentUserGroup().getActiveGroup().getName()));
			return activeToken;
		} catch (Exception e) {
			throw ThrowableUtil.wrap("Failed to get the UM user to of " + toString(), e);
		}
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Initialised before the constructor body runs despite its position; stays empty until
	 * setRoles is called.
	 */
	private List<String> projectNames = new ArrayList<>();

	/**
	 * When usernames are displayed as login, a blank name gives the identifier alone and otherwise
	 * both, e.g. name "Field Crew" and identifier "crew1" give "Field Crew (crew1)". Otherwise a
	 * blank name gives an empty string and a set name is returned as is.
	 */
	@Override
	public String getKey() {
		String userName = getUserName();
		if (UserManager.isUsernameDisplayedAsLogin()) {
			return StringUtils.isBlank(userName) ? //
					toString() : //
					String.format("%s (%s)", userName, toString());
		}
		return StringUtils.isBlank(userName) ? "" : userName;
	}

	@Override
	public void setUserName(String name) {
		this.userInfo = name;
	}

	@Override
	public IExtendedProperties getExtendedProperties() {
		return extendedProperties;
	}

	/**
	 * Looks destinations up in the snapshot made at construction; the debug line prints "none" for
	 * a null or empty result.
	 */
	@Override
	public List<SwitchDestination> getSwitchDestinations(String projectName) {
		List<SwitchDestination> destinations = projectSwitcher.findDestinations(projectName);
		if (Logs.AUTHORIZATION.isDebugEnabled()) {
			StringBuilder result = new StringBuilder() //
					.append("Project Switch from ") //
					.append(projectName) //
					.append(": ");
			if (CollectionUtils.isEmpty(destinations)) {
				result.append("none");
			} else {
				result.append(destinations.toString());
			}
			Logs.AUTHORIZATION.debug(result.toString());
		}
		return destinations;
	}

	/**
	 * True with explicit credentials holding both a non-blank username and a non-blank password,
	 * or with both an associated login and password in the extended properties.
	 */
	@Override
	public boolean isActive() {
		return isExternal() || hasAssociatedProperties();
	}

	@Override
	public boolean isExternal() {
		return (associatedCredentials != null && //
				StringUtils.isNotBlank(associatedCredentials.getUsername()) && //
				!associatedCredentials.getPassword().isBlank());
	}

	@Override
	public void setPreferences(Credentials associatedCredentials) {
		this.associatedCredentials = associatedCredentials;
	}

	/**
	 * Login and password are chosen separately, each preferring the explicit credentials over the
	 * extended properties, so the result can mix the two sources. Returns null when no login is
	 * found.
	 */
	@Override
	public Credentials getPreferences() {
		String associatedLogin = getAssociatedLogin();
		if (associatedLogin != null) {
			return new PasswordCredentials(associatedLogin, getAssociatedPassword());
		}
		return null;
	}

	private String getAssociatedLogin() {
		if (hasAssociatedLogin()) {
			return associatedCredentials.getUsername();
		}
		if (extendedProperties != null) {
			return extendedProperties.get(EUserProperty.USER_ASSOCIATED_LOGIN);
		}
		return null;
	}

	private boolean hasAssociatedLogin() {
		return associatedCredentials != null && StringUtils.isNotBlank(associatedCredentials.getUsername());
	}

	/**
	 * Falls back to an empty password only when there are neither explicit credentials with a
	 * password nor extended properties.
	 */
	private Password getAssociatedPassword() {
		if (hasAssociatedPassword()) {
			return Passwords.of(associatedCredentials.getPassword().toString());
		} else if (extendedProperties != null) {
			return Passwords.of(extendedProperties.get(EUserProperty.USER_ASSOCIATED_PASSWORD));
		}
		return Passwords.empty();
	}

	private boolean hasAssociatedPassword() {
		return this.associatedCredentials != null && !this.associatedCredentials.getPassword().isBlank();
	}

	private boolean hasAssociatedProperties() {
		if (extendedProperties == null) {
			return false;
		}
		return StringUtils.isNotBlank(extendedProperties.get(EUserProperty.USER_ASSOCIATED_LOGIN))
				&& StringUtils.isNotBlank(extendedProperties.get(EUserProperty.USER_ASSOCIATED_PASSWORD));
	}

	@Override
	public IUserLogin getUserLogin() {
		return this.userLogin;
	}

	/**
	 * Clears the query store cache when the user is collected; the bookmark provider is not
	 * cleared here.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (querier != null) {
			querier.clear();
		}
		super.finalize();
	}

	/**
	 * The identifier serves as the user's text form in the error and log messages above and in
	 * getKey.
	 */
	@Override
	public String toString() {
		return this.identifier;
	}
}
