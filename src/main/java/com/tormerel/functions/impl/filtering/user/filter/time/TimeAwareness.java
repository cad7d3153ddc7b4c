/*
 * Builds and holds the time filtering state for one group project: a time filter for each time
 * aware layer, map service table and feature service table, a profile entry for each time aware
 * image service, and the list of time slider profiles offered to the user. The constructor runs
 * the whole setup at once. It reads the configuration and lets TimeAwareFilterFactory create
 * filters, which come back through applyLayerFilter and applyTableFilter. It then registers image
 * services and derives the profiles from the configuration and from those filters. All steps write
 * into one shared TimedAction, which is reported when setup ends. After setup the object carries
 * the user's chosen start and end time and answers profile lookups and field name queries.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.beans.wocomm_cs.TIME_SLIDER_PROFILE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARENESS_Config;
import com.tormerel.core.config.project.TIME_AWARE_LAYER_Config;
import com.tormerel.core.config.project.TIME_AWARE_SERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.TIME_SLIDER_PROFILE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.data.table.view.FeatureServiceTableView;
import com.tormerel.functions.data.table.view.MapServiceTableView;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments.TimeIntervals;
import com.tormerel.functions.impl.filtering.user.tablefilter.TableTimeFilter;
import com.tormerel.functions.impl.filtering.user.userfilter.LayerTimeFilter;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Layer filters are LayerTimeFilter and table filters TableTimeFilter; both are stored by
 * AbstractFilterCollection and read back here through getLayers, getTableFilters and
 * findLayerFilters.
 */
public class TimeAwareness extends AbstractFilterCollection<LayerTimeFilter, TableTimeFilter> {

  /**
   * Format text noted in initLog when a layer's or table's filter could not be added; %s receives
   * that layer or table name.
   */
  private static final String disabledLayerMessage =
      "The time awareness on the layer '%s' has been disabled because of problems"
      + " during the initialization. Check the separate WARN entry for details.";
  /** Log entry for an empty list. */
  private static final String noneLabel = "<none>";
  /** Profiles of the time aware image services. */
  private final Map<ImageService2, ServiceProfile> serviceProfiles;
  /** Identifiers of the configured image services. */
  private final List<String> serviceIds;
  /** Time slider profiles managed by the current authorizable. */
  private final List<TIME_SLIDER_PROFILE_Client> profiles;
  /** Name of the default time slider profile. */
  private String defaultProfileName;

  /** User's initial start. */
  private Long startTime;
  /** User's initial end. */
  private Long endTime;
  /** Start the time slider maximized. */
  private final boolean startMaximized;
  /** Maximum number of tics on the time slider. */
  private final int maxTics;

  /** Log of the whole initialization. */
  private TimedAction initLog = new TimedAction("Time Awareness initialization", Logs.CONFIG);

  /**
   * @param config       XML element from the project configuration
   * @param groupProject the group project
   */
  public TimeAwareness(TIME_AWARENESS_Config config, GroupProject groupProject) {
    // The superclass constructor runs before the initLog field initializer, so initLog exists only
    // after this call returns, and every later step may use it.
    super("syn_time_awareness");
    serviceProfiles = new HashMap<>();
    serviceIds = new ArrayList<>();
    profiles = new ArrayList<>();
    defaultProfileName = null;
    startTime = null;
    endTime = null;
    startMaximized = config.isStart_Maximized();
    // intValueExact throws an ArithmeticException when the configured value does not fit exactly
    // into an int, instead of silently truncating it.
    maxTics = config.getMax_Tics().intValueExact();
    // Runs last so that every collection and setting above exists before initialize fills and
    // reads them; a failure inside propagates out of the constructor, so no instance is returned.
    initialize(config, groupProject);
  }

