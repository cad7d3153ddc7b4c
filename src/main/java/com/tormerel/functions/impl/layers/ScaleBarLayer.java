/*
 * Renders the scale bar image for the current view and caches its URL. listTiles returns nothing
 * when there is no frame, no scale bar configuration in the group project, or a blank URL from
 * rendering. Otherwise buildUrl renders again only when the relevant frame properties changed.
 * listPrintTiles reuses the cached URL without rendering.
 */
package com.tormerel.functions.impl.layers;

import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.Imagelayer_Type_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.SCALEBAR_Config;
import com.tormerel.core.util.resource.url.UrlSource;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.export.image.ScalebarImage;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.unit.resolution.Resolutions;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Kümmert sich um die Maßstabsebene.
 *
 */
public final class ScaleBarLayer extends AbstractImageLayer<IMAGE_INFO_Client> {

    /**
     * URL of the last rendered scale bar. It is null before the first render and also after a
     * render that produced no result.
     */
    private String cachedUrl;

    ScaleBarLayer(final DisplayManager context) {
        super(context);
    }

    @Override
    public List<IMAGE_INFO_Client> listTiles(final UserToc toc, final ServiceLayerList layerList,
                                             final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        if (mapFrame == null) {
            return Collections.emptyList();
        }

        SCALEBAR_Config scaleBarConfig = scaleBarConfig();
        if (scaleBarConfig == null) {
            return Collections.emptyList();
        }

        final String url = buildUrl(mapFrame);
        if (StringUtils.isBlank(url)) {
            return Collections.emptyList();
        }

        final IMAGE_INFO_Client imageInfo = new IMAGE_INFO_Client();
        imageInfo.setUrl(url);
        imageInfo.setLayer(Imagelayer_Type_List.SCALEBAR);

        return Collections.singletonList(imageInfo);
    }

    @Override
    public List<IMAGE_INFO_Client> listPrintTiles(final UserToc toc, final ServiceLayerList layerList,
                                                  final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        if (mapFrame == null) {
            return Collections.emptyList();
        }

        SCALEBAR_Config scaleBarConfig = scaleBarConfig();
        if (scaleBarConfig == null) {
            return Collections.emptyList();
        }

        final IMAGE_INFO_Client imageInfo = new IMAGE_INFO_Client();
        // Print output reuses the last screen URL, which is null before listTiles has rendered.
        imageInfo.setUrl(cachedUrl);
        imageInfo.setLayer(Imagelayer_Type_List.SCALEBAR);

        return Collections.singletonList(imageInfo);
    }

    private String buildUrl(final MapFrame mapFrame) {
        boolean changed;

        // In a projected Mercator reference the ground distance per pixel depends on latitude, so
        // a center change also causes a new render. In other references only scale and display
        // size matter, and rotation never does.
        if (SpatialReferenceCompatibilityUtil.isProjectedMercator(mapFrame.getSpatialReference())) {
            changed = hasChanged(mapFrame,
                    DisplayComparison.DISPLAY_SCALE,
                    DisplayComparison.DISPLAY_DIMENSION,
                    DisplayComparison.DISPLAY_CENTER);
        } else {
            changed = hasChanged(mapFrame, DisplayComparison.DISPLAY_SCALE, DisplayComparison.DISPLAY_DIMENSION);
        }

        if (changed) {
            cachedUrl = createScaleBarUrl(mapFrame);
            // The frame is stored even when the URL is null, so a render without a result is not
            // repeated until the view changes again.
            setMapView(mapFrame);
        }

        return cachedUrl;
    }

    private static SCALEBAR_Config scaleBarConfig() {
        return GroupProjectSession.requireGroupProject().getProject().getScalebarConfig();
    }

    private static String createScaleBarUrl(final MapFrame mapFrame) {
        final ScalebarImage scaleBarImage = new ScalebarImage(scaleBarConfig(),
                mapFrame.withResolution(Resolutions.LOW), true);
        final UrlSource urlImage = scaleBarImage.renderScalebar();

        return urlImage == null ? null : urlImage.getUrl();
    }
}
