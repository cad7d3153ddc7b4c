/*
 * Determines which map views of a project a user may see and which one opens by default. The
 * constructor first loads the project's map views and drops those whose file names the user token
 * denies. It then resolves the default: the user's own default view by file name if it is among
 * the allowed ones, otherwise the view for the repmodel configured as the project default. Both
 * results are stored, and the public getters look views up by key, file name or repmodel id in the
 * filtered map only. Without a token, nothing is filtered and the project default is used.
 */
package com.tormerel.core.authorization.toolbar;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.toc.node.MapViewNode;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Deprecated
public class MapViews {

  /**
   * Allowed views, keyed as the project's map display keys them; getMapViewByRepmodel looks these
   * keys up by repmodel id as a string.
   */
  private final Map<String, TocNodeSource<?>> mapViews;
  private TocNodeSource<REPMODEL_Config> defaultMapView;

  public MapViews(final GroupProject reference, final IUserToken token, final TimedAction stopwatch) {
    mapViews = loadMapViews(reference, token, stopwatch);
    // Must run after mapViews is assigned, because the project fallback looks the default up
    // through getMapViews, which reads the field rather than the views argument.
    defaultMapView = resolveDefaultMapView(reference, mapViews, token, stopwatch);
  }

  private static Map<String, TocNodeSource<?>> loadMapViews(
      final GroupProject reference, final IUserToken token, final TimedAction stopwatch) {
    // A null reference yields an immutable empty map, and the default then resolves to null.
    if (reference == null) return Collections.emptyMap();
    final Project project = reference.getProject();
    final Map<String, TocNodeSource<?>> originalViews = project.getMapDisplay().getMapViews();
    // Without a token, the project's own map is kept unfiltered and nothing is logged.
    if (token == null) return originalViews;
    return filterDeniedMapViews(originalViews, token, stopwatch);
  }

  private static Map<String, TocNodeSource<?>> filterDeniedMapViews(
      final Map<String, TocNodeSource<?>> mapViews, final IUserToken token, final TimedAction stopwatch) {
    final List<String> deniedMapViewNames;
    try {
      deniedMapViewNames = token.getNamesOfDeniedMapViews();
    } catch (final Exception e) {
      throw ThrowableUtil.wrap(e);
    }
    if (CollectionUtils.isEmpty(deniedMapViewNames)) {
      logMessage(stopwatch, "Got the map views (no restrictions in UM)");
      return mapViews;
    }
    final Map<String, TocNodeSource<?>> allowed = new LinkedHashMap<>();
    final List<String> excluded = new ArrayList<>();
    for (final Map.Entry<String, TocNodeSource<?>> entry : mapViews.entrySet()) {
      final TocNodeSource<?> view = entry.getValue();
      // Matching is by file name, and the excluded list records file names too. For example,
      // denied ["city"] with views whose file names are city and land keeps only land.
      if (deniedMapViewNames.contains(view.getFileName())) excluded.add(view.getFileName());
      else allowed.put(entry.getKey(), view);
    }
    logExcludedMapViews(excluded, stopwatch);
    return allowed;
  }

  private TocNodeSource<REPMODEL_Config> resolveDefaultMapView(
      final GroupProject reference, final Map<String, TocNodeSource<?>> views,
      final IUserToken usertoken, final TimedAction stopwatch) {
    TocNodeSource<REPMODEL_Config> mapView = null;
    // A user default that is blank or not among the allowed views leaves mapView null, so the
    // project default is tried.
    if (usertoken != null) mapView = findDefaultMapViewForUser(views, usertoken, stopwatch);
    if (mapView == null) {
      // Because the lookup goes through the filtered map, a project default the user is denied
      // also ends as null and is logged as not defined.
      mapView = defaultMapViewFromProject(reference);
      logDefaultMapView(mapView, stopwatch);
    }
    return mapView;
  }

