/*
 * Turns marker-import call parameters into one MARKUP_Client holding image markers and concentric
 * circles, or returns null when no lat/lon, x/y or circle parameters are present. Each lat/lon or
 * x/y value is split into points, paired with a meeting-point style, and parsed in WGS84, the
 * given EPSG reference or the map's reference. The points are then reprojected in bulk to the
 * current map service group's spatial reference, which rewrites each marker's geometry. Circle
 * parameters are handed to ConcentricCircleMarkupBuilder, and any point that cannot be parsed or
 * projected aborts the whole call with a client error.
 */
package com.tormerel.core.connectivity.external;

import static com.tormerel.core.authorization.GroupProjectSession.requireGroupProject;
import static com.tormerel.core.util.ErrorUtil.handleThrowable;
import static com.tormerel.core.util.ThrowableUtil.logDebug;
import static com.tormerel.core.util.logging.Logs.CLIENT;
import static com.tormerel.functions.geoserver.agsrest.operation.RequestContext.requestContext;
import static com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry.wgs84;
import static com.tormerel.util.SpatialReferenceCompatibilityUtil.isCompatibleByEpsgOrWkt;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_CONCENTRIC_CIRCLE_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.tracking.internal.TrackerFactory;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.projection.TransformationFactory;
import com.tormerel.functions.geoserver.projection.WGS84GeographicCoordinateSystem;
import com.tormerel.functions.impl.display.MeetingPointItem;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Builds {@link MARKUP_Client} objects based on the parameterized API call associated with importing markers.
 */
public class CoordMarkerMarkupBuilder {

    /**
     * Parameter names used only to build log and error messages; the parameters themselves are
     * looked up through PARAM constants.
     */
    private static final String ID_PARAM = "coordmarker_id";
    private static final String LAT_LON_PARAM = "coordmarker_lat_lon";
    private static final String X_Y_PARAM = "coordmarker_x_y";
    private static final String EPSG_PARAM = "coordmarker_epsg";

    /**
     * Only static methods are used, so no instance is ever created.
     */
    private CoordMarkerMarkupBuilder() {
    }

    /**
     * Builds a {@link MARKUP_Client} object from the parameterized API call associated with importing markers.
     * 
     * @param params the parsed API call.
     * @param toc    the {@link UserToc2} used to determine the default circle center
     * @return the {@link MARKUP_Client}, or null if no marker or circle parameters were given
     */
    public static MARKUP_Client buildMarkup(CallParameters params, UserToc2 toc) {
        // Each list holds the identifier postfixes found for one parameter family; every postfix
        // is processed separately below.
        List<String> markerIdentifiersLatLon = params.getUnknownPostfixes(PARAM.coordmarker_lat_lon);
        List<String> markerIdentifiersXy = params.getUnknownPostfixes(PARAM.coordmarker_x_y);
        List<String> circles = params.getUnknownPostfixes(PARAM.concentric_circle_radius);

        // Returning null rather than an empty markup lets the caller tell that the call carried no
        // markers or circles at all.
        if (markerIdentifiersLatLon.isEmpty() && markerIdentifiersXy.isEmpty() && circles.isEmpty()) {
            return null;
        }

        MapServiceGroup<?> group = MapServiceGroup.fromCurrentSession();
        ProjectionResolver<?> resolver = group.getResolver();

        MARKUP_Client result = new MARKUP_Client();
        // All lat/lon identifiers share one map, so their points are reprojected together in a
        // single call after the loop.
        if (!markerIdentifiersLatLon.isEmpty()) {
            Map<IPointCollSinglepoint, MARKUP_IMAGE_Client> markups = new HashMap<>();
            for (String identifier : markerIdentifiersLatLon) {
                List<NvParameter> latLonParams = params.getMatchingParameters(PARAM.coordmarker_lat_lon, identifier);
                List<NvParameter> idParams = params.getMatchingParameters(PARAM.coordmarker_id, identifier);
                addLatLonMarkers(markups, latLonParams, idParams, identifier);
            }

            // The geo transformation here comes from the call as a whole rather than from each
            // lat/lon identifier, and it is submitted before the shared projection runs.
            submitRequest(String.valueOf(params.getGeoTransformation()), resolver);

            List<MARKUP_IMAGE_Client> projected = projectMarkers(markups, group);
            result.getMARKUP_IMAGES().addAll(projected);
        }

        if (!markerIdentifiersXy.isEmpty()) {
            // Unlike the lat/lon branch, each x/y identifier gets its own map and projection,
            // because its EPSG and geo transformation values can differ per identifier.
            for (String identifier : markerIdentifiersXy) {
                List<NvParameter> xyParams = params.getMatchingParameters(PARAM.coordmarker_x_y, identifier);
                List<NvParameter> idParams = params.getMatchingParameters(PARAM.coordmarker_id, identifier);

                List<NvParameter> epsgParams = params.getMatchingParameters(PARAM.coordmarker_epsg, identifier);
                List<NvParameter> geoTfParams = params.getMatchingParameters(PARAM.coordmarker_geo_tf, identifier);

                Map<IPointCollSinglepoint, MARKUP_IMAGE_Client> markups = new HashMap<>();
                addXyMarkers(markups, xyParams, idParams, epsgParams, geoTfParams, identifier, resolver);

                List<MARKUP_IMAGE_Client> projected = projectMarkers(markups, group);
                result.getMARKUP_IMAGES().addAll(projected);
            }
        }

        if (!circles.isEmpty()) {
            // Circles are built from the same call parameters and appended after the image
            // markers.
            List<MARKUP_CONCENTRIC_CIRCLE_Client> outCircles = ConcentricCircleMarkupBuilder.buildConcentricCircles(params, toc);
            result.getMARKUP_CONCENTRIC_CIRCLES().addAll(outCircles);
        }

        return result;
    }

