/*
 * Builds and holds one user group's authorized view of a project. The constructor takes the group
 * definition and its optional user token and registers the instance in the session. It then runs a
 * fixed sequence of init steps that filter the project's resources, tools, services, extents,
 * bookmarks and styles for that group, and these steps report progress to a TimedAction. Results
 * are stored in fields and served by getters, while the Project itself is fetched from
 * ProjectRegistry through projectRef on each call. Several steps read state set by earlier ones:
 * accessFlags gates geoprocessing and markup configs, mapServices feeds the layer manager, and the
 * full extent bounds the initial extent and clips bookmarks, so the constructor's call order must
 * be kept. The trailing methods return the same objects under other names.
 */
package com.tormerel.core.authorization;

import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;

import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;

import com.tormerel.core.config.project.EXTERNALAPP_STATICLINK_Config;
import com.tormerel.functions.impl.externalapp4.ParameterizedExternalApp;

import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

import at.co.synergis.usermgmt.itf.IGeoSpatialExtent;
import at.co.synergis.usermgmt.itf.IUserToken;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.comm.beans.wocomm_cs.Display_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.authorization.access.ResourceAuthorizer;
import com.tormerel.core.authorization.placeholder.ClientIdentity;
import com.tormerel.core.authorization.toolaccess2.AccessFlagSet;
import com.tormerel.core.authorization.toolaccess2.AdditionalFlagsCollector;
import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.info.UserGroupRightsHolder;
import com.tormerel.core.authorization.toolbar.BasemapViews;
import com.tormerel.core.authorization.toolbar.GroupProjectToolbar;
import com.tormerel.core.authorization.toolbar.ToolbarManager;
import com.tormerel.core.authorization.geooffice.GeoOfficeOnlineAuthorization;
import com.tormerel.core.authorization.layerlists.ToolLayerManager;
import com.tormerel.core.authorization.query.GeolocatorRegistry;
import com.tormerel.core.authorization.query.UserQueryProvider;
import com.tormerel.core.authorization.fts.FtsAuthorization;
import com.tormerel.core.authorization.service.NetworkAnalysisRights;
import com.tormerel.core.authorization.service.UserServiceRights;
import com.tormerel.core.authorization.tables.TableManager;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.config.project.TOOL_MARKUP_Config;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.holder.ManagedResource;
import com.tormerel.core.holder.ReferenceProvider;
import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectBinding;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.registry.ProjectRegistry;
import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.resource.group.ResourceFilterFactory;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttributes;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.logging.scope.TaskType;
import com.tormerel.core.util.logging.scope.TimedActionRegistry;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.srs.SpatialReferenceKeys;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.UserFilters;
import com.tormerel.functions.impl.fts.model.adapter.FtsUserFeatureTypeQuery;
import com.tormerel.functions.impl.geobookmarks.BookmarkEntry;
import com.tormerel.functions.impl.geoprocessing.GeoprocessingTool;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.markup.style.MarkupStyleSource;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.snap.SnapLayerManager;
import com.tormerel.functions.impl.legend.LegendBuilder;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.AuthorizedToolSetBuilder;
import com.tormerel.functions.impl.tool.ToolGroupSelection;
import com.tormerel.functions.impl.overview.OverviewMap;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Registers the class with the CachedObject cache under the name Projects in the APPLI_MIDDLE
 * scope.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_MIDDLE, name = "Projects")
public class GroupProject implements ProjectIdentifiable, ManagedResource, ReferenceProvider<Project>, AttributeValue {

  /**
   * Only a reference is kept; getProject resolves it through ProjectRegistry on each call, so
   * callers get whatever the registry returns for it at call time.
   */
  private final ProjectReference projectRef;
  /**
   * The project name taken from the source; getKey, getProjectKey and getProjectName return it.
   */
  private final String key;
  /**
   * The source's identifier; toString prints it as the key, unlike getIdentifier, which returns
   * the project title.
   */
  private final String groupIdentifier;
  /**
   * Handle to the group rights set once in the constructor; getUmGroupIdentifier and
   * getUmGroupNames read through it, and computeFullExtent passes its value as error context.
   */
  private final ResourceHandle<UserGroupRights> umGroups;
  /**
   * Set by computeInitialExtent; it is null when neither the token nor the project gives an
   * extent, or when intersecting with the full extent gives null.
   */
  private EnvelopeSyn initialExtent;
  /**
   * Records where the initial extent came from (token, or a project that reports an extent),
   * independent of whether the stored envelope ended up null.
   */
  private boolean initialExtentSet;
  /**
   * Set by computeFullExtent and read by computeInitialExtent and loadGeobookmarks, so it must be
   * assigned before both of them run.
   */
  private EnvelopeSyn fullExtent;
  private boolean fullExtentSet;
  private OverviewMap<?> overview;
  private final UserQueryProvider featureTypeAuthorization;
  private GroupProjectToolbar accessControl;
  private LegendBuilder legend;
  private ToolLayerManager layers;
  private BasemapViews basemaps;
  private UserServiceRights mapServices;
  private NetworkAnalysisRights networkAnalysis;
  /**
   * Null until initGeolocators, which only ever stores Optional.of, so the Optional is non-empty
   * once the constructor completes.
   */
  private Optional<GeolocatorRegistry> geolocators;
  private FtsAuthorization fullTextSearch;
  /**
   * Unmodifiable copy of the project's map service links taken during initialization.
   */
  private List<MapService<?>> featureServices;
  private final ToolbarManager toolbar;
  private TableManager tables;
  /**
   * A Hashtable: each call is synchronized, and a null key or value throws NullPointerException on
   * put, as does a null key on get.
   */
  private final Hashtable<Object, FilterableField> dataFields;
  private SnapLayerManager snapProfiles;
  /**
   * Filled lazily by getDisplayType, with one entry per spatial reference key.
   */
  private final Map<Object, Display_Type_List> displayTypes;
  private List<GeoprocessingTool> geoprocessingTools;
  /**
   * Empty when there is no token, no client id, or the user management lookup fails.
   */
  private Optional<ClientIdentity> clientIdentifier;
  private List<BookmarkEntry> geoBookmarks;
  private List<MarkupStyleSource> markupStyles;
  /**
   * Built from the toolbar access flags; it decides isAllowedResource and which geoprocessing and
   * markup configs are kept.
   */
  private final ResourceAuthorizer accessFlags;
  /**
   * True only while the constructor runs, so collaborators handed this during construction can ask
   * isInitializing.
   */
  private boolean initializing;
  private ProjectResources groupResources;
  private GeoOfficeOnlineAuthorization geoOfficeTools;
  /**
   * Changed only through setSessionFlag; this class does nothing else with it.
   */
  private boolean sessionFlag = false;


