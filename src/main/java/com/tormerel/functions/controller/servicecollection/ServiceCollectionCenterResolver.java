package com.tormerel.functions.controller.servicecollection;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_SERVICE_COLLECTION_Client;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.tracking.internal.TrackerFactory;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UserMessage;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.projection.TransformationFactory;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.util.Collections;
import java.util.Optional;

/**
 * Resolves the map display center for GET_SERVICE_COLLECTION requests. The
 * resolution strategy depends on whether the collection is initialized from
 * the map document or requested for a given extent.
 */
class ServiceCollectionCenterResolver {

    /** Hidden constructor. */
    private ServiceCollectionCenterResolver() {
    }

    /**
     * Resolves the center for initializing the collection from the map document.
     * <p>
     * Tries in order: user-message check, then map view resolution (current
     * extent, initial center, initial geolocation, project extent).
     * </p>
     *
     * @param request     the collection request (WIDTH, HEIGHT)
     * @param mapDocument the loaded map document
     * @return resolved center, or empty if unresolvable
     */
    static Optional<Center> resolveCenterForMap(final GET_SERVICE_COLLECTION_Client request, final MapDocument<?> mapDocument) {
        // A NO_GEOMETRY message from an earlier step wins over the map view, so the map stays on
        // the current display center.
        Optional<Center> center = centerFromUserMessage();
        if (!center.isPresent()) {
            center = resolveCenterFromMapView(request, mapDocument);
        }
        // Scale is adjusted once on whichever center was found, never on an empty result.
        if (center.isPresent()) {
            applyScale(center.get());
        }
        return center;
    }

    /**
     * Resolves the center for a regular service-collection request. Called when
     * the client requests a collection, possibly with explicit coordinates in
     * the request.
     * <p>
     * Tries in order: request coordinates, then user-message check.
     * </p>
     *
     * @param request the collection request
     * @return resolved center
     */
    static Optional<Center> resolveCenterForRequest(final GET_SERVICE_COLLECTION_Client request) {
        // When the request has no CENTERPOINT_SCALE, this already returns the display center, so
        // the user-message check below runs only if that center is null.
        Optional<Center> center = centerFromScale(request.getCENTERPOINT_SCALE());
        if (!center.isPresent()) {
            center = centerFromUserMessage();
        }
        if (center.isPresent()) {
            applyScale(center.get());
        }
        return center;
    }

    /**
     * Resolves the center from the client-specified {@code CENTERPOINT_SCALE}.
     * If the request contains only geographic (WGS84) coordinates, they are
     * projected to the map CRS. Falls back to the display center if the
     * scale/center info is missing.
     *
     * @param scaleCenter the center and scale from the request, or {@code null}
     *                    to use the current display center
     * @return the resolved center, if any
     */
    private static Optional<Center> centerFromScale(final CENTERPOINT_SCALE_Client scaleCenter) {
        if (scaleCenter != null) {
            final Project project = GroupProjectSession.requireGroupProject().getProject();
            final MapServiceGroup mapServiceGroup = project.getMapContext();
            // only geographic coordinates given :: project them into the map's spatial reference
            if (scaleCenter.getX() == null && scaleCenter.getY() == null && scaleCenter.getLat() != null && scaleCenter.getLon() != null) {
                final ISpatialReference spatialReference = mapServiceGroup.getSpatialReference();
                final ProjectionResolver projectionResolver = mapServiceGroup.getResolver();
                final GeometryOperations geometryOperations = mapServiceGroup.getLayerQueries();
                final Integer transformation = scaleCenter.getGeo_Tf();
                // A requested geographic transformation is queried first so the reprojection below
                // can use it.
                if (transformation != null) {
                    projectionResolver.queryGeoTransformations(Collections.singletonList(TransformationFactory.create(String.valueOf(transformation))),
                        TrackerFactory.create(project.getTitle()));
                }

                final IPointCollSinglepoint reprojectedPoint = (IPointCollSinglepoint) geometryOperations.reprojectPair(
                    PointCollPoint.singlepart(Coordinate.xy(scaleCenter.getLon(), scaleCenter.getLat()), SpatialReferenceRegistry.wgs84Reference()), spatialReference)
                    .getRight();
                // The request object is changed in place, so later readers of scaleCenter see the
                // projected X and Y.
                scaleCenter.setX(reprojectedPoint.getCoordinate().getX());
                scaleCenter.setY(reprojectedPoint.getCoordinate().getY());
            }
            return Optional.ofNullable(MapViewUtils.centerFromClient(scaleCenter, mapServiceGroup.getSpatialReference()));
        } else {
            // no center requested -> apply the center from the display
            return Optional.ofNullable(PrintDisplayHolder.getDisplay().getCenter());
        }
    }