  /**
   * @return the TimeAwareness of the current user
   */
  @SuppressWarnings("null")
  public static Optional<TimeAwareness> current() {
    // Empty when the session has no user filter set; otherwise the set's own Optional is returned
    // as it is.
    Optional<UserFilterSet> filters = SessionUserFilters.getCurrent();
    if (filters.isPresent()) {
      return filters.get().getTimeAwarenessFilter();
    }
    return Optional.empty();
  }

  /**
   * Initialize the filters and the time slider profiles.
   *
   * @param config       XML element from the project configuration
   * @param groupProject the group project
   * @throws UncheckedException the initialization failed
   */
  private void initialize(TIME_AWARENESS_Config config, GroupProject groupProject) {
    try {
      // Only layers the group project may display are considered, while the tables come from the
      // current session user; the OrThrow calls fail when there is no current user.
      List<AuthorizableUserLayer> layers = LayerAccesses.forProject(groupProject)
                                                        .getLayers(EAuthorizableAction.DISPLAY);
      List<MapServiceTableView> mapTables = SessionUsers.getCurrentOrThrow().getMapTables();
      List<FeatureServiceTableView> featureTables =
          SessionUsers.getCurrentOrThrow().getFeatureTables();
      List<ImageService2> agsLayers = groupProject.getAgsRestLayers();

      // Create maps for faster lookup

      Map<AuthorizableUserLayer, TIME_AWARE_LAYER_Config> layerConfigs =
          TimeAwareHelper.mapTimeAwareLayers(layers, config);
      Map<MapServiceTableView, TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config> mapTableConfigs =
          TimeAwareHelper.mapTimeAwareMapTables(mapTables, config);
      Map<FeatureServiceTableView, TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config>
                                                                 featureTableConfigs =
          TimeAwareHelper.mapTimeAwareFeatureTables(featureTables, config);
      Map<ImageService2, TIME_AWARE_SERVICE_Config> imageServiceConfigs =
          TimeAwareHelper.mapServicesToConfigs(agsLayers, config);

      // The raw Map cast adapts the result of mapQueryableServices to the key type the init and
      // profile methods expect; the entries themselves are not checked at runtime.
      Map<MapServiceLayer<ServiceVariants.ServiceVariantF>, TIME_AWARE_SERVICE_Config>
          serviceConfigs =
          (Map) TimeAwareHelper.mapQueryableServices(layers, mapTables, featureTables, config);

      // All filters must exist before createProfiles, since it reads getLayers, getTableFilters
      // and serviceProfiles; the image services are also registered before any profile is built.
      initLayers(config, layers, serviceConfigs, layerConfigs, groupProject);
      initMapTables(config, mapTables, serviceConfigs, mapTableConfigs, groupProject);
      initFeatureTables(config, featureTables, serviceConfigs, featureTableConfigs, groupProject);
      initImageServices(config, imageServiceConfigs, groupProject);

      // The call order fixes the order of sections in the report: layers, tables, image services,
      // and profiles only after they have been created.
      logLayers();
      logTables();
      logImageServices();
      createProfiles(config, serviceConfigs, layers, mapTables, featureTables,
          groupProject.getProject());
      logProfiles();
      // Table filters do not count here: with only table filters and neither layer filters nor
      // image service profiles, the whole collection is disabled.
      boolean disable = getLayers().isEmpty() && serviceProfiles.isEmpty();
      setEnabled(!disable);
      if (disable) {
        String message =
            "The time awareness has been disabled because there are no time aware layers/tables.";
        ThrowableUtil.logWarn(Logs.CONFIG, message, null);
        initLog.addMessage("");
        initLog.addMessage(message);
      }
    } catch (UncheckedException e) {
      // Only UncheckedException gets this note in the log before it is rethrown; any other
      // exception passes through without it.
      initLog.addMessage("");
      initLog.addMessage("Initialization failed - " + e.toString());
      throw e;
    } finally {
      // Runs on success and on any failure alike, so the collected log is reported once per
      // construction.
      initLog.report();
    }
  }

  // Layers