  /**
   * Every field is derived from the source's group definition, its optional user token and the
   * project found in the registry; the TimedAction collects progress messages and nested blocks
   * for the whole run.
   */
  public GroupProject(final Project2 source, final TimedAction timedAction) {
    this.key = source.getName();
    this.groupIdentifier = source.getIdentifier();
    // Set first so that collaborators created below, which receive this, see the instance as
    // initializing; the finally block clears it on both success and failure.
    this.initializing = true;

    // Declared outside the try so wrapInitFailure can name the user; it stays null if the failure
    // comes before the token is read.
    IUserToken token = null;
    final List<AuthorizationIdentity> authorizationIdentities = new ArrayList<>();

    try {
      final UserGroupRights groupRights = source.getDefinition();
      // A missing definition is reported with the OUT_OF_DATE code instead of failing later on a
      // null dereference.
      if (groupRights == null) {
        throw new UncheckedException("There are no um user groups set when initializing the project; may be"
                + " the project has been reloaded before a minute ago.", null, LOG_ERROR_CODE.OUT_OF_DATE);
      }
      // The holder supplies the rights, loading them through source::getDefinition when it has
      // none yet.
      this.umGroups = UserGroupRightsHolder.of(groupRights).getOrLoad(source::getDefinition);
      // A definition without a token yields null here; the steps below then receive null, and
      // wrapInitFailure reports such a user as N/A or anonymous.
      token = groupRights.getUserToken().orElseGet(() -> null);

      // These identities are later applied one by one as named-user filters in initGroupResources.
      authorizationIdentities.addAll(source.getKeys());

      // projectRef must exist before loadProject, because getProject resolves the project through
      // it.
      this.projectRef = ProjectReference.updateNote(source.getName());
      // Puts this instance into the session attribute GROUP_PROJECT before any init step runs.
      joinSession();

      // Fails early when the registry holds no project for the reference.
      final Project project = loadProject(source);
      logGroupContext(source, project, timedAction);

      timedAction.addMessage(
              "Live resources, queries, forms, search fields, initializing...");
      // These final collaborators are built with a reference to this partly constructed instance;
      // ToolbarManager is used later by checkToolFunctionality and checkFunctionality, and the
      // UserQueryProvider by initWfsFeatureTypes.
      this.toolbar = new ToolbarManager(this);
      this.featureTypeAuthorization = new UserQueryProvider(this);
      this.dataFields = new Hashtable<>();
      this.displayTypes = new HashMap<>();
      timedAction.addMessage(
              "Live resources, queries, forms, search fields, done!");

      // The flags are resolved once and shared: the same Optional feeds both the
      // ResourceAuthorizer and the filter of the tool set.
      final Optional<AccessFlagSet> toolbarFlags = createToolbarFlags(token, timedAction);
      // accessFlags must be set here, before createGeoprocessingTools and createMarkupStyles read
      // it.
      this.accessFlags = createResourceAuthorizer(toolbarFlags);
      final ToolGroupSelection baseTools = buildToolbar(token, toolbarFlags, timedAction);

      // Order matters in the calls below. initGroupResources supplies getGroupFilter for the WFS
      // types. initMapServices supplies the rights passed to initLayers. initExtents must precede
      // initGeobookmarks because bookmarks are clipped to the full extent. The tool set from
      // buildToolbar is checked only after the other rights exist.
      initClientIdentifier(token, timedAction);
      initGroupResources(token, authorizationIdentities, timedAction);
      initBasemaps(token, timedAction);
      initMapServices(token, timedAction);
      initNetworkAnalysis(token, project, timedAction);
      initFeatureServices(project, timedAction);
      // Uses the provider created above to attach user queries to the group's WFS feature types.
      initWfsFeatureTypes(getWfsFeatureTypes(), timedAction);
      initGeolocators(timedAction);
      initLayers(mapServices, timedAction);
      initSnapProfiles(project, timedAction);
      initAccessControl(token, timedAction);
      initExtents(token, project, timedAction);
      initOverview(token, timedAction);
      initGeobookmarks(timedAction);
      initTables(token, timedAction);
      initFullTextSearch(timedAction);
      // Tools are checked before the other functionalities, and both checks go through the same
      // ToolbarManager.
      checkToolFunctionality(baseTools, timedAction);
      checkFunctionality(timedAction);
      initGeoprocessingTools(timedAction, project);
      initMarkupStyles(timedAction, project);
      initGeoOfficeTools(timedAction, project, token, groupRights);

      timedAction.addMessage("Completed!");
    } catch (final Exception ex) {
      // Every exception, checked or unchecked, is rethrown as an UncheckedException that names the
      // project and the user.
      throw wrapInitFailure(source, token, ex);
    } finally {
      initializing = false;
    }
  }


  /**
   * Resolves the project through projectRef. A null result becomes an exception carrying the
   * project name; otherwise the project's title is bound through ProjectBinding before the project
   * is returned.
   */
  private Project loadProject(final Project2 source) {
    final Project project = this.getProject();
    if (project == null) {
      throw ThrowableUtil.create(String.format("Project %s not available (got or created).",
              source.getName()));
    }
    ProjectBinding.bind(project.getTitle());
    return project;
  }


  /**
   * Without a token the user is given as N/A or anonymous; wrapWithCode receives a null code.
   */
  private static UncheckedException wrapInitFailure(final Project2 source, final IUserToken token,
                                                    final Exception ex) {
    final String userName = token != null ? token.getUserName() : "N/A or anonymous";
    return ThrowableUtil.wrapWithCode(
            String.format("Failed to initialize the project %s for the user %s ", source.getName(), userName), ex,
            null);
  }


  public String getKey() {
    return this.key;
  }


  /**
   * Holds the project resources narrowed by the user and named-user filters; it is null until
   * initGroupResources has run.
   */
  public ProjectResources getGroupFilter() {
    return groupResources;
  }


  /**
   * Read from UserFilters.current on each call rather than stored in this instance.
   */
  public Optional<UserFilterSet> getUserFilter() {
    return UserFilters.current();
  }


  /**
   * Runs only for a definition without a user token: the timed action is registered under
   * GROUP_PROJECT_INIT with the project identifier, and a message records which definition it runs
   * for.
   */
  protected void logGroupContext(final Project2 source, final Project project, final TimedAction timedAction) {
    if (!source.getDefinition().getUserToken().isPresent()) {
      TimedActionRegistry.register(TaskType.GROUP_PROJECT_INIT, project.getIdentifier(), timedAction);
      timedAction.addMessage("In the context of: " + source.getDefinition().getIdentifier());
    }
  }


  public boolean isInitializing() {
    return this.initializing;
  }


  boolean isUsingDynamicSelection() {
    // True only when the reference, its resource and that resource's initialized state are all
    // present; any missing link gives false rather than an exception.
    return projectRef != null && projectRef.getResource() != null && projectRef.getResource().isInitialized();
  }


  public GroupProjectToolbar getAccessControl() {
    return accessControl;
  }


  protected void initAccessControl(final IUserToken token, final TimedAction timedAction) {
    this.accessControl = new GroupProjectToolbar(this, token, timedAction);
  }


  public LegendBuilder getLegend() {
    // Built lazily on the first call from the group's DISPLAY-authorized edit layers and the
    // project's LEGEND_DYNAMIC_Config; without that config nothing is cached, so the lookup
    // repeats on every call.
    if (legend == null) {
      final List serviceLayers = this.getGroupFilter().getEditLayers()
              .getAuthorizedFor(EAuthorizableAction.DISPLAY);

      final LEGEND_DYNAMIC_Config dynamicConfig = getProject().getConfig(LEGEND_DYNAMIC_Config.class);
      if (dynamicConfig != null) {
        legend = new LegendBuilder(dynamicConfig, getProject().getTitle(), serviceLayers);
      }
    }
    // A built legend with no items is kept but reported as null, so callers see the same result as
    // when there is no configuration.
    if (legend != null && legend.hasItems()) {
      return legend;
    }
    return null;
  }


  @SuppressWarnings("squid:S3014")
  protected void initClientIdentifier(final IUserToken token, final TimedAction timedAction) {
    timedAction.addMessage("Client identifier (mandator)...");
    try {
      // StringUtils.isEmpty treats a null client id and an empty one alike, so both give
      // Optional.empty.
      if (token == null || StringUtils.isEmpty(token.getClientId())) {
        this.clientIdentifier = Optional.empty();
      } else {
        this.clientIdentifier = Optional.of(new ClientIdentity(token.getClientId()));
      }
    } catch (final UserMgmtException ex) {
      final String msg = String.format("Getting client identifier from UM failed: %s", ex);
      timedAction.addMessage(msg);
      Logs.USER.error(msg);
      this.clientIdentifier = Optional.empty();
    }
  }


