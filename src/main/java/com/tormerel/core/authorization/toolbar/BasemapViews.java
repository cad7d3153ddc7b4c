/*
 * Builds, once at construction, the list of basemaps a user may see in a project. It takes the
 * project's tracked basemaps in their order and drops those whose file name the user token lists
 * as denied. The kept entries are held by identifier in that order, and a blank entry among them
 * is also kept apart as the default. Lookups by id or file name, and the choice of preferred
 * basemap, all read this map. The preferred basemap also reads the configuration of the project in
 * the current group-project session, so that call needs such a session.
 */
package com.tormerel.core.authorization.toolbar;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.BASEMAP_MODELS_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.basemap.entry.BlankBasemapModelTocEntry;
import com.tormerel.functions.impl.toc.basemap.model.BasemapModel;
import com.tormerel.functions.impl.toc.basemap.model.BasemapViewRoot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class BasemapViews {

  /**
   * The last blank entry kept while loading, or null when none survived filtering.
   */
  private BlankBasemapModelTocEntry defaultBasemap;
  /**
   * Insertion order follows the project, and getPreferredBasemap relies on it when it falls back
   * to the first entry.
   */
  private final Map<String, BasemapTocItem> basemaps = new LinkedHashMap<>();

  public BasemapViews(final Project project, final IUserToken token, final TimedAction stopwatch) {
    loadBasemaps(project, token, stopwatch);
  }

  public Optional<BasemapTocItem> getBasemap(final String id) {
    final BasemapTocItem result;
    // An id that doesn't match the default's identifier goes through Validate.notBlank, so a null
    // id throws NullPointerException and a blank one throws IllegalArgumentException instead of
    // returning empty.
    if (defaultBasemap != null && defaultBasemap.getIdentifier().equals(id))
      result = defaultBasemap;
    else result = basemaps.get(Validate.notBlank(id));
    return Optional.ofNullable(result);
  }

  public Optional<BasemapTocItem> findBasemapByName(final String name) {
    // A blank name returns empty without scanning.
    if (StringUtils.isBlank(name)) return Optional.empty();
    // Linear scan in project order; if several basemaps share a file name, the first one wins.
    for (final BasemapTocItem basemap : basemaps.values())
      if (StringUtils.equals(basemap.getFileName(), name)) return Optional.of(basemap);
    return Optional.empty();
  }

  public final Optional<BlankBasemapModelTocEntry> getDefaultBasemap() {
    return Optional.ofNullable(defaultBasemap);
  }

  public final Optional<BasemapTocItem> getPreferredBasemap() {
    // Returning early also keeps iterator().next() below from throwing NoSuchElementException on
    // an empty map.
    if (MapUtils.isEmpty(basemaps)) return Optional.empty();
    final Optional<BasemapTocItem> model = findConfiguredDefaultBasemap();
    // The configured default is used only if it survived filtering, because it is looked up
    // through getBasemap; otherwise the first basemap in project order is used.
    return model.isPresent() ? model : Optional.of(basemaps.values().iterator().next());
  }

  public Map<String, BasemapTocItem> getBasemaps() {
    // Returns the same map this instance uses for every lookup, not a copy.
    return basemaps;
  }

  public boolean hasBasemaps() {
    return !basemaps.isEmpty();
  }

  private void loadBasemaps(final Project project, final IUserToken token, final TimedAction stopwatch) {
    // A null project leaves no basemaps and no default.
    if (project == null) return;
    final Map<String, BasemapTocItem> originalBasemaps = project.getTrackingState().getBasemaps();
    final Map<String, BasemapTocItem> allowedBasemaps = filterDeniedBasemaps(originalBasemaps, token, stopwatch);
    for (final BasemapTocItem basemap : allowedBasemaps.values()) {
      basemaps.put(basemap.getIdentifier(), basemap);
      // Blank entries are cast to the blank type; if there are several, the later one replaces the
      // earlier as default.
      if (basemap.isBlank()) defaultBasemap = (BlankBasemapModelTocEntry) basemap;
    }
  }

  private Optional<BasemapTocItem> findConfiguredDefaultBasemap() {
    final BASEMAP_MODELS_Config base =
        GroupProjectSession.requireGroupProject().getProject().getConfig(BASEMAP_MODELS_Config.class);
    // The config value is an Object cast to String; null means no default is configured.
    final Object name = base.getRef_Basemap_Model_Default();
    return name != null ? getBasemap((String) name) : Optional.empty();
  }

  private static Map<String, BasemapTocItem> filterDeniedBasemaps(
      final Map<String, BasemapTocItem> basemaps, final IUserToken token, final TimedAction stopwatch) {
    // Without a token nothing is filtered and the input map itself is returned.
    if (token == null) return basemaps;
    final List<String> deniedNames;
    try {
      deniedNames = token.getNamesOfDeniedBasemapViews();
    } catch (final Exception e) {
      // A failure reading the denied names is rethrown wrapped, so construction fails.
      throw ThrowableUtil.wrap(e);
    }
    if (CollectionUtils.isEmpty(deniedNames)) {
      logMessage(stopwatch, "Got the basemap views (no restrictions in UM)");
      return basemaps; // no denied basemaps for the user
    }
    final Map<String, BasemapTocItem> allowed = new LinkedHashMap<>();
    final List<String> excluded = new ArrayList<>();
    for (final Map.Entry<String, BasemapTocItem> entry : basemaps.entrySet()) {
      final BasemapTocItem basemap = entry.getValue();
      // Denial matches on file name, but exclusions are logged by identifier. For example, denied
      // ["roads"] with a (file roads) and b (file aerial) keeps {b} and logs [a].
      if (deniedNames.contains(basemap.getFileName())) excluded.add(basemap.getIdentifier());
      else allowed.put(entry.getKey(), basemap);
    }
    logExclusions(excluded, stopwatch);
    return allowed;
  }

  private static void logExclusions(final List<String> excluded, final TimedAction stopwatch) {
    if (CollectionUtils.isEmpty(excluded)) logMessage(stopwatch, "Got the basemap views (no UM exclusions)");
    else logMessage(stopwatch, "Got the basemap views. Excluded (UM): " + excluded);
  }

  private static void logMessage(final TimedAction stopwatch, final String message) {
    // The stopwatch is optional; with null, messages are dropped.
    if (stopwatch != null) stopwatch.addMessage(message);
  }

  /** Same as {@link #getBasemaps()}. */
  public Map<String, BasemapTocItem> getViews() {
    return getBasemaps();
  }

  /** Same as {@link #getBasemap(String)}. */
  public Optional<BasemapTocItem> findById(final String id) {
    return getBasemap(id);
  }

  /** Same as {@link #getBasemap(String)}. */
  public Optional<BasemapTocItem> findByIdentifier(final String id) {
    return getBasemap(id);
  }

  /** Same as {@link #findBasemapByName(String)}. */
  public Optional<BasemapTocItem> findByName(final String name) {
    return findBasemapByName(name);
  }

  /** Same as {@link #getPreferredBasemap()}: the basemap shown first (the allowed project default, else the first one). */
  public Optional<BasemapTocItem> findDefaultBasemap() {
    return getPreferredBasemap();
  }

  /** Same as {@link #hasBasemaps()}. */
  public boolean isEnabled() {
    return hasBasemaps();
  }

  /** The allowed basemap with the id, as the root of its basemap view (identified like the basemap). */
  public Optional<BasemapViewRoot> findBasemapModel(final String id) {
    // The method reference makes a BasemapViewRoot whose single abstract method returns the found
    // basemap's identifier.
    return getBasemap(id).map(basemap -> basemap::getIdentifier);
  }

  /** The basemap models of the allowed basemaps (the blank one too), by id, in project order: the basemaps themselves. */
  public Map<String, BasemapModel> getModelDefs() {
    // A fresh copy in the same order, so callers can change it without touching the lookup map.
    return new LinkedHashMap<>(basemaps);
  }
}