  private void initLayers(TIME_AWARENESS_Config config, List<AuthorizableUserLayer> layers,
      Map<MapServiceLayer<ServiceVariants.ServiceVariantF>, TIME_AWARE_SERVICE_Config> serviceConfigs,
      Map<AuthorizableUserLayer, TIME_AWARE_LAYER_Config> layerConfigs,
      GroupProject groupProject) {

    // Captured in the calling thread because the worker threads of the parallel stream run without
    // it; each worker sets it again in initLayer.
    WebSession webSession = SubsessionManager.getCurrent();

    // Layers are processed concurrently, so applyLayerFilter and initLog are reached from several
    // threads at once, and the order in which layer filters are added is not fixed.
    layers.parallelStream()
          .forEach(layer -> initLayer(groupProject, config, serviceConfigs, layerConfigs, layer,
              webSession));
  }

  private void initLayer(GroupProject groupProject, TIME_AWARENESS_Config config,
      Map<MapServiceLayer<ServiceVariants.ServiceVariantF>, TIME_AWARE_SERVICE_Config> serviceConfigs,
      Map<AuthorizableUserLayer, TIME_AWARE_LAYER_Config> layerConfigs,
      AuthorizableUserLayer layer, WebSession webSession) {
    // A fresh factory for each layer; the only state it shares with the other workers is initLog.
    TimeAwareFilterFactory filterFactory = new TimeAwareFilterFactory(initLog);
    // The layers are initialized in parallel threads, which need the session of the caller
    SubsessionManager.setCurrent(webSession);

    // Empty when the factory produced no filter for this layer; nothing is added in that case.
    Optional<LayerTimeFilter> layerFilter = filterFactory.createLayerFilter(this, config, layer,
        serviceConfigs, layerConfigs, groupProject);

    if (layerFilter.isPresent()) {

      applyLayerFilter(layerFilter.get(), layer.getName());
    }
  }

  // Tables

  private void initMapTables(TIME_AWARENESS_Config config,
      List<MapServiceTableView> tables,
      Map<MapServiceLayer<ServiceVariants.ServiceVariantF>, TIME_AWARE_SERVICE_Config> serviceConfigs,
      Map<MapServiceTableView, TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config> tableConfigs,
      GroupProject groupProject) {

    // Tables run one after another in the calling thread, so the session needs no transfer here.
    for (MapServiceTableView table : tables) {
      Optional<TableTimeFilter> tableFilter = new TimeAwareFilterFactory(initLog)
          .createMapServiceFilter(this, config, table, serviceConfigs,
              tableConfigs, groupProject);
      if (tableFilter.isPresent()) {
        applyTableFilter(tableFilter.get(), table.getName());
      }
    }
  }

  private void initFeatureTables(TIME_AWARENESS_Config config,
      List<FeatureServiceTableView> tables,
      Map<MapServiceLayer<ServiceVariants.ServiceVariantF>, TIME_AWARE_SERVICE_Config> serviceConfigs,
      Map<FeatureServiceTableView, TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config> tableConfigs,
      GroupProject groupProject) {

    // Same flow as initMapTables, but for feature service tables with their own configuration map
    // and factory method.
    for (FeatureServiceTableView table : tables) {
      Optional<TableTimeFilter> tableTimeFilter = new TimeAwareFilterFactory(initLog)
          .createFeatureServiceFilter(this, config, table, serviceConfigs, tableConfigs,
              groupProject);
      if (tableTimeFilter.isPresent()) {
        applyTableFilter(tableTimeFilter.get(), table.getName());
      }
    }
  }

  // Image services