  protected void checkFunctionality(final TimedAction timedAction) {
    timedAction.beginBlock("Checking functionality (other than the tools) requirements...");
    try {
      toolbar.updateFunctionalities(timedAction);
    } finally {
      // endBlock sits in finally so each timed block's begin and end stay paired even when the
      // update throws; the other block-based init steps follow the same pattern.
      timedAction.endBlock("Checking functionality (other than the tools) requirements, done!");
    }
  }


  protected void checkToolFunctionality(final ToolGroupSelection toolGroup, final TimedAction timedAction) {
    timedAction.beginBlock("Checking functionality (the tools) requirements...");
    try {
      // Hands the tool set produced by buildToolbar to the ToolbarManager for its requirement
      // checks.
      toolbar.updateToolbars(toolGroup, timedAction);
    } finally {
      timedAction.endBlock("Checking functionality (the tools) requirements, done!");
    }
  }


  protected void initLayers(final UserServiceRights services, final TimedAction timedAction) {
    timedAction.beginBlock("Layers, initializing...");
    try {
      this.layers = createLayerManager(services, timedAction);
    } finally {
      timedAction.endBlock("Layers, done!");
    }
  }


  @SuppressWarnings("deprecation")
  protected ToolLayerManager createLayerManager(final UserServiceRights services, final TimedAction timedAction) {
    return new ToolLayerManager(this, services.getLayerRights(), timedAction);
  }


  protected void initTables(final IUserToken token, final TimedAction timedAction) {
    timedAction.beginBlock("Tables, initializing...");
    try {
      this.tables = createTableManager(token, timedAction);
    } finally {
      timedAction.endBlock("Tables, done!");
    }
  }


  /**
   * Overridable factory, in the same way as createLayerManager.
   */
  protected TableManager createTableManager(final IUserToken token, final TimedAction timedAction) {
    return new TableManager(this, token, timedAction);
  }


  protected void initGeobookmarks(final TimedAction timedAction) {
    timedAction.beginBlock("Geobookmarks, initializing...");
    try {
      // loadGeobookmarks reads fullExtent, so initExtents must already have run.
      this.geoBookmarks = loadGeobookmarks(timedAction);
    } finally {
      timedAction.endBlock("Geobookmarks, done!");
    }
  }


  protected void initExtents(final IUserToken token, final Project project, final TimedAction timedAction) {
    timedAction.beginBlock("Extents, initializing...");
    try {
      // The full extent comes first because computeInitialExtent intersects its result with
      // this.fullExtent.
      initFullExtent(token, timedAction, project);
      initInitialExtent(token, timedAction, project);
    } finally {
      timedAction.endBlock("Extents, done!");
    }
  }


  private void initFullExtent(final IUserToken token, final TimedAction timedAction, final Project project) {
    timedAction.addMessage("Full extent, initializing...");
    final Pair<EnvelopeSyn, Boolean> pair = computeFullExtent(project, token);
    this.fullExtent = pair.getLeft();
    // The envelope and its flag come as a pair, so both fields are set from one computation.
    this.fullExtentSet = pair.getRight();
    timedAction.addMessage("Full extent, done!");
  }


  private void initInitialExtent(final IUserToken token, final TimedAction timedAction, final Project project) {
    timedAction.addMessage("Initial extent, initializing...");
    final Pair<EnvelopeSyn, Boolean> pair = computeInitialExtent(project, token);
    this.initialExtent = pair.getLeft();
    this.initialExtentSet = pair.getRight();
    timedAction.addMessage("Initial extent, done!");
  }


  protected void initOverview(final IUserToken token, final TimedAction timedAction) {
    timedAction.addMessage("Overview, creating...");
    this.overview = createOverview(token);
    timedAction.addMessage("Overview, done!");
  }


  protected void initSnapProfiles(final Project project, final TimedAction timedAction) {
    timedAction.addMessage("Snap profiles, initializing...");
    this.snapProfiles = new SnapLayerManager(project);
    timedAction.addMessage("Snap profiles, done!");
  }


  protected void initGeolocators(final TimedAction timedAction) {
    timedAction.beginBlock("Geolocators, initializing...");
    // The registry receives this instance and can read any state set by the steps before it.
    this.geolocators = Optional.of(new GeolocatorRegistry(this, timedAction));
    timedAction.endBlock("Geolocators, done!");
  }


  protected void initWfsFeatureTypes(final UserQueryProvider queryProvider, final TimedAction timedAction) {
    timedAction.addMessage("WFS feature types, initializing...");

    for (final FeatureTypeSource featureType : getGroupFilter().getWfsQueryTypes().getFeatureTypes()) {
      // A feature type with no matching user query keeps its current query; the provider looks the
      // query up by the feature type itself.
      queryProvider.findQuery(featureType).ifPresent(featureType::setUserQuery);
      // getResource is called for each feature type and its result discarded, so any work it does
      // happens during initialization rather than on first use.
      featureType.getResource();
    }
    timedAction.addMessage("WFS feature types, done!");
  }


  protected void initFeatureServices(final Project project, final TimedAction timedAction) {
    timedAction.addMessage("Feature services, initializing...");
    // The list is copied and wrapped, so callers cannot change it and later changes to the
    // project's links are not reflected here.
    this.featureServices = Collections.unmodifiableList(new ArrayList<>(project.getMapServiceLinks()));
    timedAction.addMessage("Feature services, done!");
  }


  protected void initNetworkAnalysis(final IUserToken token, final Project project, final TimedAction timedAction) {
    timedAction.addMessage("Network analysis services, initializing...");
    // Uses the user management group identifier read through umGroups, which the constructor set
    // at its start.
    this.networkAnalysis = new NetworkAnalysisRights(project, this.getUmGroupIdentifier(), token, timedAction);
    timedAction.addMessage("Network analysis services, done!");
  }


  protected void initMapServices(final IUserToken token, final TimedAction timedAction) {
    timedAction.addMessage("Map services, initializing...");
    this.mapServices = new UserServiceRights(this, token, timedAction);
    timedAction.addMessage("Map services, done!");
  }


  /**
   * Static because the flags depend only on the token, not on this instance; the returned Optional
   * may be empty.
   */
  protected static Optional<AccessFlagSet> createToolbarFlags(final IUserToken token,
                                                              final TimedAction timedAction) {
    timedAction.beginBlock("Toolbar (access flags), initializing...");
    try {
      return new AdditionalFlagsCollector()
              .setListener(timedAction)
              .setUserToken(token)
              .resolveFlags();
    } finally {
      timedAction.endBlock("Toolbar (access flags), done!");
    }
  }


  protected ResourceAuthorizer createResourceAuthorizer(final Optional<AccessFlagSet> toolbarFlags) {
    return new ResourceAuthorizer(this, toolbarFlags);
  }


  protected ToolGroupSelection buildToolbar(final IUserToken token, final Optional<AccessFlagSet> authFilter,
                                            final TimedAction timedAction) {
    timedAction.beginBlock("Toolbar (tools, filtering, access flags), initializing...");
    try {
      // Combines the project's configured tools with its custom tool configs and filters them by
      // the access flags and the token.
      return new AuthorizedToolSetBuilder()
              .setLogger(timedAction).setUserToken(token)
              .setToolProvider(getProject().getConfiguredTools())
              .setCustomTools(getProject().getConfigs(Tool_Web_Integration_Customtool_.class))
              .setAuthFilter(authFilter).build();
    } finally {
      timedAction.endBlock("Toolbar (tools, filtering, access flags), done!");
    }
  }


