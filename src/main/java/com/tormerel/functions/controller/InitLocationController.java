/*
 * Sets the map's starting location from a WGS84 point sent by the client. setInitLocation
 * reprojects the request's centre into the project's spatial reference. buildInitLocations checks
 * that point against the project's initial extent and stores it as the display's initial
 * geolocation. createInitLocation turns each source and target pair into a response entry, and
 * collectSelectedInitLocations may add one more entry for the projection selected in the session.
 * process is the entry point and expects a SET_INITLOCATION_Client.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.INITLOCATION_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_INITLOCATION_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.TOOL_GEOLOCATION_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UserMessageContext;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.unit.angle.Angles;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public class InitLocationController extends AbstractRequestHandler {

    /**
     *
     * @param clientRequest carries the initial coordinates of the map
     * @param clientResponse receives the INITLOCATIONS
     */
    public void setInitLocation(final SET_INITLOCATION_Client clientRequest,
            final RES_Client clientResponse) {

        // A missing CENTERPOINT_SCALE goes to the else branch and raises an exception, so the
        // steps below can assume a point exists.
        if (clientRequest.getCENTERPOINT_SCALE() != null) {
            final Project project = GroupProjectSession.requireGroupProject().getProject();
            final DisplayManager displayManager = PrintDisplayHolder.getDisplay();

            final MapServiceGroup<?> mapContext = project.getMapContext();
            final GeometryOperations geometryOperations = mapContext.getLayerQueries();
            final ISpatialReference to = mapContext.getSpatialReference();

            final ISpatialReference from = SpatialReferenceRegistry.wgs84Reference();
            // The request's X and Y are always wrapped as a single point in the WGS84 reference;
            // no other source reference is considered.
            final IPointCollSinglepoint fromPoint = PointCollPoint.singlepart(Coordinate.xy(
                    clientRequest.getCENTERPOINT_SCALE().getX(),
                    clientRequest.getCENTERPOINT_SCALE().getY()), from);
            final Pair<IPointCollSinglepoint, IPointCollSinglepoint> reprojected = geometryOperations.reprojectPair(fromPoint, to);
            // A null pair means the reprojection gave no result; the response then gets no
            // INITLOCATIONS and no error is raised.
            if (reprojected != null) {
                final List<INITLOCATION_Client> initLocations = buildInitLocations(project, displayManager, to, fromPoint,
                        reprojected);

                // Entries are appended to the response's existing list rather than replacing it.
                clientResponse.getINITLOCATIONS().addAll(initLocations);
            }
        } else {
            // The wrapped message has no cause, because no exception preceded it.
            throw ThrowableUtil.wrap("no valid coordinate in SET_INITLOCATION request", (Throwable) null);
        }
    }

    /**
     * Builds entries only when the reprojected point lies inside the project's initial extent. The
     * first entry is the WGS84-to-project pair, followed by at most one entry for the session's
     * selected projection.
     */
    private static List<INITLOCATION_Client> buildInitLocations(final Project project,
            final DisplayManager displayManager, final ISpatialReference projectSpatialReference,
            final IPointCollSinglepoint fromPoint, final Pair<IPointCollSinglepoint, IPointCollSinglepoint> reprojected) {
        final MapServiceGroup<?> mapContext = project.getMapContext();
        // Only the right element of the pair, the point in the target reference, is used here.
        final IPointCollSinglepoint projected = reprojected.getRight();

        final TOOL_GEOLOCATION_Config toolGeolocationConfig = project.getConfig(TOOL_GEOLOCATION_Config.class);
        // The centre combines the reprojected coordinate with the scale configured for the
        // geolocation tool and a zero rotation.
        final Center center = new Center(projected.getCoordinate(), toolGeolocationConfig.getInit_Scale(),
                Angles.zero(), projectSpatialReference);

        // The test uses the projected coordinate, so the extent is compared in the project's
        // reference; a point outside it leaves the display's initial geolocation unchanged.
        if (project.getInitialExtent().contains(center.getCoordinate())) {
            displayManager.setInitialGeolocation(center);

            final List<INITLOCATION_Client> clientResponseInitLocation = new ArrayList<>();
            clientResponseInitLocation.add(createInitLocation(fromPoint, center));

            clientResponseInitLocation.addAll(collectSelectedInitLocations(fromPoint, mapContext));
            return clientResponseInitLocation;
        }
        // An out-of-extent point is reported through the session's user message instead of an
        // exception, and the caller then adds nothing to the response.
        UserMessageContext.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOLOCATION_OUTSIDE_FULL_EXTENT);
        return Collections.emptyList();
    }

    /**
     * Returns an empty list unless guiResolver reports isFlexjs and the current session has a
     * selected projection; in that case it returns one entry that converts the same WGS84 point
     * into that projection.
     */
    public static List<INITLOCATION_Client> collectSelectedInitLocations(final IPointCollSinglepoint fromPoint,
            final MapServiceGroup<?> mapContext) {
        final GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
        if (guiResolver.isFlexjs()) {
            // The selected projection comes from the session's map service group, while the
            // reprojection below uses the mapContext passed in.
            final Projection selectedProjection = MapServiceGroup.fromCurrentSession().getResolver()
                    .getSelectedProjection();
            if (selectedProjection != null) {
                final ISpatialReference projectionReference = selectedProjection.getSpatialReference();
                final Pair<IPointCollSinglepoint, IPointCollSinglepoint> reprojected = mapContext.getLayerQueries()
                        .reprojectPair(fromPoint, projectionReference);
                // As in the caller, a failed reprojection adds no location.
                if (reprojected == null) {
                    return Collections.emptyList();
                }
                final IPointCollSinglepoint projected = reprojected.getRight();

                final INITLOCATION_Client clientResponseInitLocation = createInitLocation(fromPoint, projected);
                // The precision is optional in the projection config; when set,
                // BigInteger.intValue narrows it to int, keeping only the low 32 bits of larger
                // values.
                final BigInteger resultprecision = selectedProjection.getConfig().getResultprecision();
                if (resultprecision != null) {
                    clientResponseInitLocation.setResultprecision(resultprecision.intValue());
                }
                return Collections.singletonList(clientResponseInitLocation);
            }
        }
        return Collections.emptyList();
    }

    /**
     * Writes both references in their toString form and all four coordinates via String.valueOf,
     * so the client receives text in each of the six fields.
     */
    private static INITLOCATION_Client createInitLocation(final IPointCollSinglepoint fromPoint,
            final IPointCollSinglepoint projected) {
        final INITLOCATION_Client clientResponseInitLocation = new INITLOCATION_Client();
        clientResponseInitLocation.setFrom_Projection(fromPoint.getSpatialReference().toString());
        clientResponseInitLocation.setTo_Projection(projected.getSpatialReference().toString());
        clientResponseInitLocation.setFrom_X(String.valueOf(fromPoint.getCoordinate().getX()));
        clientResponseInitLocation.setFrom_Y(String.valueOf(fromPoint.getCoordinate().getY()));
        clientResponseInitLocation.setTo_X(String.valueOf(projected.getCoordinate().getX()));
        clientResponseInitLocation.setTo_Y(String.valueOf(projected.getCoordinate().getY()));
        return clientResponseInitLocation;
    }

    @Override
    public void process(final Request request, final RES_Client response) {
        // Any request other than a SET_INITLOCATION_Client fails here with a ClassCastException.
        final SET_INITLOCATION_Client clientRequest = (SET_INITLOCATION_Client) request;
        this.setInitLocation(clientRequest, response);
    }

}