    private static void addLatLonMarkers(Map<IPointCollSinglepoint, MARKUP_IMAGE_Client> markups,
            List<NvParameter> latLonParams, List<NvParameter> idParams, String identifierPart) {
        // A parameter value may hold several points separated by ';', and every point taken from
        // the i-th parameter uses the i-th style.
        for (int i = 0; i < latLonParams.size(); i++) {
            NvParameter parameter = latLonParams.get(i);
            MeetingPointItem markerStyle = resolveMarkerStyle(latLonParams.size(), idParams, i, LAT_LON_PARAM, identifierPart);

            for (String latlon : parameter.getValue().split(";")) {
                Pair<IPointCollSinglepoint, MARKUP_IMAGE_Client> comb = null;
                String[] split = latlon.split(" ");
                // An entry with fewer than two space-separated parts cannot be a coordinate,
                // leaves comb null and aborts the request below.
                if (split.length > 1) {
                    WGS84GeographicCoordinateSystem ref = SpatialReferenceRegistry.wgs84;
                    // Input is 'lat lon' but the geometry string is written 'lon lat', so "47.5
                    // 8.3" becomes "8.3 47.5" parsed in WGS84.
                    comb = createImageMarkup(split[1] + " " + split[0], ref, markerStyle);
                }

                // Points are map keys, so a later point equal to an earlier one replaces that
                // earlier marker.
                if (comb != null) {
                    markups.put(
                            comb.getKey(),
                            comb.getValue());
                } else {
                    String msg = String.format("unparseable coord string '%s' found in parameter '%s', aborting request", latlon,
                            LAT_LON_PARAM + identifierPart);
                    logDebug(CLIENT, msg, null);

                    throwUnparseable(identifierPart);
                }
            }
        }
    }