  /**
   * Registers the image services that are time aware, either globally or by their configuration,
   * and that have time info.
   *
   * @param config              XML element from the project configuration
   * @param imageServiceConfigs configurations of the image services
   * @param groupProject        the group project
   */
  private void initImageServices(TIME_AWARENESS_Config config,
      Map<ImageService2, TIME_AWARE_SERVICE_Config> imageServiceConfigs,
      GroupProject groupProject) {

    String serviceName = "";
    // Iterates all image services of the group project rather than only the keys of
    // imageServiceConfigs, so global enabling also reaches services without a configuration entry.
    for (ImageService2 agsLayer : groupProject.getAgsRestLayers()) {

      boolean isEnabled = false;
      boolean isProfile = false;
      boolean isDefault = false;
      Type_Time_Info timeInfo = agsLayer.getTimeInfo();

      // Global enabling only switches the service on; profile creation and default use stay false
      // unless a configuration entry sets them.
      if (config.isEnable_Globally()) {
        isEnabled = true;
      }

      // A configuration entry always enables its service, even when global enabling is off.
      if (imageServiceConfigs.containsKey(agsLayer)) {
        TIME_AWARE_SERVICE_Config serviceConfig = imageServiceConfigs.get(agsLayer);
        isEnabled = true;
        isProfile = serviceConfig.isCreate_Profile();
        isDefault = serviceConfig.isProfile_As_Default();
        // The referenced map service config must be an AGS_ONPREMISE_IMAGE_SERVICE_Config; any
        // other type makes this cast throw a ClassCastException.
        serviceName = String.valueOf(
            ((AGS_ONPREMISE_IMAGE_SERVICE_Config) serviceConfig.getRef_Mapservice())
                .getId_Mapservice());
      }

      // Enabled services without usable time info are dropped without a log entry; for example a
      // globally enabled service whose time info is null is never registered.
      if (isEnabled && hasTimeInfo(timeInfo)) {
        addServiceProfile(agsLayer, serviceName, isProfile, isDefault, config.getMax_Tics()
                                                                             .intValueExact(),
            groupProject.getProject());
      }
    }
  }

  /**
   * @param timeInfo time info, may be {@code null}
   * @return {@code true} if the time info has a start time field
   */
  public static boolean hasTimeInfo(Type_Time_Info timeInfo) {
    // Example: null time info gives false, a start time field that Objects.isVoid rejects gives
    // false, and any other case gives true, whatever the end time field holds.
    return timeInfo == null || Objects.isVoid(timeInfo.getStartTimeField())
        ? false
        : true;
  }

  // Add filters

  public void applyLayerFilter(LayerTimeFilter layerFilter, String layerName) {
    // Failures while adding are contained here: the layer is reported as disabled in initLog and
    // setup continues with the other layers.
    try {
      addLayerFilter(layerFilter);
    } catch (UncheckedException e) {
      // UncheckedException goes to the error log as it is, while any other exception is logged as
      // a configuration warning naming the layer; both cases add the same disabled note to
      // initLog.
      ErrorUtil.logException(e);
      initLog.addMessage("");
      initLog.addMessage(String.format(disabledLayerMessage, layerName));
    } catch (Exception e) {
      ThrowableUtil.logWarn(Logs.CONFIG,
          "The configuration of the time awareness on the layer '" + layerName
              + "' is incorrect. The time awareness has therefore been disabled.",
          e);
      initLog.addMessage("");
      initLog.addMessage(String.format(disabledLayerMessage, layerName));
    }
  }

  /**
   * Mirrors applyLayerFilter for tables and contains failures the same way, with the table name in
   * both log entries.
   */
  public void applyTableFilter(TableTimeFilter tableFilter, String tableName) {
    try {
      addTableFilter(tableFilter);
    } catch (UncheckedException e) {
      ErrorUtil.logException(e);
      initLog.addMessage("");
      initLog.addMessage(String.format(disabledLayerMessage, tableName));
    } catch (Exception e) {
      ThrowableUtil.logWarn(Logs.CONFIG,
          "The configuration of the time awareness on the table '" + tableName
              + "' is incorrect. The time awareness has therefore been disabled.",
          e);
      initLog.addMessage("");
      initLog.addMessage(String.format(disabledLayerMessage, tableName));
    }
  }

