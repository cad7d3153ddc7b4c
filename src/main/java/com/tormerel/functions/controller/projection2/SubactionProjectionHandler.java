/*
 * Answers a projection request by parsing the request's selection geometry into a point
 * collection, routing it by subaction and appending the resulting client projection entries to the
 * response. Most branches reproject the input through the geoserver's layer queries and build
 * entries with ProjectionBuilder. Reprojection or extent failures either set a user message on the
 * session's status tracker and yield an empty list, or throw a wrapped error. The geoserver
 * context given at construction is the only state the handler keeps.
 */
package com.tormerel.functions.controller.projection2;

import com.tormerel.comm.beans.wocomm_cs.GET_PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.ApplicationContext;
import com.tormerel.core.authorization.AuthorizationContext;
import com.tormerel.core.client.gui.ClientInfo;
import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.GeoserverContext;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.projection.ProjectionEntry;
import com.tormerel.functions.impl.projection.ProjectionLookup;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

class SubactionProjectionHandler {

    /**
     * Result precision for the WGS84 entries built in geolocateCenter and toLatLon.
     */
    private static final int DEFAULT_PRECISION = 8;

    /**
     * Supplies the layer queries used for every reprojection and the main spatial reference that
     * TOMAIN and the geolocate branches target.
     */
    private final GeoserverContext<?> geoserver;

    SubactionProjectionHandler(GeoserverContext<?> geoserver) {
        this.geoserver = geoserver;
    }

    /**
     * The return value is that of Collection.addAll, so a branch that yields an empty list makes
     * this return false even though no error was thrown.
     */
    boolean addProjections(GET_PROJECTION_Client request, RES_Client response) {
        return response.getPROJECTIONS().addAll(dispatchBySubaction(request, SelectionGeometryParser.parseSelectionGeometry(request)));
    }

    /**
     * TOMAIN and FROMMAIN share projectWithId, and GEOLOCATE and GEOLOCATE___CENTER share
     * geolocateCenter; any other subaction, including null, reaches the throw at the end.
     */
    private List<PROJECTION_Client> dispatchBySubaction(GET_PROJECTION_Client request, IPointColl input) {
        if (Subaction_List.TOMAIN == request.getSubaction() ||
                Subaction_List.FROMMAIN == request.getSubaction()) {
            return projectWithId(request, input);
        }
        if (Subaction_List.TOLATLON == request.getSubaction()) {
            return toLatLon(input);
        }
        if (Subaction_List.GEOLOCATE == request.getSubaction() ||
                Subaction_List.GEOLOCATE___CENTER == request.getSubaction()) {
            return geolocateCenter(input);
        }
        if (Subaction_List.GEOLOCATE___COORDS == request.getSubaction()) {
            return geolocateCoords(input);
        }
        throw ThrowableUtil.wrap("invalid subaction (" + request.getSubaction() + ")", null);
    }

