/*
 * Legend for a WMTS map service: its order and scale visibility are read from the user's table of
 * contents, and its single entry is a legend graphic fetched from the WMS layer linked to the WMTS
 * layer. createBlock delegates to createLegendItem, which loads the WMTS layer through
 * GeoServerFacade, returns null when there is no WMS layer, and otherwise fetches the image and
 * wraps it, titled with the service's TOC root label, in an ImageLegendItem. Any failure while
 * fetching is logged as a warning and yields null instead of propagating.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ogc.LegendGraphicFetcher;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.unit.IResolution;

import java.util.List;

import org.apache.log4j.Level;

public class WmtsLegend<T extends ServiceMarker> extends ServiceLegend<T> {

	protected WmtsLegend(final MapService<T> service, final String userServiceTitle) {
		super(service, userServiceTitle);
	}

	@Override
	public int getOrder(final UserToc2 toc) {
		// The node is found by a descriptor built from the service identifier with null as second
		// argument; -1 stands for a service absent from the TOC.
		final UserTocNode node = toc.findNode(LayerDescriptorFactory.descriptorFor(getService().getIdentifier(), null));
		return (node != null) ? node.getTocIndex() : -1;
	}

	@Override
	public boolean hasVisibleScale(final UserToc2 toc, final List<? extends CenteredPolygon> options) {
		// True as soon as one option's scale is visible on the root node itself while the root and
		// its parents are visible; an empty list or a missing root gives false.
		for (final CenteredPolygon centeredPolygon : options) {
			final UserTocMapServiceRootNode pah = toc.findMapServiceRoot(getService());
			if (pah != null && pah.isScaleVisible(centeredPolygon.getScale(), NodeScope.THIS_NODE_ONLY) && pah.isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public LayerGeometryType createOwner() {
		return LayerGeometryType.ANY;
	}

	public ImageLegendItem createLegendItem(final UserToc2 toc, final List<? extends CenteredPolygon> options, final IResolution resolution, LEGEND_DYNAMIC_SETTINGS_Config config) {
		// The service must be an AbstractWmtsLayer, or this cast throws ClassCastException outside
		// the try below.
		final WmtsLayer wmtsLayer = GeoServerFacade.INSTANCE.loadWmtsLayer((AbstractWmtsLayer) getService());
		if (wmtsLayer.getWmsLayer() == null) {
			return null;
		}
		return loadLegendItem(wmtsLayer, toc, resolution, config);
	}

	private ImageLegendItem loadLegendItem(final WmtsLayer wmtsLayer, final UserToc2 toc, final IResolution resolution, LEGEND_DYNAMIC_SETTINGS_Config config) {
		try {
			// Exceptions here, including the one created for a null image, are caught below and
			// turned into null.
			RasterImage image = new LegendGraphicFetcher(wmtsLayer.getWmsLayer(), wmtsLayer.getAuthenticationIfApplicable()).fetchLegend();
			if (image != null) {
				return new ImageLegendItem(image, getLayerTitle(toc), resolution, config);
			} else {
				throw ThrowableUtil.create(String.format("Cannot load the image from the url: %s", wmtsLayer.getWmsLayer()));
			}
		} catch (Exception e) {
			// The warning is built and logged only when WARN is enabled on the GEOSERVER logger.
			if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to load wmts layers legend image for service: " + getService().getNamespace() + ", on layer: ", e);
			}
			return null;
		}
	}

	private String getLayerTitle(final UserToc2 toc) {
		UserTocMapServiceRootNode node = toc.findMapServiceRoot(getService());
		// An empty title is used when the service has no root node in the TOC.
		return node != null ? node.getLabel2() : "";
	}

	@Override
	public String toString() {
		return String.format("%s (service: %s)", getClass().getSimpleName(), getService().getNamespace());
	}

	/**
	 * The raw List matches the inherited signature and is passed unchecked to createLegendItem,
	 * whose null result becomes a null block.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public LegendBlock createBlock(UserToc2 toc, List options, IResolution resolution, LEGEND_DYNAMIC_SETTINGS_Config config) {
		return createLegendItem(toc, options, resolution, config);
	}

}