  /**
   * Keyed by service: registering the same service again replaces its ServiceProfile, while
   * serviceIds is a list and gains a second entry. The ServiceProfile constructor builds its
   * slider profile right away when isProfile is true.
   */
  public void addServiceProfile(ImageService2 service, String serviceName, boolean isProfile,
      boolean isDefault, int maxTics, Project project) {

    serviceProfiles.put(service,
        new ServiceProfile(service, isProfile, isDefault, maxTics, project, initLog));
    serviceIds.add(serviceName);
  }

  /**
   * The range returned is the user's current range and is the same for every registered service;
   * the service argument only decides whether an answer is given at all.
   */
  public String describeTimeRange(ImageService2 service) {
    if (!isEnabled() || !serviceProfiles.containsKey(service)) {
      return null;
    }

    // The method yields null only when neither bound is set; one bound is enough.
    boolean hasTimeage = getStartTime() != null || getEndTime() != null;
    if (!hasTimeage) {
      return null;
    }

    // A missing bound is replaced by the other one: start 1000 with no end gives "1000, 1000", and
    // start 1000 with end 5000 gives "1000, 5000".
    return (getStartTime() != null
        ? getStartTime()
        : getEndTime()) + ", " + (getEndTime() != null
            ? getEndTime()
            : getStartTime());
  }

  // Time slider profiles

