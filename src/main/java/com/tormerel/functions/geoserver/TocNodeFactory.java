/*
 * Default factory methods that build four kinds of TOC node from the same display options, user
 * TOC and map frame. Each call returns a new instance, and implementers can override any of them.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.toc.user.UserToc2;

public interface TocNodeFactory {

	default ExtendedServiceLayerList createGroupNode(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
		return new TocBasemapLayer(options, toc, mapFrame);
	}

	default ServiceLayerSet createLayerNode(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
		return new TocTileLayer(options, toc, mapFrame);
	}

	default ServiceLayerList createSublayerNode(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
		return new TocDynamicLayer(options, toc, mapFrame);
	}

	default ServiceLayerGroup createRootNode(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
		return new LayerRenderabilityChecker(options, toc, mapFrame);
	}
}
