/*
 * Contract for a source of one service's map image. fetchResource builds the raster for a request,
 * and exportImage turns it into a layer descriptor. The remaining getters report the name, whether
 * the source is tiled, the REST map layer and the headers used for downloads.
 */
package com.tormerel.functions.impl.imagery;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.geom.EnvelopeSyn;

public interface ImageProvider<T extends ServiceMarker> {

    /**
     * Tiled providers always count as available; the others only when getMapLayer() returns
     * non-null. getMapLayer() is called in both cases, so its lookup also runs for tiled
     * providers.
     */
    default boolean isImageAvailable() {
        final boolean tiled = this.isTiled();
        final boolean gsAvailable = this.getMapLayer() != null;
        return tiled ? true : gsAvailable;
    }

    public LayerDescriptor exportImage(final CenteredPolygon request, final ReturnMode returnMode, final EImageFormat imageFormat);

    ServiceImageResource fetchResource(final MapServiceGroup<T> serviceGroup, final CenteredPolygon request, final EnvelopeSyn envFromSync, MapDocument<T> optionalMD, TimedAction ta);

    public String getImageName();

    public boolean isTiled();

    public MapServiceRest getMapLayer();

    public HeaderSet getNetHandler();

}
