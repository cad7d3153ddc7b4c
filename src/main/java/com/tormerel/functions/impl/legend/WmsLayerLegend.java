/*
 * Builds an image legend item for one WMS layer by fetching the legend graphic from the layer's
 * first style URL, using the service's authentication. Layers that are not WMS resource layers,
 * layers with no style, and failed fetches all yield no block, so callers must handle a null
 * result. Its owner geometry type is ANY, so geometry-type sorting puts it with the generic
 * entries.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ogc.LegendGraphicFetcher;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.WmsUrlFormat;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.unit.IResolution;

import java.util.List;

import org.apache.log4j.Level;

public class WmsLayerLegend<T extends ServiceMarker> extends LayerLegend<T, MapLayer<T>> {

    public WmsLayerLegend(MapService<T> service, MapLayer<T> layer, String relativeOffset) {
        super(service, layer, relativeOffset);
    }

    public ImageLegendItem createLegendBlock(UserToc2 toc,
            List<? extends CenteredPolygon> mapViews, IResolution resolution, LEGEND_DYNAMIC_SETTINGS_Config config) {
        // Only AResourceLayerWms layers carry a style URL; any other layer type gets no block.
        if (getLayer() instanceof AResourceLayerWms) {
            WmsUrlFormat legendUrl = ((AResourceLayerWms) getLayer()).getFirstStyle();
            if (legendUrl != null) {
                return loadWmsLegendImage(legendUrl, toc, resolution, config);
            }
        }
        return null;
    }

    /**
     * Load Wms legend image.
     */
    private ImageLegendItem loadWmsLegendImage(WmsUrlFormat legendUrlFormat, UserToc2 toc,
            IResolution resolution, LEGEND_DYNAMIC_SETTINGS_Config config) {
        try {
            // The fetch uses the owning service's authentication, if it has one.
            final AbstractWmsService2 abstractWmsService = ((AResourceLayerWms) getLayer()).getService();

            final RasterImage image = new LegendGraphicFetcher(legendUrlFormat,
                    abstractWmsService.getAuthenticationIfApplicable()).fetchLegend();

            // A missing image is turned into an exception so that it goes through the same logging
            // path as fetch errors.
            if (image == null) {
                throw ThrowableUtil
                        .create("Cannot load the legend image from the url: " + legendUrlFormat);
            }
            // The title comes from the user's TOC entry for this layer, if findUserLayer finds
            // one.
            return new ImageLegendItem(image, buildTitle(toc, findUserLayer()),
                    resolution, config);
        } catch (Exception ex) {
            // The warning is built and logged only when WARN is enabled; either way the caller
            // gets null and the layer is left out.
            if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(
                        Logs.GEOSERVER,
                        "failed to load wms layers legend image for service: "
                                + getService().getNamespace() + ", " +
                        "on layer: "
                        + getLayer().getName(), ex);
            }
            return null;
        }
    }

    @Override
    public LayerGeometryType createOwner() {
        return LayerGeometryType.ANY;
    }

    /**
     * The generic block factory used by DynamicLegend; it delegates to the WMS-specific method and
     * so can return null too.
     */
    @Override
    public LegendBlock createBlock(UserToc2 toc, List mapViews, IResolution resolution,
            LEGEND_DYNAMIC_SETTINGS_Config config) {
        return createLegendBlock(toc, mapViews, resolution, config);
    }

}
