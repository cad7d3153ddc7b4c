/*
 * Builds the table-of-contents sources of a project's map views once, at construction, keyed by id
 * in insertion order. The root entry comes first, stored under TocNodeSource.getTocRootId(). It is
 * made from the TOC configuration when that lists map service references, and otherwise from the
 * project's primary map service. Each configured repmodel then adds a MapViewNode, keyed by its id
 * as text. The default TOC is picked from this map by the repmodel referenced in the web GIS
 * defaults, so the map must exist before that lookup runs.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.REPMODELS_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.Standardmodelname_Config;
import com.tormerel.core.config.project.TOC_CONFIG_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.toc.node.MapViewNode;
import com.tormerel.functions.impl.toc.node.RootTocNode;
import com.tormerel.functions.impl.toc.node.TocNode;
import com.tormerel.functions.impl.toc.node.TocNodeFactory;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

public class MapViewTocs {

  public static final String OTHER_MAP_VIEW_KEY = "othermapview";
  public static final String UNGROUPED_CATEGORY_KEY = "REPMODELS.CATEGORY.UNGROUPED";
  public static final String USER_CAPTION_KEY = "VIEWS.CAPTION.USER";
  public static final String TOC_ROOT_KEY = "trtootoc";

  /**
   * LinkedHashMap keeps the root entry first and the repmodels in configured order; a repmodel
   * whose id text equals the root id would replace the root entry.
   */
  private Map<String, TocNodeSource<?>> tocsByRepmodelId;
  /**
   * Empty when no default repmodel is referenced or when its id has no entry in the map.
   */
  private Optional<TocNodeSource<?>> defaultToc;

  public MapViewTocs(final Project project) {
    // Must run before findDefaultToc, which reads this map through getTocs.
    tocsByRepmodelId = buildTocs(project);
    defaultToc = Optional.ofNullable(findDefaultToc(project));
  }

  public Map<String, TocNodeSource<?>> getTocs() {
    return tocsByRepmodelId;
  }

  public Optional<TocNodeSource<?>> getDefaultToc() {
    return defaultToc;
  }

  /**
   * @return may be null
   */
  private TocNodeSource<?> findDefaultToc(final Project project) {
    if (project == null) {
      return null;
    }
    // The reference is cast to REPMODEL_Config; its id is then matched against the keys that
    // addConfiguredTocs wrote.
    final REPMODEL_Config defaultRepmodelRef = (REPMODEL_Config) project.getConfig(DEFAULTS_WEBGIS_Config.class).getRef_Repmodel();
    return findTocFor(defaultRepmodelRef);
  }

  private TocNodeSource<?> findTocFor(final REPMODEL_Config repmodelRef) {
    if (repmodelRef == null) {
      return null;
    }
    // Uses the same key form as addConfiguredTocs: a repmodel id of 7 is looked up as "7".
    return getTocs().get(String.valueOf(repmodelRef.getId_Repmodel()));
  }

  private static Map<String, TocNodeSource<?>> buildTocs(final Project project) {
    final Map<String, TocNodeSource<?>> result = new LinkedHashMap<>();
    // Root entry first, then configured map views; a later put with an equal key wins.
    addTocs(project, result);
    addConfiguredTocs(project, result);
    return result;
  }

  private static void addTocs(final Project project, final Map<String, TocNodeSource<?>> resultContainer) {
    final TOC_CONFIG_Config mapViewConfig = project.getConfig(TOC_CONFIG_Config.class);
    // A missing TOC configuration and one with no map service references both fall through to the
    // primary map service.
    if (mapViewConfig != null
        && CollectionUtils.isNotEmpty(mapViewConfig.getMapservice_Reference_Element())) {
      addBasemapToc(project, mapViewConfig, resultContainer);
    } else {
      addPrimaryMapserviceToc(project, mapViewConfig, resultContainer);
    }
  }

  private static void addBasemapToc(final Project project, final TOC_CONFIG_Config mapViewConfig,
      final Map<String, TocNodeSource<?>> resultContainer) {
    // Built from the TOC configuration itself, with its basemap references and the project's
    // standard model name, which may be null.
    final TocNodeSource<?> defaultToc = new RootTocNode(mapViewConfig, mapViewConfig.getBASEMAP_MODEL_REFERENCES(), findStandardModelName(project));
    resultContainer.put(TocNodeSource.getTocRootId(), defaultToc);
    // The summary is assembled on every call; only writing it depends on the debug level.
    final StringBuilder sb = new StringBuilder("TOC TREE :: MAP VIEW CONFIG :: DEFAULT" + FileUtil.NEW_LINE);
    for (final TocNode node : defaultToc.getLayers()) {
      sb.append(node.getMetadataShortinfo());
    }
    if (Logs.CONFIG.isDebugEnabled()) {
      Logs.CONFIG.debug(sb.toString());
    }
  }

  private static void addPrimaryMapserviceToc(final Project project, final TOC_CONFIG_Config mapViewConfig, final Map<String, TocNodeSource<?>> resultContainer) {
    final MapServiceGroup primaryMapservice = project.getMapContext();
    // Without a map context no root entry is added, so the map holds only the configured map
    // views.
    if (primaryMapservice == null) {
      return;
    }
    // The TOC configuration may be null on this path, so the basemap references default to an
    // empty list.
    final List baseLayers = mapViewConfig != null ? mapViewConfig.getBASEMAP_MODEL_REFERENCES() : Collections.emptyList();
    final TocNodeSource<?> defaultToc = new RootTocNode(primaryMapservice.getPrimarySource(), baseLayers, findStandardModelName(project));
    resultContainer.put(TocNodeSource.getTocRootId(), defaultToc);
    final StringBuilder sb = new StringBuilder("TOC TREE :: MAP VIEW CONFIG :: PRIMARY MAPSERVICE" + FileUtil.NEW_LINE);
    for (final TocNode node : defaultToc.getLayers()) {
      sb.append(node.getMetadataShortinfo());
    }
    if (Logs.CONFIG.isDebugEnabled()) {
      Logs.CONFIG.debug(sb.toString());
    }
  }

  private static void addConfiguredTocs(final Project project, final Map<String, TocNodeSource<?>> resultContainer) {
    final REPMODELS_Config repmodelConfig = project.getConfig(REPMODELS_Config.class);
    if (repmodelConfig == null) {
      return;
    }
    final StringBuilder sb = new StringBuilder("TOC TREE :: MAP VIEW CONFIG :: CONFIGURED" + FileUtil.NEW_LINE);
    for (final REPMODEL_Config repmodel : repmodelConfig.getREPMODELS()) {
      // Each map view gets a TocNodeFactory from the application's injector.
      final TocNodeSource<?> tocSource = new MapViewNode(repmodel, InjectorHolder.getInjector().getInstance(TocNodeFactory.class));
      resultContainer.put(String.valueOf(repmodel.getId_Repmodel()), tocSource);
      sb.append("************************************************************************************" + FileUtil.NEW_LINE);
      sb.append("MAP VIEW: " + repmodel.getExtcallid() + FileUtil.NEW_LINE);
      sb.append("************************************************************************************" + FileUtil.NEW_LINE);
      // getLayers is walked for the summary even when debug logging is off.
      for (final TocNode node : tocSource.getLayers()) {
        sb.append(node.getMetadataShortinfo());
      }
    }
    if (Logs.CONFIG.isDebugEnabled()) {
      Logs.CONFIG.debug(sb.toString());
    }
  }

  private static Standardmodelname_Config findStandardModelName(final Project project) {
    return Optional.ofNullable(project.getConfig(REPMODELS_Config.class))
        .map(REPMODELS_Config::getStandardmodelname)
        .orElseGet(() -> null);
  }

  /** Same as {@link #getTocs()}. */
  public Map<String, TocNodeSource<?>> getMapViews() {
    return getTocs();
  }

  /** Same as {@link #getTocs()}. */
  public Map<String, TocNodeSource<?>> getSources() {
    return getTocs();
  }
}