  /**
   * Create the time slider profiles of the application.
   *
   * @param config         XML element from the project configuration
   * @param serviceConfigs configurations of the map services
   * @param layers         the layers
   * @param mapTables      the map service tables
   * @param featureTables  the feature service tables
   * @param project        the project
   */
  private void createProfiles(TIME_AWARENESS_Config config,
      Map<MapServiceLayer<ServiceVariants.ServiceVariantF>, TIME_AWARE_SERVICE_Config> serviceConfigs,
      List<AuthorizableUserLayer> layers, List<MapServiceTableView> mapTables,
      List<FeatureServiceTableView> featureTables, Project project) {
    // The list is rebuilt from scratch on every call; defaultProfileName is not reset here.
    profiles.clear();

    // Part 1:
    // Create profiles from configuration.

    TIME_SLIDER_PROFILE_Client profile;
    // Configured profiles come first, and since applyDefaultProfile keeps only the first
    // candidate, a configured use_as_default profile wins over every later source.
    for (TIME_SLIDER_PROFILE_Config profileConfig : config.getTIME_SLIDER_PROFILES()) {
      profile = TimeSliderProfiles.buildProfileFromConfig(profileConfig, config.getMax_Tics()
          .intValueExact(), project, initLog);
      // buildProfileFromConfig may yield null; such a profile is neither listed nor checked for
      // default use.
      if (profile != null) {
        profiles.add(profile);

        if (profileConfig.isUse_As_Default()) {
          applyDefaultProfile(profile);
        }
      }
    }

    // Part 2:
    // Profiles of the layer, table and image service filters.

    for (LayerTimeFilter layerFilter : getLayers()) {
      // Filters without a profile of their own are skipped.
      if (layerFilter == null || layerFilter.getTimeSliderProfile() == null) {
        continue;
      }
      profiles.add(layerFilter.getTimeSliderProfile());
      // For layer and table filters the default candidate is the profile of any enabled filter,
      // not a configured default flag.
      if (layerFilter.isEnabled()) {
        applyDefaultProfile(layerFilter.getTimeSliderProfile());
      }
    }

    for (TableTimeFilter tableFilter : getTableFilters()) {
      if (tableFilter == null || tableFilter.getTimeSliderProfile() == null) {
        continue;
      }
      profiles.add(tableFilter.getTimeSliderProfile());
      if (tableFilter.isEnabled()) {
        applyDefaultProfile(tableFilter.getTimeSliderProfile());
      }
    }

    // serviceProfiles is a HashMap, so the order among image services is not defined, and with it
    // which of several default flagged image service profiles is chosen.
    for (ServiceProfile serviceProfile : serviceProfiles.values()) {
      if (serviceProfile == null || serviceProfile.getProfile() == null) {
        continue;
      }
      profiles.add(serviceProfile.getProfile());
      if (serviceProfile.isProfileAsDefault()) {
        applyDefaultProfile(serviceProfile.getProfile());
      }
    }

    // Part 3:
    // Profiles of the configured map services.

    for (Map.Entry<MapServiceLayer<ServiceVariants.ServiceVariantF>, TIME_AWARE_SERVICE_Config> entry : serviceConfigs.entrySet()) {
      // Each configured map service yields one profile built from its time aware layer filters.
      MapServiceLayer<ServiceVariants.ServiceVariantF> layerSource = entry.getKey();
      TIME_AWARE_SERVICE_Config serviceConfig = entry.getValue();
      if (!serviceConfig.isCreate_Profile()) {
        continue;
      }

      // Do not create a profile if the service has no time aware layers.

      List<LayerTimeFilter> relevantFilters = new ArrayList<>();
      for (LayerTimeFilter filter : getLayers()) {
        // A filter belongs to this service when the source of its layer equals the map key.
        if (filter.getLayer().getLayerSource().equals(layerSource)) {
          relevantFilters.add(filter);
        }
      }
      // A service with profile creation switched on but no time aware layers is reported in
      // initLog and as a warning, then skipped.
      if (relevantFilters.isEmpty()) {
        String message =
            String.format("The time slider profile for the map service %s cannot be created,"
                + " because that service does not contain any time aware layers.",
                layerSource.getName());
        getInitLog().addMessage("");
        getInitLog().addMessage(message);
        ThrowableUtil.logWarn(Logs.CONFIG, message, null);

        continue;
      }

      // Create profile

      String extcallId = TimeSliderProfiles.generateProfileId(layerSource.getIdentifier());
      // Image services are left out through the empty set; the service's display identifier
      // becomes the profile name and the generated id its extcallid.
      profile =
          TimeSliderProfiles.buildProfileFromFilters(relevantFilters, Collections.emptySet(),
              ServiceUtils.getDisplayIdentifier(layerSource), extcallId, config.getMax_Tics()
                                                                               .intValueExact(),
              project, initLog);
      if (profile != null) {
        profiles.add(profile);

        if (serviceConfig.isProfile_As_Default()) {
          applyDefaultProfile(profile);
        }
      }
    }

    // Part 4:
    // Without any other profile, create a global profile containing all time aware layers and
    // image services of the application.

    if (Objects.isVoid(profiles)) {
      // Reached only when no earlier part produced a profile; the fallback covers all layer
      // filters and all registered image services, including those registered without profile
      // creation.
      profile = TimeSliderProfiles.buildProfileFromFilters(getLayers(), serviceProfiles.keySet(),
          "Total", "total", config.getMax_Tics()
                                  .intValueExact(),
          project, initLog);

      if (profile != null) {
        profiles.add(profile);
        // No default can have been chosen before, since applyDefaultProfile is only called after a
        // profile is added, so this profile always becomes the default here.
        applyDefaultProfile(profile);
      }
    }

    // Runs after every part so the assigner sees the final list of profiles.
    TimeSliderProfileAssigner.assignProfilesToLayers(profiles, config, layers, mapTables,
        featureTables);
  }

  /**
   * First candidate wins: the name is stored only while defaultProfileName is void, and every
   * later candidate is just noted in initLog.
   */
  private void applyDefaultProfile(TIME_SLIDER_PROFILE_Client profile) {
    if (Objects.isVoid(defaultProfileName)) {
      defaultProfileName = profile.getName();
      initLog.addMessage("");
      initLog.addMessage(
          "The time slider profile '" + profile.getName() + "' shall be used as default profile.");
    } else {
      initLog.addMessage("The time slider profile '" + profile.getName()
          + "' will not be used as default profile, because there already is a default profile.");
    }
  }

