package com.tormerel.functions.impl.filtering.user;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.FILTER_Config;
import com.tormerel.core.config.project.FILTER_FUNCTION_Config;
import com.tormerel.core.config.project.RANGE_SLIDERS_Config;
import com.tormerel.core.config.project.TIME_AWARENESS_Config;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.impl.filtering.layers.CombineOperators;
import com.tormerel.functions.impl.filtering.layers.CombineOperatorsFactory;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.filter.FilterResolver;
import com.tormerel.functions.impl.filtering.user.filter.condition.LayerConditionFilter;
import com.tormerel.functions.impl.filtering.user.filter.layer.LayerFilter;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderManager;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.SliderLabels;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments.EsriRangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique.WmtsRangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareness;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Per-subsession store of the user filters and WMTS sliders of one group project, built from the
 * project configuration and the displayed layers.
 */
public class UserFilterSet implements AttributeValue {

  /**
   * the identifier of the time awareness filter.
   */
  public static final String TIME_AWARENESS_ID = "syn_time_awareness";

  /** the list of all filters available for the current project and user. */
  private final List<AbstractFilterCollection<?, ?>> filters = new ArrayList<>();

  /** the list of all Wmts sliders available for the current project and user. */
  private final List<WmtsRangeSlider> wmtsSliders = new ArrayList<>();

  /**
   * Flag whether the layer filter functions and parameter filters have to be added another time, because they were loaded while the
   * group project was still initializing. This is done once, when the filters are checked after the initialization has finished.
   */
  private boolean reloadPending;

  /**
   * the filter function for combining the parameter filters for one Layer.
   */
  private CombineOperators filterFunction;

  /** the user session information for all subsessions. */
  private final GroupProject authorization;

  /** Range Sliders configured on project level. */
  private RangeSliderManager rangeSliders = null;

  /**
   * A null group project yields an empty set with no filters, no sliders and no combine function.
   */
  public UserFilterSet(GroupProject authorization) {

    this.authorization = authorization;
    if (authorization != null) {
      loadFilters();
    }
  }

  /**
   * Order matters: configured filters go in first, so the duplicate check in addFilterFunctions
   * and addParameterFilters skips layer filters whose identifier is already taken.
   */
  private void loadFilters() {

    final Project project = authorization.getProject();

    addConfiguredFilters(project.getConfig(FILTER_FUNCTION_Config.class));

    // add the query filters defined by the layer and filter function couplings
    // the parameter filter which are used by the Layer are copies, so that the referenced filter
    // can be modified for the Layer afterward
    addLayerFilters();
    // These two are repeated by hasFilters once initialization ends; their duplicate check keeps
    // the repeat from adding a second copy.
    addFilterFunctions();
    addParameterFilters();

    // add and remove the time awareness filter
    addTimeAwareness(project.getConfig(TIME_AWARENESS_Config.class));

    // add the range sliders
    addRangeSliders(project.getConfig(RANGE_SLIDERS_Config.class));

    // set the filter function
    setFilterFunction(project.getConfig(FILTER_FUNCTION_Config.class));

    // in case of initial loading, query filters should be reinitialized when the first download of
    // data has occurred.
    reloadPending = authorization.isInitializing();
  }

  /**
   * The reload runs at most once per set; it needs a group project in the subsession and the
   * current group no longer initializing.
   */
  public boolean hasFilters(GroupProject currentGroup) {

    // this section is only executed once
    if (reloadPending && SubsessionManager.hasAttribute(SessionAttribute.ID.GROUP_PROJECT) && !currentGroup.isInitializing()) {
      // reload the filter values
      addFilterFunctions();
      addParameterFilters();
      reloadPending = false;
    }

    // WMTS sliders count as filters here even though they are kept outside the filters list.
    return !filters.isEmpty() || !wmtsSliders.isEmpty();
  }

  public List<AbstractFilterCollection<?, ?>> getFilters() {

    return filters;
  }

  public Optional<AbstractFilterCollection<?, ?>> findFilter(String identifier) {

    // Identifiers are expected to be unique; with duplicates only the first in list order is
    // returned.
    return this.getFilters().stream().filter(filter -> filter.getIdentifier().equals(identifier)).findFirst();
  }

  /**
   * Deselects all WMTS sliders.
   */
  public void clearWmtsSelections() {

    wmtsSliders.forEach(sl -> sl.setEnabled(false));
  }