  protected void initGroupResources(final IUserToken token,
                                    final List<AuthorizationIdentity> authorizationIdentities,
                                    final TimedAction timedAction) {
    timedAction.beginBlock("setup group resources, ...");
    try {
      final Project project = this.getProject();
      // Starts from the unfiltered project resources; each apply returns a narrowed
      // ProjectResources that replaces the field, so the filters accumulate.
      this.groupResources = project.getResources();

      // A null token skips the per-user filter; with no identities either, the group sees the
      // project resources unfiltered.
      if (token != null) {
        this.groupResources = groupResources.apply(ResourceFilterFactory.forUser(token));
      }

      // For example, a token and two identities give three apply calls, each working on the result
      // of the previous one.
      for (AuthorizationIdentity authorizationIdentity : authorizationIdentities) {
        this.groupResources = groupResources.apply(
                ResourceFilterFactory.forNamedUser(project.getTitle(), authorizationIdentity));
      }
    } finally {
      timedAction.endBlock("setup group resources, done!");
    }
  }


  protected void initBasemaps(final IUserToken token, final TimedAction timedAction) {
    timedAction.beginBlock("Getting basemaps...");
    try {
      this.basemaps = new BasemapViews(getProject(), token, timedAction);
    } finally {
      timedAction.endBlock("Getting basemaps, done!");
    }
  }


  protected void initGeoprocessingTools(final TimedAction timedAction, final Project project) {
    timedAction.addMessage("Geoprocessing Tools, initializing...");
    try {
      this.geoprocessingTools = createGeoprocessingTools(project);
    } finally {
      timedAction.addMessage("Geoprocessing Tools, done!");
    }
  }


  protected void initMarkupStyles(final TimedAction timedAction, final Project project) {
    timedAction.addMessage("Markup Styles, initializing...");
    try {
      this.markupStyles = createMarkupStyles(project);
    } finally {
      timedAction.addMessage("Markup Styles, done!");
    }
  }


  private void initFullTextSearch(final TimedAction timedAction) {
    timedAction.beginBlock("Full-text search, initializing...");

    try {
      this.fullTextSearch = new FtsAuthorization(this, timedAction);
    } finally {
      timedAction.endBlock("Full-text search, done!");
    }
  }


  protected void initGeoOfficeTools(final TimedAction timedAction, final Project project, final IUserToken token,
                                    final UserGroupRights groupRights) {
    timedAction.beginBlock("GeoOffice Online Tools, initializing...");
    try {
      // Uses the identifier of the group rights passed in, which is the same definition the
      // constructor started from.
      this.geoOfficeTools = new GeoOfficeOnlineAuthorization(project, token, groupRights.getIdentifier());
    } finally {
      timedAction.endBlock("GeoOffice Online Tools, done!");
    }
  }


  private OverviewMap<?> createOverview(final IUserToken token) {
    return new OverviewMap<>(getSpatialSource(), token);
  }


  private List<GeoprocessingTool> createGeoprocessingTools(final Project project) {
    final List<GeoprocessingTool> tools = new ArrayList<>();
    // A project without geoprocessing configs gives an empty, modifiable list rather than null.
    final TOOL_GEOPROCESSING_Config[] configs = project.getConfigs(TOOL_GEOPROCESSING_Config.class);
    if (configs == null) {
      return tools;
    }
    for (final TOOL_GEOPROCESSING_Config config : configs) {
      // Creates one tool per allowed config in config order; for example, three configs with one
      // rejected by the flags give two tools.
      if (accessFlags.isAllowedParameter(config)) {
        tools.add(new GeoprocessingTool(config));
      }
    }
    return tools;
  }


  private List<MarkupStyleSource> createMarkupStyles(final Project project) {
    final List<MarkupStyleSource> styles = new ArrayList<>();
    final TOOL_MARKUP_Config[] configs = project.getConfigs(TOOL_MARKUP_Config.class);
    if (configs == null) {
      return styles;
    }
    for (final TOOL_MARKUP_Config config : configs) {
      // A config contributes only if it is allowed and its style list is non-null; all of its
      // styles are then added, so one config can yield several entries.
      if (accessFlags.isAllowedParameter(config) && config.getMARKUP_STYLES() != null) {
        styles.addAll(
                config.getMARKUP_STYLES().stream().map(MarkupStyleSource::new).collect(Collectors.toList()));
      }
    }
    return styles;
  }


  public boolean isFullTextIndexed() {
    // fullTextSearch is set only by initFullTextSearch near the end of construction;
    // isFullTextSearchable relies on it in the same way.
    return fullTextSearch.isEnabled();
  }


  public boolean isFullTextSearchable() {
    return fullTextSearch.isAuthorized();
  }


  public void joinSession() {
    // Stores this instance under GROUP_PROJECT; the constructor calls it, and it can be called
    // again to register the instance once more.
    SessionAttributes.setAttribute(SessionAttribute.ID.GROUP_PROJECT, this);
  }


  public Optional<ClientIdentity> getClientIdentifierOpt() {
    return clientIdentifier;
  }


  @Deprecated
  public ToolLayerManager getLayers() {
    return layers;
  }


  public TableManager getTables() {
    return tables;
  }


  private EnvelopeSyn extentToEnvelope(final IGeoSpatialExtent extent) {
    // A null extent gives null, which the extent computations treat as no restriction from the
    // token. Corner values are used as given, in the map spatial reference of the project's map
    // context.
    if (extent == null) {
      return null;
    }
    return new EnvelopeSyn(Coordinate.xy(extent.getMinX(), extent.getMinY()),
            Coordinate.xy(extent.getMaxX(), extent.getMaxY()), this.getSpatialSource().getMapSpatialReference());
  }


  private EnvelopeSyn bookmarkToEnvelope(final BookmarkEntry bookmark) {
    // Uses the same corner mapping as extentToEnvelope, applied to a bookmark.
    if (bookmark == null) {
      return null;
    }
    return new EnvelopeSyn(Coordinate.xy(bookmark.getMinX(), bookmark.getMinY()),
            Coordinate.xy(bookmark.getMaxX(), bookmark.getMaxY()), this.getSpatialSource().getMapSpatialReference());
  }


  public Project getProject() {
    // May return null; loadProject and isUnavailable check for that, while the other callers
    // dereference the result directly.
    return ProjectRegistry.getInstance().getProject(projectRef);
  }


  @Override
  public String getIdentifier() {
    // Returns the project's title, which can differ from both key and groupIdentifier.
    return this.getProject().getTitle();
  }


