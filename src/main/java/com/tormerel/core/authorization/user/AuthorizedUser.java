package com.tormerel.core.authorization.user;

import at.co.synergis.usermgmt.itf.IExtendedProperties;
import at.co.synergis.usermgmt.itf.IUserGroup;
import at.co.synergis.usermgmt.itf.IUserLogin;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.access.AuthorizationQueries;
import com.tormerel.core.authorization.user.key.UserCache;
import com.tormerel.core.config.appli.SwitchDestination;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.resource.arcgis.FeatureServiceAgentFactory;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.table.view.FeatureServiceTableView;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.data.table.view.MapServiceTableView;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SimpleService;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.geobookmarks.BookmarkEntry;
import com.tormerel.functions.impl.geobookmarks.BookmarkStore;
import com.tormerel.functions.impl.geoprocessing.GeoprocessingTool;
import com.tormerel.functions.impl.markup.style.MarkupStyleSource;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.querying.user.result.QueryResultView;
import com.tormerel.functions.impl.querying.user.store.UserQueryStore;
import com.tormerel.functions.impl.tool.ToolEntry;
import com.tormerel.functions.impl.tool.WebIntegrationToolEntry;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;

import com.tormerel.functions.data.FilterableParameter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Cached at the application-middle scope under the name "Users", so one instance is shared by
 * every request that resolves the same profile key.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_MIDDLE, name = "Users")
public interface AuthorizedUser extends IdentifiableResource, AttributeValue, UserAccount {
	/**
	 * The cache handle this user is stored under; SessionUsers stores this handle, not the user
	 * itself, in the session.
	 */
	UserCache getProfile();

	String getUserName();

	/**
	 * changes the user name with a new value
	 *
	 * @param name the new user name
	 */
	void setUserName(String name);

	IExtendedProperties getExtendedProperties();

	boolean isActive();

	boolean isExternal();

	default void setPreferences(Credentials credentials) {
	}

	Credentials getPreferences();

	/**
	 * @return The IUserLogin for this user
	 */
	IUserLogin getUserLogin();

	Optional<IUserToken> findTokenByName(String name);

	Optional<IUserToken> findTokenByRef(GroupProject ref);

	String getKey();

	List<String> getGroupNames();

	BookmarkStore getGeoBookmarks(GroupProject ref);

	List<SwitchDestination> getSwitchDestinations(String projectIdentifier);

	UserQueryStore getProjectQueries(Project inProject);

	GroupProject getAuthorizable(String projectIdentifier);

	/** Same as {@link #getAuthorizable(String)}. */
	default GroupProject forProject(String projectIdentifier) {
		return getAuthorizable(projectIdentifier);
	}

	List<String> getRoles();

	/**
	 * Receives the group names from GroupNameResolver; for a role-based user these are the
	 * user-management group names, otherwise the names of the authentication roles.
	 */
	void setRoles(List<String> displayAndDescriptor);

	List<IUserGroup> findGroups(String groupName);

	List<IUserGroup> findGroupsByName(String groupName);

	/**
	 * @return true for internal users - otherwise false
	 */
	default boolean isInternal() {
		return false;
	}

	/**
	 * Every project-scoped lookup below has the same guard: without an active group project it
	 * returns an empty Optional or a new mutable list instead of calling requireGroupProject.
	 */
	default Optional<UserStoredQuery> findStoredQuery(String identifier) {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return Optional.empty();
		}