  public List<WmtsRangeSlider> getWmtsSliders() {

    return wmtsSliders;
  }

  /**
   * Finds the currently enabled and configured Wmts slider for the given WMTS.
   * 
   * @param tileLayer the WMTS currently to be searched.
   * @return the slider labels of the first enabled Wmts slider for the WMTS.
   */
  public Optional<SliderLabels> getActiveSlider(final TileLayer tileLayer) {

    // Only the first enabled WMTS slider is consulted; if it does not cover the tile layer, empty
    // is returned even when a later enabled slider would.
    final Optional<WmtsRangeSlider> slider = wmtsSliders.stream().filter(WmtsRangeSlider::isEnabled).findFirst();

    return slider.isPresent() ? slider.get().findSlider(tileLayer) : Optional.empty();
  }

  /**
   * Finds the configured TimeAwareness filter.
   * 
   * @return the filter, if TimeAwareness is enabled.
   */
  public Optional<TimeAwareness> getTimeAwarenessFilter() {

    final Optional<AbstractFilterCollection<?, ?>> filter = findFilter(TIME_AWARENESS_ID);
    if (filter.isPresent()) {
      // Assumes the entry under TIME_AWARENESS_ID is a TimeAwareness; addTimeAwareness is the only
      // shown place that adds one.
      return Optional.of((TimeAwareness) filter.get());
    }
    else {
      return Optional.empty();
    }
  }

  /**
   * Retrieve all configured Range Slider information, empty if no sliders are configured.
   * 
   * @return all configured user slider information.
   */
  public Optional<RangeSliderManager> getRangeSliderConfig() {

    return Optional.ofNullable(rangeSliders);
  }

  /**
   * Search for a RangeSlider by its external call ID.
   * 
   * @param extcallid the external call ID to be found.
   * @return the corresponding RangeSlider or <code>null</code> if it has not been found.
   */
  public RangeSlider getRangeSlider(final String extcallid) {

    // Maps a missing manager and a missing slider alike to null.
    return getRangeSliderConfig().map(m -> m.findByExtcallid(extcallid)).orElseGet(() -> null);
  }

  /**
   * Clears the values of all query filters of the filter set.
   * 
   * @return true, if clearing the values returned true for any query filter.
   */
  public boolean anyFilterMarked() {

    boolean update = false;
    for (final AbstractFilterCollection<?, ?> filter : getFilters()) {
      if (filter instanceof QueryFilter) {
        // Non-short-circuit OR, so every query filter is cleared even after one has already
        // reported true.
        update |= ((QueryFilter) filter).clearValues();
      }
    }

    return update;
  }

  /**
   * Retrieves the function for combining filter queries for layer which has several geoservices with filter usage.
   * 
   * @return the filter function to be used or <code>null</code>, if the default behaviour applies.
   */
  public CombineOperators getFilterFunction() {

    return filterFunction;
  }

  /**
   * Adds copies of the query filters of all displayed layers to the filter set.
   */
  private void addLayerFilters() {

    // only use layers, that are displayed on the map
    for (final AuthorizableUserLayer layer : LayerAccesses.forProject(authorization).getLayersByAction(EAuthorizableAction.DISPLAY)) {

      // clone the filter, so that query modifications on the application are retained.
      final QueryFilter filter = layer.getFilters().getQueryFilter();
      if (filter != null) {
        // Query filters are added without a duplicate check, unlike layer and parameter filters.
        filters.add(filter.copy());
      }
    }
  }

  private void addFilterFunctions() {

    // only use layers, that are displayed on the map
    for (final AuthorizableUserLayer layer : LayerAccesses.forProject(authorization).getLayersByAction(EAuthorizableAction.DISPLAY)) {

      // add a copy of the filter function, unless a filter with the same identifier exists
      final LayerFilter function = layer.getFilters().getLayerFilter();
      // Skipped when the identifier already exists, which keeps the reload in hasFilters from
      // duplicating entries.
      if (function != null && !findFilter(function.getIdentifier()).isPresent()) {

        filters.add(function.copy());
      }
    }
  }

  private void addParameterFilters() {

    for (final AuthorizableUserLayer layer : LayerAccesses.forProject(authorization).getLayersByAction(EAuthorizableAction.DISPLAY)) {
      final LayerConditionFilter filter = layer.getFilters().getConditionFilter();

      if (filter != null && !findFilter(filter.getIdentifier()).isPresent()) {
        filters.add(filter.copy());
      }
    }
  }

