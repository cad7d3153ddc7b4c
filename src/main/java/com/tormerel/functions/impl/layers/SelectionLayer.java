/*
 * Renders the overlay of markers and selections for the current view as a single tile and caches
 * its URL. buildUrl gathers markers from four sources. It renders again through OverlayExporter
 * when the view changed, when any marker exists, or when the marker count changed. listPrintTiles
 * reuses the cached URL.
 */
package com.tormerel.functions.impl.layers;

import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.Imagelayer_Type_List;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.debug.DebugOverlays;
import com.tormerel.functions.impl.export.image.OverlayExporter;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionAccess;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.functions.a.options.MapFrame;

import java.util.Collections;
import java.util.List;

/**
 * Kümmert sich um das Zeichnen der Selektionsebene.
 *
 */
public final class SelectionLayer extends AbstractImageLayer<IMAGE_INFO_Client> {

    private String cachedUrl;
    /**
     * Marker count from the previous buildUrl call, updated on every call.
     */
    private int lastSize;


    SelectionLayer(final DisplayManager context) {
        super(context);
    }

    @Override
    public List<IMAGE_INFO_Client> listTiles(final UserToc toc, final ServiceLayerList layerList,
                                             final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        if (mapFrame == null) {
            return Collections.emptyList();
        }

        final IMAGE_INFO_Client imageInfo = new IMAGE_INFO_Client();
        imageInfo.setUrl(buildUrl(mapFrame));
        imageInfo.setLayer(Imagelayer_Type_List.SELECTION);

        return Collections.singletonList(imageInfo);
    }

    @Override
    public List<IMAGE_INFO_Client> listPrintTiles(final UserToc toc, final ServiceLayerList layerList,
                                                  final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        if (mapFrame == null) {
            return Collections.emptyList();
        }

        final IMAGE_INFO_Client imageInfo = new IMAGE_INFO_Client();
        // Null before the first listTiles call.
        imageInfo.setUrl(cachedUrl);
        imageInfo.setLayer(Imagelayer_Type_List.SELECTION);

        return Collections.singletonList(imageInfo);
    }

    private String buildUrl(final MapFrame mapFrame) {
        // The list returned by CenterResolver is extended in place with the net-trace session
        // markers, the net-trace markers and the debug overlays.
        final List<Marker<?>> markerList = CenterResolver.listAll();
        markerList.addAll(NetTraceSessionAccess.getSessionState().getMarkers());
        markerList.addAll(NetTraceSessions.get().getMarkers());
        markerList.addAll(DebugOverlays.collectDebugInfo(DisplayManager::getViewState));

        // While any marker is present, the overlay is rendered again on every call, even for an
        // unchanged view.
        boolean changed = hasChanged(mapFrame, DisplayComparison.DISPLAY_CENTER,
                DisplayComparison.DISPLAY_SCALE, DisplayComparison.DISPLAY_ROTATION,
                DisplayComparison.DISPLAY_DIMENSION)
                || !markerList.isEmpty();

        // Covers markers disappearing. For example, 2 markers last time and 0 now with the same
        // view gives true, so an empty overlay replaces the old one.
        changed = changed || markerList.size() != lastSize;
        lastSize = markerList.size();

        if (changed) {
            cachedUrl = buildSelectionUrl(mapFrame, markerList);
            setMapView(mapFrame);
        }

        return cachedUrl;
    }

    public static String buildSelectionUrl(final MapFrame mapFrame, final List<Marker<?>> markerList) {
        return new OverlayExporter(mapFrame, markerList).createExportOperation().getUrl();
    }
}
