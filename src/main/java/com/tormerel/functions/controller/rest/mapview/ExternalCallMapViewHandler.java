package com.tormerel.functions.controller.rest.mapview;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.util.http.servlet.RefererDescription;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.angle.Angles;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public class ExternalCallMapViewHandler {

    /**
     * the current group-project (session)
     */
    private final GroupProject session;

    /**
     * the external call parameters
     */
    CallParameters externalCall;

    public ExternalCallMapViewHandler(GroupProject session, CallParameters externalCall) {
        this.session = session;
        this.externalCall = externalCall;
    }

    /**
     * Apply the map view defined the external call to the provided user toc.
     *
     * @param userToc the user toc
     */
    public void applyTo(UserToc2 userToc) {

        TocNodeSource<?> mapView = resolveMapView();
        if (mapView != null) {
            userToc.applyMapView(mapView);
        }
    }

    /**
     * Resolve the map view defined in the external call to a configured
     * {@link TocNodeSource}. If no map view is set in the external call,
     * this method will return the default {@link TocNodeSource} of the
     * session's project.
     *
     * @return a TocNodeSource instance, or null if none could be resolved
     */
    private TocNodeSource<?> resolveMapView() {

        // Blank view names are treated as absent, so the project default is used.
        if (StringUtils.isNotBlank(externalCall.getView())) {
            return MapViewAgents.forProject(session)
                    .flatMap((MapViewAgent viewAgent) -> viewAgent.findByName(externalCall.getView()))
                    .orElseGet(() -> {
                        logUnresolvedMapView();
                        return null;
                    });
        }
        // When the project has no map view agent or no default, null is returned silently without
        // logging.
        return MapViewAgents.forProject(session)
                .flatMap(MapViewAgent::getDefault)
                .orElseGet(() -> {
                    return null;
                });
    }

    /**
     * Log a warning if the map view reference in the external call could not be
     * resolved to a valid map view.
     */
    private void logUnresolvedMapView() {

        // The guard skips building the referer description when warnings are disabled.
        if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
            Logs.CONTROLLER.warn(String.format(
                    "WARN :: the map view ID defined in the external call '%s' (%s) could not be resolved to a configured map view",
                    externalCall.getView(), new RefererDescription(this.externalCall.getExtraState()).toString()));
        }
    }

    /**
     * Builds a map frame
     * <ul>
     * <li>without rotation if rotation is null</li>
     * <li>width/height are taken from the display size</li>
     * </ul>
     *
     * @param rotation
     * @param scale
     * @param displaySize
     * @param mapUnit
     * @param spatialReference
     * @return the map frame
     */
    public static MapFrame buildMapExtent(Double rotation, Double scale, IDisplaySize displaySize, ILengthUnit mapUnit,
            ISpatialReference spatialReference) {

        // The center is taken from the midpoint of the display.
        ICoordinate center = CoordinateBuilder
                .xy(displaySize.getDisplayWidth() / 2.0d, displaySize.getDisplayHeight() / 2.0d)
                .build();
        // if "rotation" is null we assume that we have no rotation
        IAngle angle = rotation == null ? Angles.zero() : Angles.fromDegreeValue(rotation);
        // A null scale is passed through unchanged to the center.
        Center centerPointCollection = new Center(center, scale, angle, spatialReference);
        return new MapFrame(centerPointCollection, displaySize, mapUnit);
    }
}