  /**
   * Linear search that returns the first profile whose extcallid equals the argument; profiles
   * with a void extcallid are skipped, and a null argument or no match gives null.
   */
  public TIME_SLIDER_PROFILE_Client findProfile(String extcallid) {
    for (TIME_SLIDER_PROFILE_Client profile : profiles) {
      if (Objects.isVoid(profile.getExtcallid())) {
        continue;
      }
      if (profile.getExtcallid()
          .equals(extcallid)) {
        return profile;
      }
    }

    return null;
  }

  // Getters and setters

  public List<TIME_SLIDER_PROFILE_Client> getProfiles() {
    // Returns the internal list itself, so changes made through it affect findProfile and
    // hashCode.
    return profiles;
  }

  public String getDefaultProfileName() {
    return defaultProfileName;
  }

  public Long getStartTime() {
    return startTime;
  }

  /**
   * Null clears the bound, and describeTimeRange then falls back to the end time; both bounds feed
   * hashCode.
   */
  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public Long getEndTime() {
    return endTime;
  }

  /**
   * Null clears the bound, and describeTimeRange then falls back to the start time.
   */
  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  public boolean isStartMaximized() {
    return startMaximized;
  }

  public final int getMaxTics() {
    return maxTics;
  }

  public TimedAction getInitLog() {
    return initLog;
  }

  // Logging

  private void logLayers() {
    // The two toggleIndentMarker calls bracket the section, and the masked message is the column
    // header for the rows below.
    initLog.addMessage("");
    initLog.addMessage("time aware layers:");
    initLog.toggleIndentMarker();

    initLog.addMaskedMessage(LayerTimeFilter.getParameterNames());

    // An empty list still gets its header, followed by a single none row.
    if (getLayers().isEmpty()) {
      initLog.addMessage(noneLabel);
    }

    for (LayerTimeFilter layer : getLayers()) {
      if (layer != null) {
        initLog.addMessage(layer.getIdentifiers());
      }
    }

    initLog.toggleIndentMarker();
  }

  private void logTables() {
    initLog.addMessage("");
    initLog.addMessage("time aware tables:");
    initLog.toggleIndentMarker();

    initLog.addMaskedMessage(TableTimeFilter.getParameterNames());

    if (getTableFilters().isEmpty()) {
      initLog.addMessage(noneLabel);
    }

    for (TableTimeFilter table : getTableFilters()) {
      if (table != null) {
        initLog.addMessage(table.getIdentifiers());
      }
    }

    initLog.toggleIndentMarker();
  }

  private void logImageServices() {
    initLog.addMessage("");
    initLog.addMessage("time aware image services:");
    initLog.toggleIndentMarker();

    // One column, matching the single identifier written for each image service below.
    List<String> parameters = new ArrayList<>();
    parameters.add("service");

    String[] parameterArray = parameters.toArray(new String[parameters.size()]);
    initLog.addMaskedMessage(parameterArray);

    // An empty map still gets its header, followed by a single none row.
    if (serviceProfiles.values()
                       .isEmpty()) {
      initLog.addMessage(noneLabel);
    }

    for (ServiceProfile serviceProfile : serviceProfiles.values()) {
      if (serviceProfile != null) {
        List<String> message = new ArrayList<>();
        message.add(serviceProfile.getService()
                                  .getIdentifier());
        parameterArray = message.toArray(new String[message.size()]);
        initLog.addMessage(parameterArray);
      }
    }
    initLog.toggleIndentMarker();
  }