    /**
     * Resolves the center from the current map view (or project defaults).
     * Follows a fallback chain: current extent, initial center, initial
     * geolocation, group-project extent, map-document extent.
     *
     * @param request     the collection request (WIDTH, HEIGHT)
     * @param mapDocument the loaded map document (used for rotation and extent
     *                    fallback)
     * @return resolved center, or empty if no center could be determined
     */
    private static Optional<Center> resolveCenterFromMapView(final GET_SERVICE_COLLECTION_Client request, final MapDocument<?> mapDocument) {
        final GroupProject groupProject = GroupProjectSession.requireGroupProject();
        final DisplayManager display = PrintDisplayHolder.getDisplay();
        Center center = null;
        if (display.getCurrentExtent() != null) {
            // Width and height must be present in the request; a null Width_Px or Height_Px throws
            // here and in the extent fallbacks below.
            center = MapViewUtils.centerFromEnvelope(display.getCurrentExtent(), mapDocument.getRotation(), display.getResolution(), display.getLengthUnit(),
                request.getWidth_Px().intValue(), request.getHeight_Px().intValue());
        } else if (display.getInitialCenter() != null) {
            center = display.getInitialCenter();
        } else {
            final Center initialGeolocation = display.getInitialGeolocation();
            if (initialGeolocation != null) {
                // The geolocation keeps its own coordinate, scale and spatial reference, but takes
                // its rotation from the map document.
                center = new Center(initialGeolocation.getCoordinate(), initialGeolocation.getScale(), mapDocument.getRotation(), initialGeolocation.getSpatialReference());
            }

            if (center == null) {
                if (groupProject.getInitialExtent() != null) {
                    center = MapViewUtils.centerFromEnvelope(groupProject.getInitialExtent(), mapDocument.getRotation(), display.getResolution(), display.getLengthUnit(),
                        request.getWidth_Px().intValue(), request.getHeight_Px().intValue());
                } else {
                    // The last fallback always yields an envelope-based center, so an empty result
                    // here depends on centerFromEnvelope returning null.
                    center = MapViewUtils.centerFromEnvelope(mapDocument.getExtent(), mapDocument.getRotation(), display.getResolution(), display.getLengthUnit(),
                        request.getWidth_Px().intValue(), request.getHeight_Px().intValue());
                }
            }
        }


        return Optional.ofNullable(center);
    }

    /**
     * Checks whether a prior operation set a user message indicating no
     * geometry was found, and if so, uses the current display center.
     *
     * @return the display center if a NO_GEOMETRY message was set, empty
     *         otherwise
     */
    private static Optional<Center> centerFromUserMessage() {
        final UserMessage userMessage = StatusTracker.getInstanceFromSession().getUserMessage();
        // Any other message code, or no message, is ignored.
        if (userMessage != null && userMessage.getCode() == CLIENT_ERROR_CODE.NO_GEOMETRY) {
            return Optional.ofNullable(PrintDisplayHolder.getDisplay().getCenter());
        }
        return Optional.empty();
    }

    /**
     * Adjusts and sets the scale on the given center from the current display.
     *
     * @param center resolved center whose scale to adjust
     */
    private static void applyScale(final Center center) {
        // The boolean passed to adjustScale is always true here.
        center.setScale(PrintDisplayHolder.getDisplay().adjustScale(center.getScale(), true));
    }
}