  public void addParameterFilter(final LayerConditionFilter filter) {
    // Adds a copy with no duplicate check, so adding the same identifier twice gives two entries.
    filters.add(filter.copy());
  }

  private void addConfiguredFilters(final FILTER_FUNCTION_Config filterConfig) {

    if (filterConfig == null) {
      return;
    }

    for (final FILTER_Config config : filterConfig.getFILTERS()) {

      if (!config.isDisabled()) {
        // Filters the resolver cannot produce are silently left out.
        new FilterResolver(config, authorization).resolve().ifPresent(filters::add);
      }
    }
  }

  private void addTimeAwareness(final TIME_AWARENESS_Config configTimeSensitive) {

    final Optional<AbstractFilterCollection<?, ?>> timeAwareness = findFilter(TIME_AWARENESS_ID);
    // Any previous time awareness filter is removed first, so at most one exists after this step.
    if (timeAwareness.isPresent()) {
      filters.remove(timeAwareness.get());
    }

    if (isTimeAwarenessEnabled(configTimeSensitive)) {
      try {
        filters.add(new TimeAwareness(configTimeSensitive, authorization));
      }
      catch (UncheckedException e) {
        ThrowableUtil.logError(Logs.CONFIG, "The functionality 'Time Awareness' could not be initialized.", e);
      }
    }
  }

  private static boolean isTimeAwarenessEnabled(TIME_AWARENESS_Config configTimeSensitive) {

    if (configTimeSensitive == null || configTimeSensitive.isDisabled()) {
      return false;
    }

    // A disabled element is dropped without a log, while use="false" logs a warning.
    if (!configTimeSensitive.isUse()) {
      ThrowableUtil.logWarning(Logs.CONFIG,
          "The functionality 'Time Awareness' is disabled, because of the setting use=\"false\" on the element TIME_AWARENESS.", null);
      return false;
    }

    return true;
  }

  private void addRangeSliders(final RANGE_SLIDERS_Config configRangeSliders) {

    if (isRangeSlidersEnabled(configRangeSliders)) {
      try {

        final RangeSliderManager sliders = RangeSliderManager.create(configRangeSliders, authorization);
        // A null manager leaves rangeSliders null, so getRangeSliderConfig returns empty.
        if (sliders != null) {
          rangeSliders = sliders;

          // Add RangeSliders to user UI
          for (final RangeSlider slider : sliders.getSliders()) {
            // Esri sliders join the general filter list, WMTS sliders go to the separate
            // wmtsSliders list, and other source types are ignored.
            switch (slider.getSourceType()) {

              case ESRI_ARCGIS:
                filters.add((EsriRangeSlider) slider);
                break;

              case OGC_WMTS:
                final WmtsRangeSlider wmtsSlider = (WmtsRangeSlider) slider;
                wmtsSliders.add(wmtsSlider);
                break;

              default:
                // nothing to do
            }
          }
        }
      }
      catch (UncheckedException e) {
        ThrowableUtil.logError(Logs.CONFIG, "The functionality 'Range Sliders' could not be initialized.", e);
      }
    }
  }

  private boolean isRangeSlidersEnabled(RANGE_SLIDERS_Config configRangeSliders) {

    if (configRangeSliders == null || configRangeSliders.isDisabled()) {
      return false;
    }

    if (!configRangeSliders.isUse()) {
      ThrowableUtil.logInfo(Logs.CONFIG,
          "Range Sliders initialization: The functionality 'Range Sliders' is disabled, because of the setting use=\"false\" on the config element RANGE_SLIDERS "
              + "(\"List of range sliders\").",
          null);

      // With debug logging on, the manager is built and then discarded, only to surface
      // configuration messages for disabled sliders.
      if (Logs.CONFIG.isDebugEnabled()) {
        RangeSliderManager.create(configRangeSliders, authorization);
      }

      return false;
    }

    // is enabled
    return true;
  }

  private void setFilterFunction(FILTER_FUNCTION_Config filterConfig) {

    // The result may be null, which getFilterFunction reports as the default behaviour.
    filterFunction = CombineOperatorsFactory.fromConfig(filterConfig);
  }

  @Override
  public String toString() {

    final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    b.append("userfilters", filters);
    b.append("userfiltersWmts", wmtsSliders);

    return b.toString();
  }
}