  private void logProfiles() {
    initLog.addMessage("");
    initLog.addMessage("time slider profiles:");
    initLog.toggleIndentMarker();

    // Eleven column names; the values added for each profile below follow this order exactly, so
    // header and rows must change together.
    List<String> parameters = new ArrayList<>();
    parameters.add("name");
    parameters.add("extcallid");
    parameters.add("time_interval");
    parameters.add("time_interval_unit");
    parameters.add("time_extent_start");
    parameters.add("time_extent_end");
    parameters.add("initial_time_extent_start");
    parameters.add("initial_time_extent_end");
    parameters.add("snap_to_tics");
    parameters.add("time_slider_type");
    parameters.add("show_input_fields");

    String[] parameterArray = parameters.toArray(new String[parameters.size()]);
    initLog.addMaskedMessage(parameterArray);

    if (profiles.isEmpty()) {
      initLog.addMessage(noneLabel);
    }

    for (TIME_SLIDER_PROFILE_Client profile : profiles) {

      List<String> message = new ArrayList<>();
      message.add(profile.getName());
      // A missing extcallid prints as an empty cell, keeping the columns aligned.
      message.add((profile.getExtcallid() == null)
          ? ""
          : profile.getExtcallid());
      message.add(String.valueOf(profile.getTime_Interval()));
      message.add(String.valueOf(profile.getTime_Interval_Unit()
                                        .value()));
      message.add(TimeIntervals.formatEpochMillis(profile.getTime_Extent_Start()
                                                         .longValue()));
      message.add(TimeIntervals.formatEpochMillis(profile.getTime_Extent_End()
                                                         .longValue()));
      // Without an initial extent start the row shows the full extent start, and the end below
      // falls back the same way, so neither initial cell stays empty.
      if (profile.getInitial_Time_Extent_Start() != null) {
        message.add(TimeIntervals.formatEpochMillis(profile.getInitial_Time_Extent_Start()
                                                           .longValue()));
      } else {
        message.add(TimeIntervals.formatEpochMillis(profile.getTime_Extent_Start()
                                                           .longValue()));
      }
      if (profile.getInitial_Time_Extent_End() != null) {
        message.add(TimeIntervals.formatEpochMillis(profile.getInitial_Time_Extent_End()
                                                           .longValue()));
      } else {
        message.add(TimeIntervals.formatEpochMillis(profile.getTime_Extent_End()
                                                           .longValue()));
      }
      message.add(String.valueOf(profile.isSnap_To_Tics()));
      message.add(String.valueOf(profile.getTime_Slider_Type()
                                        .value()));
      message.add(String.valueOf(profile.isShow_Input_Fields()));
      parameterArray = message.toArray(new String[message.size()]);
      initLog.addMessage(parameterArray);
    }
    initLog.toggleIndentMarker();
  }

  /**
   * Union of the field names of all time filters on the layer; names shared by several filters
   * appear once, and a layer without filters gives an empty set.
   */
  public Set<String> collectFields(UserLayer<?, ?> layer) {
    Set<String> fieldNames = new HashSet<>();

    for (LayerTimeFilter filter : findLayerFilters(layer)) {
      fieldNames.addAll(filter.getFieldNames());
    }

    return fieldNames;
  }

  /**
   * @param toc the TOC
   *
   * @return the names of the superclass, extended by the image service identifiers and the names
   *         found for them
   */
  @Override
  public Set<String> getLayerFieldNames(UserToc2 toc) {
    // The set from the superclass is extended in place, first with the image service ids and then
    // with the TOC names that TocLayerNameMatcher finds from that enlarged set.
    Set<String> layersInToc = super.getLayerFieldNames(toc);

    layersInToc.addAll(serviceIds);
    layersInToc.addAll(TocLayerNameMatcher.findLayerNamesEndingWith(layersInToc));

    return layersInToc;
  }

  @Override
  public int hashCode() {
    // The hash reads mutable state, so it changes whenever the user's start or end time, the
    // default name, the service profiles or the profile list change.
    HashCodeBuilder builder = new HashCodeBuilder();

    builder.append(endTime);
    builder.append(defaultProfileName);
    builder.append(startMaximized);
    builder.append(startTime);
    builder.append(serviceProfiles);
    builder.append(profiles);

    return builder.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    // Identity only: an instance equals nothing but itself, so the hash contract holds even though
    // the hash follows mutable fields.
    return this == obj;
  }
}
