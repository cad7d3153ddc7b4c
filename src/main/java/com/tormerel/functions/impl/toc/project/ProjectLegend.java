/*
 * Read-only description of a project TOC: its root items, basemaps, spatial references and map
 * services, plus display and behaviour flags, entry limits, filter timings and priority. It can be
 * iterated over its project items. Several default methods only forward to an abstract getter
 * under another name, and isFixedNodes negates isNodesMoveable. An implementation therefore
 * supplies just the abstract methods, and the aliases always agree with them.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.impl.toc.Titled;
import com.tormerel.geom.ISpatialReference;

import java.util.Collection;
import java.util.List;

public interface ProjectLegend extends Titled, Iterable<ProjectItem<?>> {

	/**
	 * Distinct from getState(); the default getConfig() forwards to getState(), not to this
	 * method.
	 */
	NodeCacheAccess getNodeCache();

	int getMaxFeatureEntries();

	int getMaxRasterEntries();

	boolean isLegendEnabled();

	boolean isCollapsed();

	int getChildCount();

	int getDepth();

	boolean isDefaultVisible();

	boolean isSelectable();

	boolean isOrderable();

	boolean isLocked();

	boolean isMapVisible();

	int getPriority();

	boolean isReorderable();

	Collection<ProjectItem<?>> getItems();

	Collection<ProjectBasemapToc> getBasemaps();

	List<ISpatialReference> getSpatialReferences();

	List<MapServiceRest> getMapServices();

	NodeCacheAccess getState();

	int getRootNodeCount();

	int getBasemapNodeCount();

	boolean isAutoUpdateMap();

	boolean isTocRowHeightDynamic();

	boolean isDynamic();

	boolean isShowVisibleScaleLevelTooltip();

	boolean isShowTocModeButton();

	boolean isNodesMoveable();

	boolean isFilterActive();

	int getFilterStartMinLength();

	int getFilterStartMaxDelayMs();

	int getAutoUpdateTimeout();

	boolean isParentGroupsVisible();

	/**
	 * getNodes() forwards here, not to getItems(); the two are separate abstract methods.
	 */
	Collection<ProjectItem<?>> getRootNodes();

	Collection<ProjectBasemapToc> getBasemapNodes();

	List<ISpatialReference> getLayerSpatialReferences();

	List<MapServiceRest> getMapServiceLayers();

	/**
	 * Same as {@link #getBasemapNodes()}.
	 */
	default Collection<ProjectBasemapToc> getBasemapTocs() {
		return getBasemapNodes();
	}

	/**
	 * Nodes are fixed when they cannot be moved.
	 */
	default boolean isFixedNodes() {
		return !isNodesMoveable();
	}

	/**
	 * Same as {@link #isShowTocModeButton()}.
	 */
	default boolean isShowTocMode() {
		return isShowTocModeButton();
	}

	/**
	 * Same as {@link #isShowVisibleScaleLevelTooltip()}.
	 */
	default boolean isShowVisibleScaleLevels() {
		return isShowVisibleScaleLevelTooltip();
	}

	/**
	 * The node cache the project TOC was built with; same as {@link #getState()}.
	 */
	default NodeCacheAccess getConfig() {
		return getState();
	}

	/**
	 * Same as {@link #getRootNodes()}.
	 */
	default Collection<ProjectItem<?>> getNodes() {
		return getRootNodes();
	}
}