  @SuppressWarnings("unchecked")
  private static TocNodeSource<REPMODEL_Config> findDefaultMapViewForUser(
      final Map<String, TocNodeSource<?>> views, final IUserToken usertoken, final TimedAction stopwatch) {
    final String mapViewName;
    try {
      mapViewName = usertoken.getNameOfDefaultMapView();
    } catch (final Exception e) {
      throw ThrowableUtil.wrap(e);
    }
    if (StringUtils.isNotBlank(mapViewName)) {
      for (final TocNodeSource<?> mapView : views.values())
        if (mapViewName.equals(mapView.getFileName())) {
          logMessage(stopwatch, String.format("Got the default map view (UM): %s", mapViewName));
          // The cast is unchecked; the view's actual configuration type is not verified here.
          return (TocNodeSource<REPMODEL_Config>) mapView;
        }
    }
    return null;
  }

  private TocNodeSource<REPMODEL_Config> defaultMapViewFromProject(final GroupProject reference) {
    if (reference == null) return null;
    final Project project = reference.getProject();
    final DEFAULTS_WEBGIS_Config base = project.getConfig(DEFAULTS_WEBGIS_Config.class);
    final REPMODEL_Config defaultRepmodel = (REPMODEL_Config) base.getRef_Repmodel();
    return getMapViewByRepmodel(defaultRepmodel);
  }

  private static void logDefaultMapView(
      final TocNodeSource<REPMODEL_Config> mapView, final TimedAction stopwatch) {
    if (mapView == null) logMessage(stopwatch, "No default map view defined");
    else {
      final String msg = String.format("Got the default map view (from project): %s", mapView.getDisplayName());
      logMessage(stopwatch, msg);
    }
  }

  /**
   * Returns the default map view.
   */
  public TocNodeSource<REPMODEL_Config> getDefaultMapView() {
    return defaultMapView;
  }

  /**
   * Returns the list of applicable map views.
   */
  public Map<String, TocNodeSource<?>> getMapViews() {
    return mapViews;
  }

  /**
   * Returns the map view for the given view identifier.
   */
  public TocNodeSource<?> getMapViewByName(final String tocName) {
    // Looks up by map key, not by file name, and returns null when the key is absent.
    return getMapViews().get(tocName);
  }

  /**
   * Returns the map view with the given file name.
   */
  public TocNodeSource<?> findMapViewByIdentifier(final String name) {
    if (StringUtils.isBlank(name)) return null;
    for (final TocNodeSource<?> mapView : getMapViews().values()) {
      // Only MapViewNode entries are considered; other node sources are skipped even if their file
      // name matches.
      if (!(mapView instanceof MapViewNode)) continue;
      final MapViewNode unchecked = (MapViewNode) mapView;
      if (name.equals(unchecked.getFileName())) return mapView;
    }
    return null;
  }

  /**
   * Returns the map view for the given repmodel.
   */
  @SuppressWarnings("unchecked")
  public TocNodeSource<REPMODEL_Config> getMapViewByRepmodel(final REPMODEL_Config repmodel) {
    if (repmodel == null) return null;
    // For example, a repmodel id of 12 looks up the key "12"; a null repmodel yields null.
    return (TocNodeSource<REPMODEL_Config>) getMapViews().get(String.valueOf(repmodel.getId_Repmodel()));
  }

  /**
   * Returns true, if only the default map view is available.
   */
  public boolean isOnlyDefaultMapView() {
    // Also true for an empty map. For example, keys {root id} give true, while {root id, "12"}
    // give false.
    for (final String tocId : getMapViews().keySet())
      if (!tocId.equals(TocNodeSource.getTocRootId())) return false;
    return true;
  }

  private static void logExcludedMapViews(final List<String> excluded, final TimedAction stopwatch) {
    if (CollectionUtils.isEmpty(excluded)) logMessage(stopwatch, "Got the map views (no UM exclusions)");
    else logMessage(stopwatch, "Got the map views. Excluded (UM): " + excluded.toString());
  }

  private static void logMessage(final TimedAction stopwatch, final String message) {
    if (stopwatch != null) stopwatch.addMessage(message);
  }
}
