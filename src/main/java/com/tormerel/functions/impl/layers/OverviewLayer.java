/*
 * Builds the overview-map image for the display. listTiles rebuilds it only when center, scale,
 * rotation or size differs from the stored frame and then stores that frame; otherwise, and for
 * print tiles, the cached image is returned. Building renders an enabled copy of the group
 * project's overview document through OverviewImage and wraps the resulting URL in an image info
 * tagged as the overview layer. A missing or blank URL raises an exception instead of producing an
 * image.
 */
package com.tormerel.functions.impl.layers;

import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.Imagelayer_Type_List;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.export.image.OverviewImage;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.functions.a.options.MapFrame;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Kümmert sich um das Zeichnen des Übersichtsausschnittes.
 *
 */
public final class OverviewLayer extends AbstractImageLayer<IMAGE_INFO_Client> {

    private static final String MAP_VIEW_NULL_MSG = "mapView must not be null";

    /**
     * Null until a changed frame has triggered the first build.
     */
    private IMAGE_INFO_Client cachedImage;

    OverviewLayer(final DisplayManager context) {
        super(context);
    }

    @Override
    public List<IMAGE_INFO_Client> listTiles(final UserToc toc, final ServiceLayerList layerList,
                                             final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        // Checked before hasChanged, so a null frame fails with this message.
        if (mapFrame == null) {
            throw new IllegalArgumentException(MAP_VIEW_NULL_MSG);
        }

        // Compares with the frame stored by setMapView, so an unchanged view returns the previous
        // image without rendering.
        if (hasChanged(mapFrame, DisplayComparison.DISPLAY_CENTER, DisplayComparison.DISPLAY_SCALE,
                DisplayComparison.DISPLAY_ROTATION, DisplayComparison.DISPLAY_DIMENSION)) {
            cachedImage = buildOverview(mapFrame);
            // Stored only after a successful build; if buildOverview throws, the frame stays
            // unchanged and the next call tries again.
            setMapView(mapFrame);
        }

        return Collections.singletonList(cachedImage);
    }

    @Override
    public List<IMAGE_INFO_Client> listPrintTiles(final UserToc toc, final ServiceLayerList layerList,
                                                  final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        // Print output reuses the screen overview image unchanged and does no rendering.
        return Collections.singletonList(cachedImage);
    }

    /**
     * Zeichnet mithilfe der Einstellungen das Übersichtsbild.
     *
     * @param mapFrame die momentane Kartenansicht
     * @return die Bildinformation der Übersichtskarte
     */
    private static IMAGE_INFO_Client buildOverview(final MapFrame mapFrame) {
        if (mapFrame == null) {
            throw new IllegalArgumentException(MAP_VIEW_NULL_MSG);
        }

        final GroupProject project = GroupProjectSession.requireGroupProject();
        final MapDocument overview = project.getOverview().getMapDocument();
        final MapDocument overviewCopy = overview.duplicateDocument();
        // Only the copy is enabled, so the project's shared overview document keeps its own state.
        overviewCopy.setEnabled(true);

        // The copy is enabled and rendered; the shared overview document is neither changed nor passed
        // to the renderer.
        final String imageUrl = renderOverviewUrl(overviewCopy, mapFrame, project.getOverview().isSplitDocument());

        final IMAGE_INFO_Client imageInfo = new IMAGE_INFO_Client();
        imageInfo.setUrl(imageUrl);
        // Unlike the main map, only the URL and layer type are set: no pixel size, transparency or
        // center point.
        imageInfo.setLayer(Imagelayer_Type_List.OVERVIEW);

        return imageInfo;
    }

    /**
     * Erzeugt Zeichenauftrag für die Übersichtskarte mit gegebener LayerDescription
     *
     * @param mapDescription LayerDescription der Übersichtsebene
     * @param mapFrame       MapFrame der Hauptansicht
     * @param splitDocument  Schalter aus der Übersichtskonfiguration
     * @return URL des Bildes
     */
    private static String renderOverviewUrl(final MapDocument<?> mapDescription, final MapFrame mapFrame,
                                            final boolean splitDocument) {
        if (mapDescription == null) {
            throw new IllegalArgumentException("mapDescription must not be null");
        }
        if (mapFrame == null) {
            throw new IllegalArgumentException(MAP_VIEW_NULL_MSG);
        }

        // The split flag from the overview configuration is passed to the image request unchanged.
        final OverviewImage overviewImage = new OverviewImage(mapDescription, mapFrame, splitDocument);
        final LayerDescriptor urlImage = overviewImage.getImage();

        // Rejects a null descriptor and a URL that is empty or only whitespace, so the image info
        // never carries a blank URL.
        if (urlImage == null || StringUtils.isBlank(urlImage.getUrl())) {
            throw ThrowableUtil.create("invalid image resource returned");
        }

        return urlImage.getUrl();
    }
}