    private static void addXyMarkers(Map<IPointCollSinglepoint, MARKUP_IMAGE_Client> markups,
            List<NvParameter> xyParams, List<NvParameter> idParams, List<NvParameter> epsgParams,
            List<NvParameter> geoTfParams, String identifierPart, ProjectionResolver<?> resolver) {
        for (int i = 0; i < xyParams.size(); i++) {
            NvParameter parameter = xyParams.get(i);
            MeetingPointItem markerStyle = resolveMarkerStyle(xyParams.size(), idParams, i, LAT_LON_PARAM, identifierPart);

            // The geo transformation is taken from index i only when the x/y and geo
            // transformation parameters have the same count; otherwise nothing is submitted.
            String geoTf = valueAt(xyParams.size(), geoTfParams, i);
            submitRequest(geoTf, resolver);
            for (String xy : parameter.getValue().split(";")) {
                Pair<IPointCollSinglepoint, MARKUP_IMAGE_Client> comb = null;
                String[] pair = xy.split(" ");
                if (pair.length > 1) {
                    // The reference is resolved for each point, so a bad EPSG value fails only
                    // when a well-formed point is reached.
                    ISpatialReference epsg = resolveEpsg(xyParams.size(), epsgParams, i, identifierPart);
                    String pointString;
                    // For WGS84-compatible references the pair is swapped the same way as lat/lon
                    // input; any other reference keeps the given x y order.
                    if (isCompatibleByEpsgOrWkt(epsg, wgs84)) {
                        pointString = pair[1] + " " + pair[0]; //Force
                    } else {
                        pointString = pair[0] + " " + pair[1];
                    }

                    comb = createImageMarkup(pointString, epsg, markerStyle);
                }

                if (comb != null) {
                    markups.put(
                            comb.getKey(),
                            comb.getValue());
                } else {
                    String msg = String.format("unparseable coord string '%s' found in parameter '%s', aborting request", xy,
                            LAT_LON_PARAM + identifierPart);
                    logDebug(CLIENT, msg, null);

                    throwUnparseable(identifierPart);
                }
            }
        }
    }

    /**
     * Style ids are matched to coordinate parameters by position only when both lists have the
     * same length; otherwise every point falls back to the project's default meeting-point item.
     */
    private static MeetingPointItem resolveMarkerStyle(int xySize, List<NvParameter> idParams, int i, String thiz, String identifierPart) {
        // For example, three x/y values with one id parameter give a count mismatch, so all three
        // markers use the default.
        if (xySize != idParams.size()) {
            String msg = String.format(
                    "param '%s' found without associated param '%s', continuing with default %s",
                    thiz + identifierPart,
                    ID_PARAM + identifierPart,
                    ID_PARAM);
            logDebug(CLIENT, msg, null);
        } else {
            String markerStyleId = idParams.get(i).getValue();
            MeetingPointItem markerStyle = requireGroupProject().getProject().getMeetingPointItem(markerStyleId);

            if (markerStyle != null) {
                return markerStyle;
            } else {
                // The message is only built when debug logging is enabled, then the default style
                // below is used.
                if (Logs.CLIENT.isDebugEnabled()) {
                    String msg = String.format(
                            "param '%s' found with invalid value '%s' in the associated param '%s', continuing with default %s",
                            thiz + identifierPart,
                            markerStyleId,
                            ID_PARAM + identifierPart,
                            ID_PARAM);
                    Logs.CLIENT.debug(msg);
                }
            }
        }

        // A null id asks the project for its default meeting-point item.
        return requireGroupProject().getProject().getMeetingPointItem((String) null);
    }

    private static ISpatialReference resolveEpsg(int xySize, List<NvParameter> epsgParams, int i, String identifierPart) {
        // An EPSG value is used only when its count matches the coordinate parameters; a missing
        // or blank value falls through to the map's reference.
        if (xySize == epsgParams.size()) {
            String epsgString = epsgParams.get(i).getValue();
            if (!Objects.isVoid(epsgString)) {
                try {
                    return SpatialReferenceRegistry.getOrCreate(Integer.valueOf(epsgString));
                } catch (NumberFormatException numberFormatException) {
                    // A non-numeric EPSG value becomes a client error with code
                    // INVALID_OUT_OF_RANGE instead of a NumberFormatException.
                    throw ThrowableUtil.wrapWithCode(
                            String.format(
                                    "The given param '%s' could not be parsed as a epsg code of a coordinate system.",
                                    EPSG_PARAM + identifierPart),
                            null,
                            CLIENT_ERROR_CODE.INVALID_OUT_OF_RANGE,
                            LAT_LON_PARAM + identifierPart,
                            "coordinate system epsg code");
                }
            }
        }

        return MapServiceGroup.fromCurrentSession().getSpatialReference();
    }

    /**
     * Returns the i-th value only when both lists have the same length, so a single value is not
     * reused for several coordinate parameters.
     */
    private static String valueAt(int size, List<NvParameter> spsList, int i) {
        if (size == spsList.size()) {
            return spsList.get(i).getValue();
        } else {
            return null;
        }
    }