  @Override
  public ResourceReference<Project> getReference() {
    return projectRef;
  }


  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("group-project");
    builder.append(" (");
    builder.append("key: ").append(groupIdentifier);
    builder.append(")");
    return builder.toString();
  }


  public Display_Type_List getDisplayType() {
    // Cached per key of the current spatial reference. The first call for a key resolves the
    // display type from the group's map services and stores it. A map context in another reference
    // gets its own entry, and returning to the first reference reuses the stored value.
    final ISpatialReference sRef = getSpatialSource().getSpatialReference();
    final Object keyOf = SpatialReferenceKeys.keyOf(sRef);
    if (!displayTypes.containsKey(keyOf)) {
      // If resolveDisplayType throws, nothing is stored, so the next call tries again.
      final Display_Type_List resolveDisplayType = resolveDisplayType((List) getMapServices().getLayers(), sRef);
      displayTypes.put(keyOf, resolveDisplayType);
    }
    return displayTypes.get(keyOf);
  }


  public EnvelopeSyn getInitialExtent() {
    return initialExtent;
  }


  public EnvelopeSyn getFullExtent() {
    return fullExtent;
  }


  public boolean isFullExtentSet() {
    return this.fullExtentSet;
  }


  public boolean isInitialExtentSet() {
    return this.initialExtentSet;
  }


  public OverviewMap<?> getOverview() {
    return this.overview;
  }


  public ToolGroupSelection getBaseTools() {
    return toolbar.getToolbar();
  }


  public ToolGroupSelection getFilteredTools() {
    return toolbar.getBaseToolbar();
  }


  public ToolGroupSelection getAccessTools() {
    return toolbar.getVisibleToolbar();
  }


  public ToolGroupSelection getAllTools() {
    return toolbar.getHiddenToolbar();
  }


  public void addTool(final ITool tool) {
    toolbar.removeTool(tool);
  }


  public FilterableField getDataField(final Object key) {
    // Keys are matched by equals and hashCode; a null key throws NullPointerException from the
    // Hashtable.
    return dataFields.get(key);
  }


  public void putDataField(final Object key, final FilterableField field) {
    dataFields.put(key, field);
  }


  public FtsAuthorization getFullTextSearch() {
    return fullTextSearch;
  }


  public Iterable<FtsUserFeatureTypeQuery> getFullTextResults() {
    // Returns null, not an empty iterable, when full-text search has not been set.
    if (getFullTextSearch() == null) {
      return null;
    }
    return getFullTextSearch().getLayers();
  }


  public Optional<GeolocatorRegistry> getGeolocators() {
    return geolocators;
  }


  public UserQueryProvider getWfsFeatureTypes() {
    return featureTypeAuthorization;
  }


  public boolean isAllowedResource(final Object resource) {
    // Delegates to the ResourceAuthorizer built from the toolbar flags; most of the allow-style
    // aliases below end here.
    return this.accessFlags.isAuthorized(resource);
  }


  public final List<ExternalAppBase<?, RESULTFIELD_Config>> collectResultFields(
          final AbstractQueryResult queryResult) {
    // Result fields come first, then the children of each column in column order; only allowed
    // entries are collected.
    final ArrayList<ExternalAppBase<?, RESULTFIELD_Config>> list = new ArrayList<>();
    addAllowedFields(list, queryResult.getResultFields());

    for (final ConfigurableColumn column : queryResult.getColumns()) {
      final List<ExternalAppBase<?, RESULTFIELD_Config>> children = column.getChildren();
      // Columns with null or empty children are skipped through CollectionUtils.isNotEmpty.
      if (CollectionUtils.isNotEmpty(children)) {
        addAllowedFields(list, children);
      }
    }

    return list;
  }


  private void addAllowedFields(final ArrayList<ExternalAppBase<?, RESULTFIELD_Config>> addTo,
                                final List<? extends ExternalAppBase<?, RESULTFIELD_Config>> fields) {
    // Rejected entries are removed from the list passed in through its iterator, so the caller's
    // list loses them too, and a list without remove support throws UnsupportedOperationException
    // once an entry is rejected. For example, fields [a, b] with only a allowed put [a] into addTo
    // and leave [a] in the source list.
    for (final Iterator<? extends ExternalAppBase<?, RESULTFIELD_Config>> iterator = fields.iterator(); iterator
            .hasNext(); ) {
      final ExternalAppBase<?, RESULTFIELD_Config> next = iterator.next();
      if (isAllowedResource(next)) {
        addTo.add(next);
      } else {
        iterator.remove();
      }
    }
  }


  boolean checkAction(final EAuthorizableAction action, final EAuthorizableAction requested) {
    // Returns true; only when assertions are enabled does a requested action different from action
    // raise an AssertionError.
    assert requested.equals(action) : "Action not supported: " + requested;
    return true;
  }


  @SuppressWarnings("squid:S3358")
  private List<BookmarkEntry> loadGeobookmarks(final TimedAction timedAction) {
    final List<BookmarkEntry> list = new ArrayList<>();
    for (final BookmarkEntry candidate : getProject().getProjectDisplay().getBookmarks()) {

      // Without a full extent, bookmarks are taken unchanged.
      if (fullExtent == null) {
        // No full extent set: simply add bookmark
        list.add(candidate);
        continue;
      }

      // For example, a full extent of (0,0)-(10,10) and a bookmark of (5,5)-(15,15) give a copy
      // with envelope (5,5)-(10,10), while a bookmark at (20,20)-(30,30) gets a null intersection
      // and is skipped with a message.
      final EnvelopeSyn fromBookmark = bookmarkToEnvelope(candidate);
      // bookmarkToEnvelope returns null only for a null entry, which is dropped without a message.
      if (fromBookmark != null) {
        final EnvelopeSyn intersection = fromBookmark.intersection(getFullExtent());
        if (intersection != null) {
          // add a copy of the bookmark, clipped to the full extent
          final BookmarkEntry clipped = new BookmarkEntry(candidate);
          clipped.setEnvelope(intersection);
          list.add(clipped);
        } else {
          timedAction.addMessage("Geo-Bookmark (" + candidate.getFileName()
                  + ") is skipped because it is outside the allowed full extent.");
        }
      }

    }
    return list;
  }


  public boolean isEnabled(final IFunctionality iFunctionality) {
    // isEnabled and isAvailable are separate toolbar checks; many aliases below use isAvailable.
    return this.toolbar.isEnabled(iFunctionality);
  }


  public boolean isAvailable(final IFunctionality iFunctionality) {
    return this.toolbar.isAvailable(iFunctionality);
  }


  @Deprecated
  public UserServiceRights getMapServices() {
    return mapServices;
  }


  public NetworkAnalysisRights getNetworkAnalysis() {
    return networkAnalysis;
  }


  public List<MapService<?>> getFeatureServices() {
    return featureServices;
  }


  public SnapLayerManager getSnapProfiles() {
    return snapProfiles;
  }


  public List<BookmarkEntry> getGeobookmarks() {
    return geoBookmarks;
  }


  public BasemapViews getBasemapsService() {
    return basemaps;
  }


  private static Display_Type_List resolveDisplayType(final List<MapService<?>> layers,
                                                      final ISpatialReference spatialReference) {
    MapService<?> cachedService = null;
    MapService<?> dynamicService = null;

    for (final MapService<?> spec : layers) {
      // Each configured service is loaded raw through GeoServerFacade and cast to MapServiceLayer.
      final MapServiceLayer layer = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) spec);
      // Unavailable services count as neither cached nor dynamic.
      if (layer.getConnectionStatus().isAvailable()) {
        if (layer instanceof WmtsLayer) {
          ((NegotiatedService) layer.getServiceHandle()).ensureLoaded();
        }
        // A service counts as cached when it is a spatial service, needs no token and supports the
        // requested reference; any other available service counts as dynamic.
        if (layer instanceof SpatialService && !spec.acquireToken()
                && ((SpatialService) layer).supportsSpatialReference(spatialReference)) {
          cachedService = spec;
        } else {
          dynamicService = spec;
        }
      }
    }

    // Only the presence of each kind matters: for example, one cached service and one dynamic
    // service give COMBINED, and cached services alone give CACHED.
    if (cachedService != null && dynamicService != null) {
      return Display_Type_List.COMBINED;
    }
    if (cachedService != null) {
      return Display_Type_List.CACHED;
    }
    if (dynamicService != null) {
      return Display_Type_List.DYNAMIC;
    }
    // Execution reaches this point for an empty list, or for a list in which every service is
    // unavailable.
    throw new UncheckedException("neither cached nor dynamic service configured", null,
            LOG_ERROR_CODE.NO_DYNAMIC_OR_CACHED_SERVICE);
  }


  public List<ImageService2> getAgsRestLayers() {
    final ArrayList<ImageService2> list = new ArrayList<>();
    for (final MapService<?> candidate : getMapServices().getLayers()) {
      // Only ConfigImageService entries become image services, and a null result from the factory
      // is dropped.
      if (candidate instanceof ConfigImageService) {
        final ImageService2 created = DefaultServiceFactory.INSTANCE
                .createImageService((ConfigImageService) candidate);
        Optional.ofNullable(created).ifPresent(list::add);
      }
    }
    return list;
  }


  public List<GeoprocessingTool> getGeoprocessingTools() {
    return geoprocessingTools;
  }


  public List<MarkupStyleSource> getMarkupStyles() {
    return markupStyles;
  }


  public GeoOfficeOnlineAuthorization getGeoOfficeTools() {
    return geoOfficeTools;
  }


  @Override
  public Resource_Status getStatus() {
    return getProject().getStatus();
  }


  @Override
  public void ensureInitialized() {
    throw UncheckedException.ni();
  }


  @Override
  public void reload() {
    throw UncheckedException.ni();
  }


  @Override
  public boolean isUsable() {
    throw UncheckedException.ni();
  }


  @Override
  public UncheckedException getError() {
    return null;
  }


  @Override
  public UncheckedException getFallbackError() {
    return null;
  }


  private MapServiceGroup<?> getSpatialSource() {
    // The map context of the current project, used for the extents, the overview map and the
    // display type.
    return this.getProject().getMapContext();
  }


  private Pair<EnvelopeSyn, Boolean> computeFullExtent(final Project project, final IUserToken token) {
    final boolean fullExtentSet;
    final EnvelopeSyn fullExtent;

    EnvelopeSyn domain = null;
    // Without a token there is no user domain, so the project's configured initial extent is used.
    if (token != null) {
      domain = this.extentToEnvelope(token.getFullExtent());
    }

    if (domain != null) {
      // The user's full extent is clipped to the project's initial extent; for example, a domain
      // of (0,0)-(100,100) and a project extent of (50,50)-(150,150) give (50,50)-(100,100) with
      // the flag set.
      final EnvelopeSyn projectFullExtent = domain.intersection(project.getInitialExtent());
      if (projectFullExtent == null) {
        // No overlap is treated as a configuration conflict and reported with a client error code,
        // with the user management groups and the touched project reference as context.
        throw new UncheckedException(
                "The spatial filter 'full extent' set in the User Management does not intersect "
                        + "the extent configured in the project", null,
                CLIENT_ERROR_CODE.CONFIG_UM_VS_CONFIG_PROJECT_FULLEXTENT,
                umGroups.get(), projectRef.touch());
      }
      fullExtent = projectFullExtent;
      fullExtentSet = true;
    } else {
      fullExtent = project.getInitialExtent();
      // Without a user domain the flag follows hasInitialExtent, so it is also true when the
      // project has a configured extent.
      fullExtentSet = project.hasInitialExtent();
    }

    return new ImmutablePair<>(fullExtent, fullExtentSet);
  }


  private Pair<EnvelopeSyn, Boolean> computeInitialExtent(final Project project, final IUserToken token) {
    final boolean initialExtentSet;
    EnvelopeSyn initialExtent = null;

    if (token != null) {
      initialExtent = this.extentToEnvelope(token.getInitialExtent());
    }

    if (initialExtent == null) {
      // The project's extent is the fallback, and its hasExtent value decides the flag.
      initialExtent = project.getExtent();
      initialExtentSet = project.hasExtent();
    } else {
      // A token extent sets the flag even if the intersection below comes out null.
      initialExtentSet = true;
    }

    if (initialExtent != null) {
      // Requires fullExtent to be set already; for example, an initial extent of (0,0)-(20,20)
      // with a full extent of (10,10)-(100,100) becomes (10,10)-(20,20).
      initialExtent = initialExtent.intersection(this.fullExtent);
    }

    return new ImmutablePair<>(initialExtent, initialExtentSet);
  }


  public String getUmGroupIdentifier() {
    return umGroups.get().getIdentifier();
  }


  public List<String> getUmGroupNames() {
    return umGroups.get().getGroupNames();
  }


  /*
     * ################## START: METHODS FOR DYNAMIC SELECTION ##################
   */
  public static boolean isDynamicSelectionLayer(final LAYER_Config configuredLayer) {
    // A configured layer decides through its own settings, via Project.usesDynamicSelection.
    if (configuredLayer != null) {
      return Project.usesDynamicSelection(configuredLayer);
    }

    // use use_Dynamicselection flag on [session] configured layer - if project is using tibco-service
    try {
      // For a null layer, the defaults of a fresh LAYER_Config are combined with the service check
      // on the session's group project; any exception, including one from requireGroupProject, is
      // logged to CONFIG and gives false.
      final LAYER_Config defaultLayerConfig = new LAYER_Config();

      return defaultLayerConfig.isUse_Dynamicselection()
              && GroupProjectSession.requireGroupProject().getProject().hasTibcoService();
    } catch (final Exception ex) {
      ThrowableUtil.logError(Logs.CONFIG, "Evaluating use of dynamic selection failed", ex);
      return false;
    }
  }


  public static boolean isDynamicSelectionGeolocator(final GEOLOCATOR_Config configuredLocator) {
    if (configuredLocator != null) {
      return Project.usesDynamicGeolocatorSelection(configuredLocator);
    }

    // use use_Dynamicselection flag on [session] configured geolocator - if project is using tibco-service
    try {
      // Applies the same default-config rule as for layers, using a fresh GEOLOCATOR_Config.
      final GEOLOCATOR_Config defaultGeolocatorLayerConfig = new GEOLOCATOR_Config();

      return defaultGeolocatorLayerConfig.isUse_Dynamicselection()
              && GroupProjectSession.requireGroupProject().getProject().hasTibcoService();
    } catch (final Exception ex) {
      ThrowableUtil.logError(Logs.CONFIG, "Evaluating use of dynamic selection on geolocator failed", ex);
      return false;
    }
  }


  @SuppressWarnings("squid:S2325")
  public boolean isLayerDynamicSelection() {
    // use use_Dynamicselection flag on default configured layer - if project is using tibco-service 
    try {
      // Applies the same default-config rule as isDynamicSelectionLayer with null, but checks this
      // instance's project rather than the session's.
      return new LAYER_Config().isUse_Dynamicselection() && this.getProject().hasTibcoService();
    } catch (Exception ex) {
      ThrowableUtil.logError(Logs.CONFIG, "Evaluating use of dynamic selection on layer failed", ex);
      return false;
    }
  }


  @SuppressWarnings("squid:S2325")
  public boolean isGeolocatorDynamicSelection() {
    // use use_Dynamicselection flag on default configured geolocator - if project is using tibco-service 
    try {
      return new GEOLOCATOR_Config().isUse_Dynamicselection() && this.getProject().hasTibcoService();
    } catch (Exception ex) {
      ThrowableUtil.logError(Logs.CONFIG, "Evaluating use of dynamic selection on geolocator failed", ex);
      return false;
    }
  }
  /*
     * ################## END: METHODS FOR DYNAMIC SELECTION ##################
   */
  
  public boolean isUmGroupUnavailable() {
    // Reports the state of the umGroups handle, not of the project.
    return umGroups.isUnavailable();
  }


  public boolean isSessionFlag() {
    return sessionFlag;
  }


  public void setSessionFlag(final boolean sessionFlag) {
    this.sessionFlag = sessionFlag;
  }


  public void resetToolbar() {
    // Clears the toolbar manager's initialized mark; nothing else in this class is reset.
    this.toolbar.setInitialized(false);
  }

	/** Same as {@link #getProject()}. */
	public Project _getProject() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the project with its configuration. */
	public Project getProjectConfig() {
		return getProject();
	}

	/** The group's map services, same as {@link #getMapServices()}. */
	public UserServiceRights getProjectInfo() {
		return getMapServices();
	}

	/** Same as {@link #getProject()}: the project with its configuration. */
	public Project getConfiguration() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the running project of this group project. */
	public Project markStarted() {
		return getProject();
	}

	/** Same as {@link #isAllowedResource(Object)}. */
	public boolean canAccess(Object resource) {
		return isAllowedResource(resource);
	}




	public String getGroupIdentifier() {
		return groupIdentifier;
	}


	/** Same as {@link #getProject()}: the project with its product level. */
	public Project getProductInfo() {
		return getProject();
	}



	/** Same as {@link #getAccessControl()}: the group's tools with their template providers. */
	public GroupProjectToolbar getToolSet() {
		return getAccessControl();
	}

	/** Same as {@link #isDynamicSelectionLayer(LAYER_Config)}. */
	public static boolean hasDynamicSelection(LAYER_Config layerConfig) {
		return isDynamicSelectionLayer(layerConfig);
	}

	/** Same as {@link #isDynamicSelectionGeolocator(GEOLOCATOR_Config)}. */
	public static boolean hasDynamicSelection(GEOLOCATOR_Config geolocatorConfig) {
		return isDynamicSelectionGeolocator(geolocatorConfig);
	}

	/** Same as {@link #isAvailable(IFunctionality)}. */
	public boolean hasFunctionality(IFunctionality functionality) {
		return isAvailable(functionality);
	}

	/** Same as {@link #isAllowedResource(Object)}. */
	public boolean isAccessible(Object resource) {
		return isAllowedResource(resource);
	}

	/** Same as {@link #isAllowedResource(Object)}. */
	public boolean isAuthorizedFor(Object resource) {
		return isAllowedResource(resource);
	}

	/** True when the group may use the static external link (see {@link #isAllowedResource(Object)}). */
	public boolean isExternalLinkAuthorized(EXTERNALAPP_STATICLINK_Config link) {
		return isAllowedResource(link);
	}

	/**
	 * True when the group may use the tool: a functionality must be in the group's base toolbar
	 * ({@link #isAvailable(IFunctionality)}), any other tool configuration must pass
	 * {@link #isAllowedResource(Object)}.
	 */
	public boolean isToolAllowed(Object tool) {
		if (tool instanceof IFunctionality) {
			return isAvailable((IFunctionality) tool);
		}
		return isAllowedResource(tool);
	}

	/** Same as {@link #isAvailable(IFunctionality)}. */
	public boolean isToolAvailable(IFunctionality functionality) {
		return isAvailable(functionality);
	}

	/**
	 * True when the group's toolbar holds the tool before its checks decide (see {@link #isAvailable(IFunctionality)}):
	 * the toolbar's checks (the edit rule) ask it while the toolbar is built, which {@link #isEnabled(IFunctionality)} would build again.
	 */
	public boolean isToolEnabled(TOOL tool) {
		return isAvailable(tool);
	}

	/** True when the tool is in the group's base toolbar (see {@link #isAvailable(IFunctionality)}). */
	public boolean hasTool(TOOL tool) {
		return isAvailable(tool);
	}

	/** True when the group may use the query result configuration (see {@link #isAllowedResource(Object)}). */
	public boolean isQueryResultEnabled(com.tormerel.core.config.project.QUERYRESULT_Config config) {
		return isAllowedResource(config);
	}

	/** True when the map service is one of the group's map services. */
	public boolean containsService(MapService<?> service) {
		// Membership is decided by the contains method of the collection that getServices returns.
		return getMapServices().getServices().contains(service);
	}

	/** Same as {@link #getGeobookmarks()}. */
	public List<BookmarkEntry> getGeoBookmarks() {
		return getGeobookmarks();
	}

	/** Same as {@link #getAccessControl()}: the group's tools with their template providers. */
	public GroupProjectToolbar getToolbar() {
		return getAccessControl();
	}

	/** Same as {@link #getSnapProfiles()}. */
	public SnapLayerManager getSnapLayerManager() {
		return getSnapProfiles();
	}

	/** Same as {@link #getProject()}. */
	public Project getProjectInstance() {
		return getProject();
	}

	/** Same as {@link #getFullExtent()}. */
	public EnvelopeSyn getMaximalExtent() {
		return getFullExtent();
	}

	/** Same as {@link #getOverview()}. */
	public OverviewMap<?> getOverviewMap() {
		return getOverview();
	}

	/** True when the group may use the external application (see {@link #isAllowedResource(Object)}). */
	public boolean isAllowed(ExternalAppBase<?, ?> externalApp) {
		return isAllowedResource(externalApp);
	}

	/** True when the group may use the geoprocessing tool (see {@link #isAllowedResource(Object)}). */
	public boolean isAuthorized(com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config config) {
		return isAllowedResource(config);
	}

	/** True when the functionality is in the group's base toolbar (see {@link #isAvailable(IFunctionality)}). */
	public boolean isAllowed(IFunctionality functionality) {
		return isAvailable(functionality);
	}

	/** Same as {@link #getKey()}. */
	public String getProjectKey() {
		return getKey();
	}

	/** Same as {@link #getProject()}: the project that holds the map configuration. */
	public Project getMapConfig() {
		return getProject();
	}

	/** Same as {@link #getDataField(Object)}, by field name. */
	public FilterableField findField(String fieldName) {
		// Resolves to the Object overload of getDataField, so the name is looked up directly as a
		// dataFields key.
		return getDataField(fieldName);
	}

	/** Same as {@link #getWfsFeatureTypes()}: the queries this group may run. */
	public UserQueryProvider getUserQueryRegistry() {
		return getWfsFeatureTypes();
	}

	/** Same as {@link #isAvailable(IFunctionality)}. */
	public boolean allowsFunctionality(IFunctionality functionality) {
		return isAvailable(functionality);
	}

	/** True when the editing tool is in the group's base toolbar. */
	public boolean canEdit() {
		// The cast selects the IFunctionality overload of isAvailable.
		return isAvailable((IFunctionality) TOOL.EDIT);
	}

	/**
	 * Ensures the group project may be used: it is in the session only once authorized
	 * (ProjectAccessGuard), so only its error, if it has one, is thrown ({@link #ensureInitialized()}
	 * is not implemented for a group project).
	 */
	public void ensureAuthorized() {
		// getError in this class returns null, so this method throws only when a subclass
		// overrides getError; getError is called twice.
		if (getError() != null) {
			throw getError();
		}
	}

	/** Same as {@link #getProject()}: the project whose map service group is active. */
	public Project getActiveContext() {
		return getProject();
	}

	/** Same as {@link #getLayers()}: the group's layers per tool and action. */
	public ToolLayerManager getAuthorizations() {
		return getLayers();
	}

	/** Same as {@link #getLayers()}. */
	public ToolLayerManager getEditLayers() {
		return getLayers();
	}

	/** Same as {@link #getBasemapsService()}. */
	public BasemapViews getBasemapViews() {
		return getBasemapsService();
	}

	/** Same as {@link #getBasemapsService()}. */
	public BasemapViews getBasemapRights() {
		return getBasemapsService();
	}

	/** Same as {@link #getClientIdentifierOpt()}. */
	public Optional<ClientIdentity> getClientIdentity() {
		return getClientIdentifierOpt();
	}

	/** Same as {@link #getClientIdentifierOpt()}: the identity of the querying client. */
	public Optional<ClientIdentity> getQueryingUser() {
		return getClientIdentifierOpt();
	}

	/** Same as {@link #getProject()}: the project that provides the configuration. */
	public Project getConfigProvider() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the project that provides the configuration. */
	public Project getConfigs() {
		return getProject();
	}

	/** Same as {@link #getProject()}. */
	public Project getProjectSession() {
		return getProject();
	}

	/** Same as {@link #getProject()}. */
	public Project getProxyManager() {
		return getProject();
	}

	/** Same as {@link #getProject()}. */
	public Project getProjectContext() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the project with its service configuration. */
	public Project getServiceConfig() {
		return getProject();
	}

	/** Same as {@link #getProject()}. */
	public Project getResolver() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the project that computes the layer scales. */
	public Project getScaleCalculator() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the project with its catalogue connections. */
	public Project getConnections() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the project with its catalogue services. */
	public Project getGeoServerSettings() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the project with its map services. */
	public Project getServiceRegistry() {
		return getProject();
	}

	/** This group project itself. */
	public GroupProject getGroupProject() {
		return this;
	}

	/** Same as {@link #getOverview()}. */
	public OverviewMap<?> getMetadataBaseUrl() {
		return getOverview();
	}

	/** The name of the project, same as {@link #getKey()}. */
	public String getProjectName() {
		return getKey();
	}

	/** Same as {@link #getTables()}. */
	public TableManager getRestrictions() {
		return getTables();
	}

	/** Same as {@link #getAccessControl()}. */
	public GroupProjectToolbar getTemplates() {
		return getAccessControl();
	}

	/** Same as {@link #getGeolocators()}. */
	public Optional<GeolocatorRegistry> getTitle() {
		return getGeolocators();
	}

	/** Same as {@link #getGeolocators()}. */
	public Optional<GeolocatorRegistry> getGeolocatorAccess() {
		return getGeolocators();
	}

	/** Same as {@link #getBaseTools()}. */
	public ToolGroupSelection getToolGroups() {
		return getBaseTools();
	}

	/** The access to the group's user layers. */
	public LayerAccess getUserLayerRegistry() {
		// Reads the filtered resources, so initGroupResources must have run.
		return getGroupFilter().getEditLayers();
	}

	/** Same as {@link #isFullExtentSet()}: the full extent comes from the user token and is enforced. */
	public boolean isEnforceFullExtent() {
		// fullExtentSet is also true without a token when the project has a configured initial
		// extent.
		return isFullExtentSet();
	}

	/** Same as {@link #isFullTextSearchable()}. */
	public boolean isFtsEnabled() {
		return isFullTextSearchable();
	}

	/** True when the group's project is not usable (the group project itself tells no usability). */
	public boolean isUnavailable() {
		final Project project = getProject();
		// A null project counts as unavailable, and the short-circuit skips isUsable in that case.
		return project == null || !project.isUsable();
	}

	/** Same as {@link #getMapServices()}. */
	public UserServiceRights getServiceContainer() {
		return getMapServices();
	}

	/** Same as {@link #collectResultFields(AbstractQueryResult)}. */
	public List<ExternalAppBase<?, RESULTFIELD_Config>> getExternalApps(AbstractQueryResult queryResult) {
		return collectResultFields(queryResult);
	}

	/** Same as {@link #collectResultFields(AbstractQueryResult)}. */
	public List<ExternalAppBase<?, RESULTFIELD_Config>> getFunctionsFor(AbstractQueryResult queryResult) {
		return collectResultFields(queryResult);
	}

	/** Same as {@link #collectResultFields(AbstractQueryResult)}. */
	public List<ExternalAppBase<?, RESULTFIELD_Config>> getAutohit(AbstractQueryResult queryResult) {
		return collectResultFields(queryResult);
	}

	/** The error of the last load; same as {@link #getError()}. */
	@Override
	public UncheckedException createLoadError() {
		return getError();
	}

	/** Same as {@link #getGroupFilter()}: the group's resource agents. */
	public ProjectResources getAgentSet() {
		return getGroupFilter();
	}

	/** Same as {@link #getGroupFilter()}: the group's layer sources. */
	public ProjectResources getSources() {
		return getGroupFilter();
	}

	/** Same as {@link #isDynamicSelectionLayer(LAYER_Config)}. */
	public static boolean getDataField(LAYER_Config layerConfig) {
		// Overload resolution uses static types: an argument declared as LAYER_Config resolves to
		// this static method and returns the dynamic selection flag, never a FilterableField from
		// dataFields.
		return isDynamicSelectionLayer(layerConfig);
	}

	/** Same as {@link #isDynamicSelectionGeolocator(GEOLOCATOR_Config)}. */
	public static boolean getDataField(GEOLOCATOR_Config geolocatorConfig) {
		// Same overload rule as above: a GEOLOCATOR_Config argument resolves here and yields a
		// boolean.
		return isDynamicSelectionGeolocator(geolocatorConfig);
	}

	/** Same as {@link #collectResultFields(AbstractQueryResult)}. */
	public List<ExternalAppBase<?, RESULTFIELD_Config>> getDataField(AbstractQueryResult queryResult) {
		// An AbstractQueryResult argument resolves here, and like collectResultFields it removes
		// disallowed entries from the result's lists.
		return collectResultFields(queryResult);
	}

	/** Same as {@link #getFullTextSearch()}: the authorization of the full-text search subindexes. */
	public FtsAuthorization getSubindexAuthorization() {
		return getFullTextSearch();
	}

	/** Same as {@link #getWfsFeatureTypes()}: the queries of the group, with the default stored query. */
	public UserQueryProvider getLocales() {
		return getWfsFeatureTypes();
	}

	/** Same as {@link #getProject()}: the project with its meeting point items. */
	public Project getMeetingPointItems() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the project that looks up the configuration parameters. */
	public Project getConfigParameter() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the project the group's session runs on. */
	public Project getSession() {
		return getProject();
	}

	/** Same as {@link #getBasemapsService()}: finds the basemap models the group may use. */
	public BasemapViews getBasemapModelAgent() {
		return getBasemapsService();
	}

	/** Same as {@link #getOverview()}: the overview map with its map document. */
	public OverviewMap<?> getMapService() {
		return getOverview();
	}

	/** Same as {@link #isDynamicSelectionLayer(LAYER_Config)}. */
	public static boolean getPermissions(LAYER_Config layerConfig) {
		return isDynamicSelectionLayer(layerConfig);
	}

	/** Same as {@link #isDynamicSelectionGeolocator(GEOLOCATOR_Config)}. */
	public static boolean getPermissions(GEOLOCATOR_Config geolocatorConfig) {
		return isDynamicSelectionGeolocator(geolocatorConfig);
	}

	/** Same as {@link #getAccessControl()}: the group's tools with their template providers. */
	public GroupProjectToolbar init() {
		return getAccessControl();
	}

	/** Same as {@link #getProject()}: the project with its settings (e.g. the upload quotas). */
	public Project getSettings() {
		return getProject();
	}

	/** Same as {@link #getProject()}: the project with its map (display) configuration. */
	public Project getMapConfiguration() {
		return getProject();
	}

	/** Same as {@link #getOverview()}: the overview map, whose map document is shown beside the map. */
	public OverviewMap<?> getMapView() {
		return getOverview();
	}

	/** Same as {@link #getProject()}: the project whose configurations authorize the group's layers. */
	public Project getAuthContext() {
		return getProject();
	}

	/**
	 * The map context of the group's project: the map services the group's map requests go through,
	 * with the primary (first) map service and its spatial reference.
	 */
	public MapServiceGroup<? extends com.tormerel.functions.geoserver.feature.ServiceMarker> getFirstConnection() {
		// Returns the same map context as getSpatialSource, typed with a ServiceMarker bound.
		return getProject().getMapContext();
	}
}
