package com.tormerel.functions.impl.toc.project;

import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.impl.toc.Titled;
import com.tormerel.geom.ISpatialReference;

import java.util.Collection;
import java.util.List;

/**
 * Top-level project legend: iteration runs over its project items, and it also carries legend
 * limits and the basemaps.
 */
public interface ProjectLegend extends Titled, Iterable<ProjectItem<?>> {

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
}