		// The guard above ensures requireGroupProject always finds a project here.
		return AuthorizationQueries.findStoredQuery(GroupProjectSession.requireGroupProject(), identifier);
	}

	default Optional<UserQuery> findQuery(String identifier) {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return Optional.empty();
		}

		return AuthorizationQueries.findQuery(GroupProjectSession.requireGroupProject(), identifier);
	}

	default List<UserQuery> getQueries() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listQueries(GroupProjectSession.requireGroupProject());
	}

	default List<QueryResultView> getConfiguredQueries(QUERY_Config configured, ResultDisplayTarget filterDisplayTarget) {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listQueryResults(GroupProjectSession.requireGroupProject(), configured, filterDisplayTarget);
	}

	default List<GeolocatorTypeQuery> getDataQueries() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listGeolocators(GroupProjectSession.requireGroupProject());
	}

	default Optional<GeolocatorTypeQuery> findDataQuery(String identifier) {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return Optional.empty();
		}

		return AuthorizationQueries.findGeolocator(GroupProjectSession.requireGroupProject(), identifier);
	}

	default Optional<JdbcTableView> findFeatureQuery(String identifier) {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return Optional.empty();
		}

		return AuthorizationQueries.findJdbcTable(GroupProjectSession.requireGroupProject(), identifier);
	}

	default List<JdbcTableView> getFeatureQueries() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listJdbcTables(GroupProjectSession.requireGroupProject());
	}

	default List<MapServiceTableView> getTableQueries() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listMapServiceTables(GroupProjectSession.requireGroupProject());
	}

	default List<FeatureServiceTableView> getRelations() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listFeatureServiceTables(GroupProjectSession.requireGroupProject());
	}

	default List<UserQuerySource> getActions(EAuthorizableAction tool) {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listContainers(GroupProjectSession.requireGroupProject(), tool);
	}

	/**
	 * Unlike most lookups here, the result does not depend on the group project; the project check
	 * only gates whether the factory is consulted at all.
	 */
	default List<FeatureServiceEditLayer> getAgsServices() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return FeatureServiceAgentFactory.current().getFeatureServiceLayers();
	}

	/** Same as {@link #getAgsServices()}: the feature service edit tables of the user. */
	default List<FeatureServiceEditLayer> getEditTables() {
		return getAgsServices();
	}

	/**
	 * The layers come from the current user's edit-layer access, not from this instance, so
	 * calling it on some other user still reads the session's user.
	 */
	default List<EditLayerSource> getWfsLayers() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return EditLayersAccess.getForCurrentUser().getWfsLayers();
	}

	/**
	 * The result joins three sources in order: the user's own map layers of the given source type,
	 * then the project layers, then the conditional project layers.
	 */
	default List<AuthorizableUserLayer> getLayers(EAuthorizableAction action, MapService<?> layerSourceType) {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		List<AuthorizableUserLayer> userMapLayers = LayerAccesses.currentAccess().listLayersOf(action, layerSourceType);
		// Only the user's own layers are pruned, in place, before merging; the two project lists
		// are added as returned.
		AuthorizationQueries.pruneUnusable(AuthorizableUserLayer.class, action, userMapLayers);
		List<AuthorizableUserLayer> projectLayers = AuthorizationQueries.listLayers(AuthorizableUserLayer.class, action);
		List<AuthorizableUserLayer> projectConditionalLayers = AuthorizationQueries.listIdentifiableLayers(AuthorizableUserLayer.class, action);

		// Duplicates across the three sources are kept, because mergeLists only concatenates.
		return mergeLists(userMapLayers, projectLayers, projectConditionalLayers);
	}

	/**
	 * Same as getLayers, but the user's layers are not filtered by source type.
	 */
	default List<AuthorizableUserLayer> getLayersFor(EAuthorizableAction action) {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		List<AuthorizableUserLayer> userMapLayers = LayerAccesses.currentAccess().listLayers(action);
		AuthorizationQueries.pruneUnusable(AuthorizableUserLayer.class, action, userMapLayers);
		List<AuthorizableUserLayer> projectLayers = AuthorizationQueries.listLayers(AuthorizableUserLayer.class, action);
		List<AuthorizableUserLayer> projectConditionalLayers = AuthorizationQueries.listIdentifiableLayers(AuthorizableUserLayer.class, action);

		return mergeLists(userMapLayers, projectLayers, projectConditionalLayers);
	}

	default List<ProjectIdentifiable> getObjects(EAuthorizableAction action, Object... layerSourceType) {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		// The varargs source types narrow only the user's containers; the project lists below
		// ignore them.
		List<ProjectIdentifiable> userObjects = AuthorizationQueries.listConfigurableContainers(GroupProjectSession.requireGroupProject(), action, layerSourceType);
		AuthorizationQueries.pruneUnusable(ProjectIdentifiable.class, action, userObjects);
		List<ProjectIdentifiable> projectObjects = AuthorizationQueries.listLayers(ProjectIdentifiable.class, action);
		List<ProjectIdentifiable> projectConditionalObjects = AuthorizationQueries.listIdentifiableLayers(ProjectIdentifiable.class, action);

		return mergeLists(userObjects, projectObjects, projectConditionalObjects);
	}

	/**
	 * Concatenates in argument order without removing duplicates; each list must be non-null, or
	 * addAll throws a NullPointerException.
	 */
	public static <T extends ProjectIdentifiable> List<T> mergeLists(List<T> list1, List<T> list2, List<T> list3) {
		List<T> result = new ArrayList<>();

		result.addAll(list1);
		result.addAll(list2);
		result.addAll(list3);

		return result;
	}

	/**
	 * The warning suppression has no effect on a method whose signature uses only wildcards.
	 */
	@SuppressWarnings("rawtypes")
	default List<SimpleService<?>> getGeoServerLayers() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listNetworkAnalysisServices(GroupProjectSession.requireGroupProject());
	}

	default List<BookmarkEntry> getBookmarks() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listGeobookmarks(GroupProjectSession.requireGroupProject());
	}

	default List<BasemapTocItem> getTocEntries() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listBaseMapViews(GroupProjectSession.requireGroupProject());
	}

	default List<GeoprocessingTool> getNodes() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listGeoprocessingTools(GroupProjectSession.requireGroupProject());
	}

	default List<MarkupStyleSource> getAddons() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listMarkupStyles(GroupProjectSession.requireGroupProject());
	}

	default List<WebIntegrationToolEntry> getTools() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listWebIntegrationTools(GroupProjectSession.requireGroupProject());
	}

	default List<ToolEntry> getTasks() {
		if (!GroupProjectSession.isGroupProjectActive()) {
			return new ArrayList<>();
		}

		return AuthorizationQueries.listToolEntries(GroupProjectSession.requireGroupProject());
	}

	/** Same as {@link #getGeoBookmarks(GroupProject)}. */
	default BookmarkStore getUserData(GroupProject ref) {
		return getGeoBookmarks(ref);
	}

	/** True when the user has an associated login (see {@link #getUserLogin()}). */
	default boolean hasLogin() {
		return getUserLogin() != null;
	}

	/** Same as {@link #getQueries()}. */
	default List<UserQuery> getUserQueries() {
		return getQueries();
	}

	/** Same as {@link #getLayersFor(EAuthorizableAction)}. */
	default List<AuthorizableUserLayer> getAuthorizedLayers(EAuthorizableAction action) {
		return getLayersFor(action);
	}

	/** Same as {@link #getLayers(EAuthorizableAction, MapService)}. */
	default List<AuthorizableUserLayer> getAuthorizedLayers(EAuthorizableAction action, MapService<?> layerSourceType) {
		return getLayers(action, layerSourceType);
	}

	/** Same as {@link #getGeoBookmarks(GroupProject)}. */
	default BookmarkStore getBookmarkStore(GroupProject ref) {
		return getGeoBookmarks(ref);
	}

	/** Same as {@link #getGeoBookmarks(GroupProject)}. */
	default BookmarkStore resolveBookmarks(GroupProject ref) {
		return getGeoBookmarks(ref);
	}

	/** Same as {@link #getSwitchDestinations(String)}. */
	default List<SwitchDestination> findSwitchDestinations(String projectIdentifier) {
		return getSwitchDestinations(projectIdentifier);
	}

	/** Same as {@link #getProjectQueries(Project)}. */
	default UserQueryStore getQueryStore(Project inProject) {
		return getProjectQueries(inProject);
	}

	/** Same as {@link #getAuthorizable(String)}. */
	default GroupProject getGroupProject(String projectIdentifier) {
		return getAuthorizable(projectIdentifier);
	}

	/** Same as {@link #getConfiguredQueries(QUERY_Config, ResultDisplayTarget)}. */
	default List<QueryResultView> getViews(QUERY_Config configured, ResultDisplayTarget filterDisplayTarget) {
		return getConfiguredQueries(configured, filterDisplayTarget);
	}

	/** Same as {@link #getFeatureQueries()}. */
	default List<JdbcTableView> getJdbcTableViews() {
		return getFeatureQueries();
	}

	/** Same as {@link #getTableQueries()}. */
	default List<MapServiceTableView> getMapTables() {
		return getTableQueries();
	}

	/** Same as {@link #getRelations()}. */
	default List<FeatureServiceTableView> getFeatureServiceTableViews() {
		return getRelations();
	}

	/** Same as {@link #getRelations()}. */
	default List<FeatureServiceTableView> getFeatureTables() {
		return getRelations();
	}

	/** Same as {@link #getNodes()}. */
	default List<GeoprocessingTool> getGeoprocessingTools() {
		return getNodes();
	}

	/** Same as {@link #getAddons()}. */
	default List<MarkupStyleSource> getMarkupStyles() {
		return getAddons();
	}

	/** Same as {@link #getTools()}. */
	default List<WebIntegrationToolEntry> getCustomTools() {
		return getTools();
	}

	/** Same as {@link #getActions(EAuthorizableAction)}. */
	default List<UserQuerySource> getAuthorizables(EAuthorizableAction tool) {
		return getActions(tool);
	}

	/** Same as {@link #getActions(EAuthorizableAction)}, typed as the caller needs. */
	@SuppressWarnings("unchecked")
	default <T extends UserQuerySource> List<T> getAuthorized(EAuthorizableAction action) {
		return (List<T>) getActions(action);
	}

	/** Same as {@link #getLayers(EAuthorizableAction, MapService)}. */
	default List<AuthorizableUserLayer> findAuthorizations(EAuthorizableAction action, MapService<?> service) {
		return getLayers(action, service);
	}

	/** The layers authorized for the action whose identifier or name is the given one. */
	default List<AuthorizableUserLayer> findLayers(EAuthorizableAction action, String id) {
		List<AuthorizableUserLayer> found = new ArrayList<>();
		for (AuthorizableUserLayer layer : getLayersFor(action)) {
			if (id != null && (id.equals(layer.getId()) || id.equals(layer.getIdentifier()) || id.equals(layer.getLabel()))) {
				found.add(layer);
			}
		}
		return found;
	}

	/**
	 * The licences under which the user may perform the action: the installed licence (see
	 * LicenseHolder) when the user has layers for the action; empty otherwise.
	 */
	default List<com.tormerel.core.authorization.license.License> getAuthorizedList(EAuthorizableAction action) {
		final List<com.tormerel.core.authorization.license.License> licenses = new ArrayList<>();
		if (!getLayersFor(action).isEmpty()) {
			final com.tormerel.core.authorization.license.License license = com.tormerel.core.application.InjectorHolder.getInjector()
					.getInstance(com.tormerel.core.authorization.license.LicenseHolder.class).getLicense();
			if (license != null) {
				licenses.add(license);
			}
		}
		return licenses;
	}

	/** Every layer the user is authorized for (see {@link #getLayers()}). */
	default List<AuthorizableUserLayer> getAccessRights() {
		return getLayers();
	}

	/** The layers authorized for the action whose id (as the client knows it), identifier or name is the given one, as a list that may be added to. */
	default List<FilterableParameter<?>> getLayers(EAuthorizableAction action, String id) {
		return new ArrayList<>(findLayers(action, id));
	}

	/** The first authorized layer of any action whose identifier is the given one. */
	default Optional<AuthorizableUserLayer> findLayer(String id) {
		return getLayersFor(EAuthorizableAction.ANY).stream().filter(l -> id != null && id.equals(l.getIdentifier())).findFirst();
	}

	/** The first query source (layer, table, ...) of any action whose identifier is the given one. */
	default Optional<UserQuerySource> findLayerById(String id) {
		return getActions(EAuthorizableAction.ANY).stream().filter(s -> id != null && id.equals(s.getIdentifier())).findFirst();
	}

	/** Same as {@link #getGeoServerLayers()}: the network analysis services of the user. */
	default List<SimpleService<?>> getAuthorizedServices() {
		return getGeoServerLayers();
	}

	/** Same as {@link #getWfsLayers()}. */
	default List<EditLayerSource> getAuthorizedWfsLayers() {
		return getWfsLayers();
	}

	/** Same as {@link #getTocEntries()}. */
	default List<BasemapTocItem> getBasemapModels() {
		return getTocEntries();
	}

	/** Same as {@link #getBookmarks()}. */
	default List<BookmarkEntry> getGeoBookmarks() {
		return getBookmarks();
	}

	/** The name the user is shown with; same as {@link #getUserName()}. */
	default String getDisplayName() {
		return getUserName();
	}

	/** The layers the user may query attributively. */
	default List<AuthorizableUserLayer> getQueryLayers() {
		return getLayersFor(EAuthorizableAction.QUERY_ATTRIBUTIVE);
	}

	/** Same as {@link #getQueries()}. */
	default List<UserQuery> getStoredQueries() {
		return getQueries();
	}

	/** Same as {@link #findStoredQuery(String)}. */
	default Optional<UserStoredQuery> getStoredQuery(String identifier) {
		return findStoredQuery(identifier);
	}

	/** Same as {@link #findStoredQuery(String)}. */
	default Optional<UserStoredQuery> getStoredQueryById(String identifier) {
		return findStoredQuery(identifier);
	}

	/** Same as {@link #getFeatureQueries()}. */
	default List<JdbcTableView> getTableViews() {
		return getFeatureQueries();
	}

	/** Same as {@link #findQuery(String)}. */
	default Optional<UserQuery> getUserQuery(String identifier) {
		return findQuery(identifier);
	}

	/** Same as {@link #findQuery(String)}. */
	default Optional<UserQuery> getUserQueryById(String identifier) {
		return findQuery(identifier);
	}

	/** Same as {@link #getProjectQueries(Project)}. */
	default UserQueryStore resolveUser(Project inProject) {
		return getProjectQueries(inProject);
	}

	/** The user as shown in the log context: the user name. */
	default String getUserInfo() {
		return getUserName();
	}

	/** Same as {@link #getAuthorizable(String)}: opens the group project of the project. */
	default GroupProject openProject(String projectIdentifier) {
		return getAuthorizable(projectIdentifier);
	}

	/** Same as {@link #getLayersFor(EAuthorizableAction)}: the layers of the user for the action. */
	default List<AuthorizableUserLayer> getLayers(EAuthorizableAction action) {
		return getLayersFor(action);
	}

	/** Every layer of the user ({@link #getLayersFor(EAuthorizableAction)} for any action). */
	default List<AuthorizableUserLayer> getLayers() {
		return getLayersFor(EAuthorizableAction.ANY);
	}

	/** The store of the user's saved queries in the project (see UserQueryStoreFactory#open). */
	default com.tormerel.functions.impl.querying.user.store.UserQueryStore findTokenByRef(Project project) {
		return com.tormerel.functions.impl.querying.user.store.UserQueryStoreFactory.open(project,
				this instanceof User ? (User) this : new User(getIdentifier()));
	}
}
