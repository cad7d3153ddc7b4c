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
 * Builds the TOC nodes of a project: basemaps, map view trees, service nodes and layer nodes.
 */
@ImplementedBy(ProjectNodeBuilderImpl.class)
public interface ProjectNodeBuilder {

	ProjectBasemapToc createBlankBasemap(final BASEMAP_MODEL_BLANK_Config blankConfig, final ProjectTocSettings tocSettings, final TimedAction log);

	ProjectBasemapToc createBasemap(final BASEMAP_MODEL_Config basemapConfig, final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log);

	/**
	 * Returns only the new nodes of the given map views; nodes equal to ones in previousNodes are
	 * skipped. defaultTocNodes may be null.
	 */
	Collection<ProjectItem<?>> createTree(
			final Collection<ProjectItem<?>> previousNodes, final ProjectConfigParameter mapViewConfig, final List<ProjectConfigParameter> nextMapViews,
			final Collection<ProjectItem<?>> defaultTocNodes, final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log);

	MapServiceNode createMapServiceNode(final MapService<?> mapService, final Status_On_Off_List tocVisible, final Status_On_Off_List mapVisible,
										final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache);

	/**
	 * Returns null when the service is null, disabled or not read-only, already in previousNodes,
	 * or failed to build.
	 */
	MapServiceNode createMapServiceNodeIfSupported(final Collection<ProjectItem<?>> previousNodes, final MapService<?> mapService,
												   final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log);

	/**
	 * A TocRootGroup gives a ProjectLayerNode with children; any other sub group gives a
	 * ProjectGroupedLayerNode.
	 */
	LayerTocNode<?> createLayerNode(final TocSubGroup<?> parent, final ProjectTocSettings tocSettings);

	LegendNode createLayerInfoNode(final LayerInfo layerInfo);

	TruncatedLegendNode createNodeFromName(final String name);

}