    /**
     * The geometry string set here is only the parse input; projectMarkers later overwrites it
     * with the projected coordinates.
     */
    private static Pair<IPointCollSinglepoint, MARKUP_IMAGE_Client> createImageMarkup(String pointString,
            ISpatialReference epsg, MeetingPointItem markerStyle) {
        MARKUP_IMAGE_Client m = new MARKUP_IMAGE_Client();
        GEOMETRY geom = new GEOMETRY();
        geom.setType(Geometry_Type_List.POINT);
        geom.setGeometry(pointString);
        m.setGEOMETRY(geom);

        // Pixel offsets, image id and symbol image all come from the resolved meeting-point item.
        m.setMp_Offset_X_Px(BigInteger.valueOf(markerStyle.getOffsetXPx()));
        m.setMp_Offset_Y_Px(BigInteger.valueOf(markerStyle.getOffsetYPx()));

        m.setId_Image(markerStyle.getImageId());
        m.setMeetingptsymimage(markerStyle.getSymbolImage());

        try {
            IPointColl pc = PointColl.parseCommGeometry(geom, epsg, requestContext());
            // Only a single point with a non-void point collection is accepted; any other result
            // yields null, which the caller turns into an unparseable-coordinate error.
            if (pc instanceof IPointCollSinglepoint && !Objects.isVoid(pc.getPointColl())) {
                return Pair.of((IPointCollSinglepoint) pc, m);
            } else {
                return null;
            }
        } catch (UncheckedException e) {
            handleThrowable((Throwable) e);
            return null;
        }
    }

    private static void throwUnparseable(String identifier) {
        // The error names the lat/lon parameter plus the given identifier and uses code
        // INVALID_OUT_OF_RANGE.
        throw ThrowableUtil.wrapWithCode(
                String.format(
                        "The given param '%s' could not be parsed as a WGS84 coordinate and projected to the target coordinate system.",
                        LAT_LON_PARAM + identifier),
                null,
                CLIENT_ERROR_CODE.INVALID_OUT_OF_RANGE,
                LAT_LON_PARAM + identifier,
                "WGS84_coordinate");
    }

    private static List<MARKUP_IMAGE_Client> projectMarkers(Map<IPointCollSinglepoint, MARKUP_IMAGE_Client> markups,
            MapServiceGroup<?> group) {
        GeometryOperations ops = group.getLayerQueries();

        ISpatialReference sr = group.getSpatialReference();
        // All keys are reprojected in one call, and each input point maps to its projected point,
        // or null when it could not be projected.
        Map<IPointCollSinglepoint, IPointCollSinglepoint> projected = ops.reprojectAll(markups.keySet(), sr);

        List<MARKUP_IMAGE_Client> list = new ArrayList<>();
        // The output list follows the iteration order of the map returned by reprojectAll, not the
        // order of the input parameters.
        for (Map.Entry<IPointCollSinglepoint, IPointCollSinglepoint> e : projected.entrySet()) {
            IPointCollSinglepoint k = e.getKey();
            IPointCollSinglepoint v = e.getValue();
            // A single unprojectable point aborts the whole request, so no partial marker list is
            // returned.
            if (v == null || Objects.isVoid(v.getCoordinate()) || Objects.isVoid(v.getCoordinate().getValues())) {
                String msg = String.format("unprojectable coord '%s' found in a '%s' parameter, aborting request", k,
                        LAT_LON_PARAM);
                logDebug(CLIENT, msg, null);

                throwUnparseable(k.toString());
            } else {
                // The projected map's key is the original point, which finds the marker created
                // for it.
                MARKUP_IMAGE_Client clientMarker = markups.get(e.getKey());
                //each geometry is terminated with a semicolon
                clientMarker.getGEOMETRY().setGeometry(
                        v.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full())
                                + ";");
                list.add(clientMarker);
            }
        }
        return list;
    }

    /**
     * Submit a query for the given geo transformation ID, if any
     * 
     * @param tf       the geo tf ID
     * @param resolver the CRS resolver
     */
    private static void submitRequest(String tf, ProjectionResolver<?> resolver) {
        // Both callers submit the transformation before projectMarkers runs, and a blank or null
        // id is skipped.
        if (!Objects.isVoid(tf)) {
            Project p = requireGroupProject().getProject();
            // The query is tracked under the current project's title.
            resolver.queryGeoTransformations(
                    Collections.singletonList(TransformationFactory.create(tf)),
                    TrackerFactory.create(p.getTitle()));
        }
    }
}
