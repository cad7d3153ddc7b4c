/*
 * Contract for building the project TOC: basemaps, map view trees, map service nodes, layer node
 * hierarchies and legend nodes. Every default method forwards to one abstract method under another
 * name. An implementation only supplies the abstract ones, and each alias behaves exactly like its
 * target.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.BASEMAP_MODEL_BLANK_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_Config;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.TocSubGroup;

import com.google.inject.ImplementedBy;

import java.util.Collection;
import java.util.List;

/**
 * Guice uses ProjectNodeBuilderImpl when no explicit binding is given, so injecting this interface
 * needs no module entry.
 */
@ImplementedBy(ProjectNodeBuilderImpl.class)
public interface ProjectNodeBuilder {

	/**
	 * In ProjectNodeBuilderImpl a null config is replaced by a default one, and the blank basemap
	 * gets no children.
	 */
	ProjectBasemapToc createBlankBasemap(final BASEMAP_MODEL_BLANK_Config blankConfig, final ProjectTocSettings tocSettings, final TimedAction log);

	/**
	 * In ProjectNodeBuilderImpl a null config throws, and the basemap's children are built from
	 * the config's own map service references and groups.
	 */
	ProjectBasemapToc createBasemap(final BASEMAP_MODEL_Config basemapConfig, final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log);

	/**
	 * Builds the root items of a map view. previousNodes must not be null; it holds nodes already
	 * built, and equal nodes are skipped rather than repeated. defaultTocNodes may be null; map
	 * service nodes in it lend their state to new nodes for an equal service.
	 */
	Collection<ProjectItem<?>> createTree(
			final Collection<ProjectItem<?>> previousNodes, final ProjectConfigParameter mapViewConfig, final List<ProjectConfigParameter> nextMapViews,
			final Collection<ProjectItem<?>> defaultTocNodes, final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log);

	/**
	 * In ProjectNodeBuilderImpl this always builds a node, while createMapServiceNodeIfSupported
	 * can return null for a null, disabled, writable or already present service.
	 */
	MapServiceNode createMapServiceNode(final MapService<?> mapService, final Status_On_Off_List tocVisible, final Status_On_Off_List mapVisible,
										final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache);

	MapServiceNode createMapServiceNodeIfSupported(final Collection<ProjectItem<?>> previousNodes, final MapService<?> mapService,
												   final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log);

	/**
	 * In ProjectNodeBuilderImpl root groups recurse into their children, and other groups become
	 * grouped layer nodes with legend children.
	 */
	LayerTocNode<?> createLayerNode(final TocSubGroup<?> parent, final ProjectTocSettings tocSettings);

	LegendNode createLayerInfoNode(final LayerInfo layerInfo);

	TruncatedLegendNode createNodeFromName(final String name);

	/**
	 * Same as {@link #createMapServiceNode(MapService, Status_On_Off_List, Status_On_Off_List, ProjectTocSettings, NodeCacheAccess)}.
	 */
	default MapServiceNode createServiceNode(final MapService<?> mapService, final Status_On_Off_List tocVisible, final Status_On_Off_List mapVisible,
										final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache) {
		return createMapServiceNode(mapService, tocVisible, mapVisible, tocSettings, nodeCache);
	}

	/**
	 * Same as {@link #createTree(Collection, ProjectConfigParameter, List, Collection, ProjectTocSettings, NodeCacheAccess, TimedAction)}.
	 */
	default Collection<ProjectItem<?>> createReferencedNodes(
			final Collection<ProjectItem<?>> previousNodes, final ProjectConfigParameter mapViewConfig, final List<ProjectConfigParameter> nextMapViews,
			final Collection<ProjectItem<?>> defaultTocNodes, final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log) {
		return createTree(previousNodes, mapViewConfig, nextMapViews, defaultTocNodes, tocSettings, nodeCache, log);
	}

	/**
	 * Same as {@link #createBlankBasemap(BASEMAP_MODEL_BLANK_Config, ProjectTocSettings, TimedAction)}.
	 */
	default ProjectBasemapToc createBlankBasemapToc(final BASEMAP_MODEL_BLANK_Config blankConfig, final ProjectTocSettings tocSettings, final TimedAction log) {
		return createBlankBasemap(blankConfig, tocSettings, log);
	}

	/**
	 * Same as {@link #createBasemap(BASEMAP_MODEL_Config, ProjectTocSettings, NodeCacheAccess, TimedAction)}.
	 */
	default ProjectBasemapToc createBasemapToc(final BASEMAP_MODEL_Config basemapConfig, final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log) {
		return createBasemap(basemapConfig, tocSettings, nodeCache, log);
	}

	/**
	 * Same as {@link #createLayerInfoNode(LayerInfo)}.
	 */
	default LegendNode createLegendNode(final LayerInfo layerInfo) {
		return createLayerInfoNode(layerInfo);
	}

	/**
	 * Same as {@link #createMapServiceNodeIfSupported(Collection, MapService, ProjectTocSettings, NodeCacheAccess, TimedAction)}.
	 */
	default MapServiceNode createMapServiceNode(final Collection<ProjectItem<?>> previousNodes, final MapService<?> mapService,
												   final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log) {
		// Java picks this overload over the other five-argument createMapServiceNode when the
		// first argument is a collection; unlike that one, it can return null.
		return createMapServiceNodeIfSupported(previousNodes, mapService, tocSettings, nodeCache, log);
	}

	/**
	 * The node that follows cut-off or dynamic legend entries of the layer with the given name;
	 * same as {@link #createNodeFromName(String)}.
	 */
	default TruncatedLegendNode createLoaderNode(final String name) {
		return createNodeFromName(name);
	}
}
