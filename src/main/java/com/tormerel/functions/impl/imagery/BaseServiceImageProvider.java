/*
 * Base class for image providers that draw one map service. It keeps the service and its own copy
 * of the service's connection headers, and runs the export pipeline. exportImage takes the service
 * group of the current session and lets the subclass's fetchResource build and fill a
 * ServiceImageResource. It then asks the group's projection resolver for the transformation
 * between the resource's and the request's spatial references, and passes everything to
 * MapExportUtil. logResource and logMessage add progress lines, prefixed with the image name, to
 * the TimedAction that times the call.
 */
package com.tormerel.functions.impl.imagery;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.export.MapExportUtil;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public abstract class BaseServiceImageProvider<T extends ServiceMarker> implements ImageProvider<T> {

    private final MapService<T> service;

    private final HeaderSet netHandler;

    protected BaseServiceImageProvider(final MapService<T> service) {
        this.service = service;
        // The headers are copied once here, so each provider holds its own set; the field
        // assignment above must come first because getService() reads it.
        this.netHandler = getService().getConnection().copy();
    }

    protected MapService<T> getService() {
        return service;
    }

    @Override
    public HeaderSet getNetHandler() {
        return this.netHandler;
    }

    @Override
    public LayerDescriptor exportImage(final CenteredPolygon request, final ReturnMode returnMode, final EImageFormat imageFormat) {
        // Try-with-resources closes the TimedAction on every exit, including exceptions thrown by
        // fetchResource or the export.
        try (TimedAction ta = new TimedAction("ServiceRaster", Logs.GEOSERVER)) {
            final MapServiceGroup serviceGroup = MapServiceGroup.fromCurrentSession();
            final ProjectionResolver resolver = serviceGroup.getResolver();
            // Both the sync envelope and the external map document are null here, so the view
            // comes from the request alone, and SingleImageProvider takes the map document from
            // the user's TOC entry.
            final ServiceImageResource isr = fetchResource(serviceGroup, request, null, null, ta);
            final Pair transformations = resolver.findUnresolvedTransformation(isr.getSpatialReference(), request.getSpatialReference());
            final LayerDescriptor result = MapExportUtil.exportServiceImage(getMapLayer(), isr, request, transformations, returnMode, imageFormat, ta);
            // A null export result is only logged as a warning, naming the resource or "n/a" if
            // its name is blank; null is still returned.
            if (result == null) {
                ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("Image Resource is not available for URL: %s", StringUtils.isNotBlank(isr.getName()) ? isr.getName() : "n/a"), null);
            }
            return result;
        }
    }

    @Override
    public MapServiceRest getMapLayer() {
        // Returns null when the service has no token-resolved map service or when its capabilities
        // report no image support; ImageProvider.isImageAvailable tests for this null.
        MapServiceRest result = null;
        final AbstractMapService mapService = this.service.tokenResolved();
        if (mapService != null) {
            // The raw load is cast to MapServiceRest, so the descriptor must resolve to a REST map
            // service.
            result = (MapServiceRest) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
            if (!result.getCapabilities().isImageSupported()) {
                result = null;
            }
        }

        return result;
    }

    public MapService<T> getServiceInstance() {
        return this.service;
    }

    void logResource(final TimedAction ta, final ServiceImageResource resource) {
        if (resource == null) {
            return;
        }
        final int width = resource.getDisplayWidth();
        final int height = resource.getDisplayHeight();
        final ICoordinate upperLeft = resource.getUpperLeft();
        final IResolution res = resource.getResolution();
        // EPSG 0 is logged when the resource has no spatial reference.
        final int epsg = resource.getSpatialReference() != null ? resource.getSpatialReference().getEPSGCode() : 0;
        final String avl = String.format("service image resource - width: %s, height: %s, origin: %s, %s, EPSG: %s", new Integer(width), new Integer(height), upperLeft, res, new Integer(epsg));
        logMessage(ta, avl);
    }

    void logMessage(final TimedAction ta, final String message) {
        // Blank messages are dropped; others get the image name as prefix, as in "Roads: loading
        // image now...".
        if (StringUtils.isNotBlank(message)) {
            ta.addMessage(String.format("%s: %s", this.getImageName(), message));
        }
    }

}