    /**
     * Returns the main-reference coordinates as plain Double strings in To_X and To_Y, without
     * ProjectionBuilder or CoordValidator.
     */
    private List<PROJECTION_Client> geolocateCoords(IPointColl input) {
        final Pair<IPointColl, IPointColl> reprojectedPair = geoserver.getLayerQueries().reprojectPair(input, geoserver.getSpatialReference());
        // A null pair from reprojectPair sets the reprojection-failed message, as in the other branches.
        if (reprojectedPair == null) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.REPROJECTION_FAILED);
            return Collections.emptyList();
        }
        final IPointColl geom = reprojectedPair.getRight();
        // Both conditions must hold, so a multi-point geometry inside the extent also ends with
        // the outside-extent message below.
        if (AuthorizationContext.current().getProject().getFullExtent().contains(geom.getEnvelope()) && geom instanceof IPointCollSinglepoint) {
            PROJECTION_Client projection_Client = new PROJECTION_Client();
            projection_Client.setTo_X(Double.toString(((IPointCollSinglepoint) geom).getCoordinate().getX()));
            projection_Client.setTo_Y(Double.toString(((IPointCollSinglepoint) geom).getCoordinate().getY()));
            return Collections.singletonList(projection_Client);
        }
        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOLOCATION_OUTSIDE_FULL_EXTENT);
        return Collections.emptyList();
    }

    /**
     * The extent check uses the geometry reprojected to the main reference, and the first entry is
     * built with the WGS84-configured output entry from the input and that geometry.
     */
    private List<PROJECTION_Client> geolocateCenter(IPointColl input) {
        PROJECTION_Config config = new PROJECTION_Config();
        // The projection string is the EPSG code 4326 as text, and the datum is left null.
        config.setProjection_String(String.valueOf(4326));
        config.setDatum_String(null);
        config.setResultprecision(BigInteger.valueOf(DEFAULT_PRECISION));
        ProjectionEntry output = new ProjectionEntry(config, SpatialReferenceRegistry.wgs84());

        final Pair<IPointColl, IPointColl> reprojectedPair = geoserver.getLayerQueries().reprojectPair(input, geoserver.getSpatialReference());
        if (reprojectedPair != null) {
            // CoordValidator runs before the extent check, so an invalid point is rejected before
            // any message is set.
            IPointColl geom = CoordValidator.requireValidPoint(reprojectedPair.getRight());
            if (AuthorizationContext.current().getProject().getFullExtent().contains(geom.getEnvelope())) {
                List<PROJECTION_Client> result = new ArrayList<>();
                result.add(ProjectionBuilder.buildProjection(StatusTracker.getInstanceFromSession(), output, input, geom, false));
                // The user entry, if any, follows the WGS84 entry, so a successful call returns
                // one or two entries.
                result.addAll(addUserProjection(input, result));
                return result;
            }
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOLOCATION_OUTSIDE_FULL_EXTENT);
            return Collections.emptyList();
        }
        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.REPROJECTION_FAILED);
        return Collections.emptyList();
    }

    @SuppressWarnings("nls")
    private List<PROJECTION_Client> addUserProjection(IPointColl input, List<PROJECTION_Client> result) {
        // The user projection is added only for Flex JS clients; others get just the WGS84 entry.
        boolean isFlexjs = ApplicationContext.getInjector().getInstance(ClientInfo.class).isFlexjs();
        if (isFlexjs) {
            // The user projection is looked up through the current session's geoserver context,
            // while the reprojection below still uses this handler's field.
            Projection userProjection = GeoserverContext.fromCurrentSession().getResolver().getUserProjection();
            if (userProjection != null) {
                Pair<IPointColl, IPointColl> userCoordsPair = geoserver.getLayerQueries().reprojectPair(input, userProjection.getSpatialReference());
                // A missing user projection or a failed reprojection returns an empty list without
                // setting any user message.
                if (userCoordsPair != null) {
                    IPointColl userCoords = CoordValidator.requireValidPoint(userCoordsPair.getRight());
                    return Collections.singletonList(ProjectionBuilder.buildProjection(StatusTracker.getInstanceFromSession(), userProjection, input, userCoords, false));
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Unlike geolocateCenter, this reprojects straight to WGS84 and applies no full-extent check.
     */
    private List<PROJECTION_Client> toLatLon(IPointColl input) {
        ISpatialReference llSr = SpatialReferenceRegistry.wgs84();
        PROJECTION_Config config = new PROJECTION_Config();
        config.setProjection_String(String.valueOf(llSr.getEPSGCode()));
        config.setDatum_String(null);
        config.setResultprecision(BigInteger.valueOf(DEFAULT_PRECISION));
        ProjectionEntry output = new ProjectionEntry(config, llSr);
        Pair<IPointColl, IPointColl> reprojectedPair = geoserver.getLayerQueries().reprojectPair(input, llSr);
        if (reprojectedPair != null) {
            IPointColl geom = CoordValidator.requireValidPoint(reprojectedPair.getRight());
            return Collections.singletonList(ProjectionBuilder.buildProjection(StatusTracker.getInstanceFromSession(), output, input, geom, false));
        }
        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.REPROJECTION_FAILED);
        return Collections.emptyList();
    }

    private List<PROJECTION_Client> projectWithId(GET_PROJECTION_Client request, IPointColl input) {
        // The id "trtooprj" skips the lookup and reprojection and builds an entry from the input
        // alone with a null third argument.
        if ("trtooprj".equals(request.getId_Projection())) {
            return Collections.singletonList(ProjectionBuilder.buildProjectionForPoint(StatusTracker.getInstanceFromSession(), input, null));
        }
        // An unknown projection id throws rather than setting a user message, unlike the geolocate
        // and lat/lon branches.
        Optional<Projection> requestProjection = ProjectionLookup.findProjection(request.getId_Projection());
        if (requestProjection.isPresent()) {
            Pair<IPointColl, IPointColl> pair = resolveReprojectionPair(request, input, requestProjection);
            if (pair != null) {
                IPointColl geom = CoordValidator.requireValidPoint(pair.getRight());
                // The final flag is true only for FROMMAIN, telling the builder the direction of
                // the conversion.
                return Collections.singletonList(ProjectionBuilder.buildProjection(
                        StatusTracker.getInstanceFromSession(), requestProjection.get(), input, geom,
                        Subaction_List.FROMMAIN == request.getSubaction()));
            } else {
                // Here a failed reprojection throws, whereas toLatLon and the geolocate branches
                // report it as REPROJECTION_FAILED.
                throw ThrowableUtil.wrap("failed to reproject", null);
            }
        } else {
            throw ThrowableUtil.wrap("invalid projection config in client request (" + request.getId_Projection() + ")", null);
        }
    }

    /**
     * TOMAIN reprojects into the main reference and FROMMAIN into the requested projection's
     * reference. The Optional must be present because get() is called unchecked; projectWithId
     * calls this only after isPresent, and it is reached only for these two subactions, so the
     * default case does not occur from that path.
     */
    private Pair<IPointColl, IPointColl> resolveReprojectionPair(GET_PROJECTION_Client request, IPointColl input,
            Optional<Projection> requestProjection) {
        switch (request.getSubaction()) {
        case TOMAIN:
            return geoserver.getLayerQueries().reprojectPair(input, geoserver.getSpatialReference());
        case FROMMAIN:
            return geoserver.getLayerQueries().reprojectPair(input, requestProjection.get().getSpatialReference());
        default:
            throw ThrowableUtil.wrap("unsupported subaction in client request (" + request.getSubaction() + ")", null);
        }
    }
}
