/*
 * Serves as the base for legends built per map service: subclasses decide TOC order, visibility at
 * given scales, the legend block to draw and its owner, while this class holds the service and
 * resolves the trim percentage.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.unit.IResolution;

import java.util.List;

public abstract class ServiceLegend<T extends ServiceMarker> {

	private MapService<?> service;
	private final String maxTrimPercentage;

	protected ServiceLegend(final MapService<T> service, final String maxTrimPercentage) {
		this.service = service;
		this.maxTrimPercentage = maxTrimPercentage;
	}

	public MapService getService() {
		return service;
	}

	/**
	 * A percentage given at construction takes precedence over the settings value; both are parsed
	 * as integers, so non-numeric text throws NumberFormatException.
	 */
	protected int resolveMaxTrim(LEGEND_DYNAMIC_SETTINGS_Config overrides) {
		if (maxTrimPercentage != null) {
			return Integer.parseInt(maxTrimPercentage);
		}
		return Integer.parseInt(overrides.getMax_Trim_Percentage());
	}

	abstract int getOrder(UserToc2 toc);

	abstract boolean hasVisibleScale(final UserToc2 toc, List<? extends CenteredPolygon> scaleSources);

	public abstract LegendBlock createBlock(UserToc2 toc, List<? extends CenteredPolygon> scaleSources,
			IResolution resolution, LEGEND_DYNAMIC_SETTINGS_Config overrides);

	public abstract LayerGeometryType createOwner();
}
