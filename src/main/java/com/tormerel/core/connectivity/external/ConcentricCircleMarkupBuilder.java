package com.tormerel.core.connectivity.external;

import static com.tormerel.core.authorization.GroupProjectSession.requireGroupProject;
import static com.tormerel.core.controller.PARAM.concentric_circle_crosshair;
import static com.tormerel.core.controller.PARAM.concentric_circle_epsg;
import static com.tormerel.core.controller.PARAM.concentric_circle_geo_tf;
import static com.tormerel.core.controller.PARAM.concentric_circle_id;
import static com.tormerel.core.controller.PARAM.concentric_circle_label;
import static com.tormerel.core.controller.PARAM.concentric_circle_radius;
import static com.tormerel.core.controller.PARAM.concentric_circle_rings;
import static com.tormerel.core.controller.PARAM.concentric_circle_x_y;
import static com.tormerel.core.util.ThrowableUtil.logDebug;
import static com.tormerel.core.util.logging.Logs.CLIENT;
import static com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry.wgs84;
import static com.tormerel.util.SpatialReferenceCompatibilityUtil.isCompatibleByEpsgOrWkt;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_CONCENTRIC_CIRCLE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.MARKUP_STYLE_Config;
import com.tormerel.core.config.project.Tool_Measure_Concentric_Crosshair_Type;
import com.tormerel.core.config.tracking.internal.TrackerFactory;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.ParamType;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.projection.TransformationFactory;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.markup.style.MarkupStyleSource;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.angle.Angles;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Builds {@link com.tormerel.comm.beans.wocomm_cs.MARKUP_CONCENTRIC_CIRCLE_Client} objects based on the parameterized API call associated with importing markers.
 */
public class ConcentricCircleMarkupBuilder {

    /**
     * Every per-circle parameter is looked up by the same identifier postfix, so one suffix groups
     * a center, radius, rings and the rest into one circle set.
     */
    private static PARAM[] CONCENTRIC_CIRCLE_PARAMS = { concentric_circle_x_y, concentric_circle_crosshair,
            concentric_circle_epsg, concentric_circle_geo_tf, concentric_circle_id, concentric_circle_label,
            concentric_circle_radius, concentric_circle_rings };
    /**
     * Markup ids are this prefix, the identifier postfix and the center parameter index, e.g.
     * "polycircle" + "2" + "_0" gives "polycircle2_0".
     */
    private static String idPrefix = "polycircle";

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private ConcentricCircleMarkupBuilder() {
    }

    /**
     * Builds {@link MARKUP_CONCENTRIC_CIRCLE_Client} objects from the parameterized API call associated with importing markers.
     * 
     * @param params the parsed API call.
     * @param toc    the {@link UserToc2} used to determine the default circle center
     * @return a collection of {@link MARKUP_CONCENTRIC_CIRCLE_Client} objects
     */
    public static List<MARKUP_CONCENTRIC_CIRCLE_Client> buildConcentricCircles(CallParameters params, UserToc2 toc) {
        // The radius parameter decides which circle sets exist: one set per distinct postfix found
        // on it, even when no center is given for that postfix.
        List<String> radiusIdentifiers = params.getUnknownPostfixes(PARAM.concentric_circle_radius);
        if (radiusIdentifiers != null && !radiusIdentifiers.isEmpty()) {
            MapServiceGroup<?> group = MapServiceGroup.fromCurrentSession();
            ProjectionResolver<?> resolver = group.getResolver();

            List<MARKUP_CONCENTRIC_CIRCLE_Client> rtn = new ArrayList<>();
            for (String identifier : radiusIdentifiers) {
                Map<PARAM, List<NvParameter>> paramsMap = collectParams(params, identifier);

                Map<IPointCollSinglepoint, MARKUP_CONCENTRIC_CIRCLE_Client> markups = new HashMap<>();
                fillMarkups(markups, paramsMap, identifier, resolver, toc);

                // Each identifier's circles are reprojected to the map's spatial reference as a
                // batch before being added to the result.
                List<MARKUP_CONCENTRIC_CIRCLE_Client> projected = projectMarkups(markups, group);
                rtn.addAll(projected);
            }

            return rtn;
        } else {
            // With no radius parameter nothing is built, and the session's map service group is
            // never looked up.
            return Collections.emptyList();
        }
    }

    /**
     * Collect the params associated with the given identifier
     * postfix
     * 
     * @param params     the parsed API call
     * @param identifier the id postfix
     * @return the Map of params to the collected {@link NvParameter} objects
     */
    private static Map<PARAM, List<NvParameter>> collectParams(CallParameters params, String identifier) {
        // Every known circle parameter gets a map entry, even when nothing matched, so later
        // lookups see an absent match rather than a missing key.
        return Arrays.stream(CONCENTRIC_CIRCLE_PARAMS).collect(
                Collectors.toMap(
                        p -> p,
                        p -> params.getMatchingParameters(p, identifier)));
    }

    /**
     * Fill the given Map of MARKUP_CONCENTRIC_CIRCLE_Clients
     * 
     * @param markups        the output {@link Map} of {@link IPointCollSinglepoint} to
     *                       {@link MARKUP_CONCENTRIC_CIRCLE_Client}
     * @param paramsMap      the input collected parameters
     * @param identifierPart the id postfix
     * @param resolver       the CRS resolver
     * @param toc            the {@link UserToc2} used to determine the default circle center
     */
    @SuppressWarnings("unchecked")
    private static void fillMarkups(Map<IPointCollSinglepoint, MARKUP_CONCENTRIC_CIRCLE_Client> markups,
            Map<PARAM, List<NvParameter>> paramsMap, String identifierPart, ProjectionResolver<?> resolver, UserToc2 toc) {
        // Every center parameter is one circle group, and every other parameter is paired with it
        // by index in paramsAt.
        List<NvParameter> centerParameters = paramsMap.get(concentric_circle_x_y);
        if (centerParameters == null || centerParameters.isEmpty()) {
            ICoordinate<Double> center = defaultCenter(toc);
            // WGS84-compatible centers are read as latitude then longitude, so they are written in that order.
            ECoordRefSystem order = isCompatibleByEpsgOrWkt(resolveReference(null), wgs84) ? ECoordRefSystem.YX : ECoordRefSystem.XY;
            centerParameters.add(
                    new NvParameter(
                            concentric_circle_x_y.getName(),
                            center.toCoordString(order, CoordFormat.full())));
            // A generated default center is in map coordinates, so dropping the EPSG entry makes
            // resolveReference use the map's spatial reference instead of a supplied code.
            paramsMap.remove(concentric_circle_epsg); //fall back to the map's spatial reference
        }

        for (int i = 0; i < centerParameters.size(); i++) {
            // Every center parameter gets its own id, and all points split from one parameter
            // value share that id.
            String id = String.format("%s%s_%d", idPrefix, (identifierPart == null ? "" : identifierPart), i);
            Map<PARAM, String> pmap = paramsAt(centerParameters.size(), paramsMap, i);
            NvParameter xyparam = centerParameters.get(i);
            String geoTf = pmap.get(concentric_circle_geo_tf);

            // A requested geo transformation is queried before parsing, so it is known to the
            // resolver when the points are reprojected later.
            submitRequest(geoTf, resolver);
            // A parameter value may hold several points separated by ";", each written as two
            // numbers separated by one space.
            for (String xy : xyparam.getValue().split(";")) {
                Pair<IPointCollSinglepoint, MARKUP_CONCENTRIC_CIRCLE_Client> comb = null;
                String[] pair = xy.split(" ");
                // A fragment without a space cannot give two coordinates; it drops to the error
                // path below and aborts the whole request.
                if (pair.length > 1) {
                    IPointCollSinglepoint ip = parsePoint(pair, pmap.get(concentric_circle_radius),
                            pmap.get(concentric_circle_epsg));
                    comb = createMarkup(ip, pmap, id);
                }

                if (comb != null) {
                    // Keyed by the center point, so a repeated identical center overwrites the
                    // earlier markup instead of adding a second one.
                    markups.put(
                            comb.getKey(),
                            comb.getValue());
                } else {
                    String msg = String.format("unparseable coord string '%s' found in parameter '%s', aborting request", xy,
                            concentric_circle_x_y.name() + identifierPart);
                    logDebug(CLIENT, msg, null);

                    throwUnparseable(identifierPart);
                }
            }
        }
    }

    /**
     * Default center: the center of the project's start extent, transformed by the table of
     * contents.
     */
    private static ICoordinate<Double> defaultCenter(UserToc2 toc) {
        PrintDisplayHolder.getDisplay();
        return MapViewUtils.envelopeOf(
                toc.transformExtent(requireGroupProject().getProject().getMapConfig().getStartExtent())).getCenter();
    }

    /**
     * Get the values of the parameters found at the given index
     * parameter sets.
     * 
     * @param size     the length of the parameter sets
     * @param patterns the input {@link Map}
     * @param i        the index
     * @return the parameter values at the given index
     */
    private static Map<PARAM, String> paramsAt(int size, Map<PARAM, List<NvParameter>> patterns, int i) {
        // Produces one value per circle parameter for index i; a parameter that cannot be paired
        // with that index maps to null.
        return patterns
                .entrySet()
                .stream()
                .collect(
                        HashMap::new,
                        (m, v) -> m.put(
                                v.getKey(),
                                valueAt(size, v.getValue(), i)),
                        HashMap::putAll);
    }

    private static NvParameter paramAt(int size, List<NvParameter> spsList, int i) {
        // A parameter list pairs with the centers only when it has the same length or a single
        // entry, which then serves every index; any other length is ignored as null. E.g. with 3
        // centers, radius lists of size 3 or 1 are used, but size 2 is dropped.
        if (spsList != null && !spsList.isEmpty() && (size == spsList.size() || spsList.size() <= 1)) {
            if (i < spsList.size()) {
                return spsList.get(i);
            } else {
                return spsList.get(0);
            }
        } else {
            return null;
        }
    }

    /**
     * Get the value of the parameters found at the given index
     * 
     * @param size the length of the parameter object
     * @param spsList the parameter
     * @param i    the index
     * @return the value of the parameter at the given index
     */
    private static String valueAt(int size, List<NvParameter> spsList, int i) {
        NvParameter param = paramAt(size, spsList, i);
        return (param == null ? null : param.getValue());
    }

    /**
     * Create a {@link MARKUP_CONCENTRIC_CIRCLE_Client} object
     * 
     * @param cp   the center point of the circle
     * @param spsList the input parameter {@link Map}
     * @param id   the markup id
     * @return a {@link Pair} with the left value being the center point geometry
     *         and the right value being the circle
     */
    private static Pair<IPointCollSinglepoint, MARKUP_CONCENTRIC_CIRCLE_Client> createMarkup(
            IPointCollSinglepoint cp, Map<PARAM, String> spsList, String id) {
        // The geometry type is fixed here; its coordinate string is filled in only after
        // reprojection in projectMarkups.
        MARKUP_CONCENTRIC_CIRCLE_Client m = new MARKUP_CONCENTRIC_CIRCLE_Client();

        m.setId(id);
        GEOMETRY geom = new GEOMETRY();
        geom.setType(Geometry_Type_List.POINT);
        m.setGEOMETRY(geom);

        applyOptions(m, spsList);
        // The id parameter selects a style by file name, not the markup id.
        applyStyle(m, spsList.get(concentric_circle_id));

        return Pair.of(cp, m);
    }

    private static void applyStyle(MARKUP_CONCENTRIC_CIRCLE_Client marker, String styleId) {
        List<MarkupStyleSource> styles = SessionUsers.getCurrentOrThrow().getMarkupStyles();
        MARKUP_STYLE_Config style = null;
        // Style lookup ignores case; an unknown or empty name falls back to the user's first
        // style, or to a new default config when the user has none.
        if (StringUtils.isNoneEmpty(styleId)) {
            Optional<MarkupStyleSource> s = styles.stream().filter(m -> styleId.equalsIgnoreCase(m.getFileName())).findAny();
            if (s.isPresent()) {
                style = s.get().getStyleConfig();
            }
        }
        if (style == null) {
            if (styles == null || styles.isEmpty()) {
                style = new MARKUP_STYLE_Config();
            } else {
                style = styles.get(0).getStyleConfig();
            }
        }

        marker.setFill_Color(style.getMarkup_Fill_Color());
        marker.setFill_Transparency(style.getMarkup_Fill_Color_Transparency());
        // The text background is set only when the style enables it; otherwise it is cleared
        // explicitly.
        if (style.isMeasure_Use_Background()) {
            marker.setFont_Bgcolor(style.getMeasure_Text_Bgcolor());
        } else {
            marker.setFont_Bgcolor(null);
        }
        marker.setFont_Color(style.getMarkup_Text_Color());
        marker.setFont_Family(style.getMarkup_Font().name());
        marker.setFont_Size(style.getMarkup_Size());
        marker.setFont_Style(style.getMarkup_Style().name());
        marker.setStroke_Color(style.getMarkup_Shape_Color());
        marker.setStroke_Width(style.getMarkup_Line_Size());
    }

    private static void applyOptions(MARKUP_CONCENTRIC_CIRCLE_Client marker, Map<PARAM, String> spsList) {
        // Rings, crosshair and label are optional; a missing value takes the defaults below.
        Integer rings = (Integer) ParamType.INTEGER.parse(spsList.get(concentric_circle_rings));
        String crosshairType = spsList.get(concentric_circle_crosshair);
        Boolean label = (Boolean) ParamType.BOOLEAN.parse(spsList.get(concentric_circle_label));

        Tool_Measure_Concentric_Crosshair_Type crosshair = null;
        if (StringUtils.isNoneBlank(crosshairType)) {
            try {
                // Crosshair values are matched in lower case, and an unknown value is ignored
                // rather than failing the request.
                crosshair = Tool_Measure_Concentric_Crosshair_Type.fromValue(crosshairType.toLowerCase());
            } catch (IllegalArgumentException e) {
                //do nothing
            }
        }
        if (crosshair == null) {
            //default to EIGHT
            crosshair = Tool_Measure_Concentric_Crosshair_Type.EIGHT;
        }

        marker.setRings(
                BigInteger.valueOf(rings == null ? 3 : Math.min(rings.intValue(), 20)));
        marker.setCrosshair_Type(crosshair.name().toUpperCase());
        // Labels are shown unless the parameter explicitly turns them off.
        marker.setShow_Label(label == null ? true : label.booleanValue());
    }

    /**
     * Always throws; the error names the center parameter with its postfix.
     */
    private static void throwUnparseable(String identifier) {
        throw ThrowableUtil.wrapWithCode(
                String.format(
                        "The given param '%s' could not be parsed as a WGS84 coordinate and projected to the target coordinate system.",
                        concentric_circle_x_y.name() + identifier),
                null,
                CLIENT_ERROR_CODE.INVALID_OUT_OF_RANGE,
                concentric_circle_x_y.name() + identifier,
                "WGS84_coordinate");
    }

    /**
     * Submit a query for the given geo transformation ID, if any
     * 
     * @param tf       the geo tf ID
     * @param resolver the CRS resolver
     */
    private static void submitRequest(String tf, ProjectionResolver<?> resolver) {
        // A void id means no transformation is requested and nothing is queried.
        if (!Objects.isVoid(tf)) {
            Project p = requireGroupProject().getProject();
            resolver.queryGeoTransformations(
                    Collections.singletonList(TransformationFactory.create(tf)),
                    TrackerFactory.create(p.getTitle()));
        }
    }

    /**
     * Project the collection of {@link MARKUP_CONCENTRIC_CIRCLE_Client} objects
     * 
     * @param markups the input points and markup clients
     * @param group   the hosting {@link MapServiceGroup}
     * @return the output projected {@link MARKUP_CONCENTRIC_CIRCLE_Client} objects
     */
    private static List<MARKUP_CONCENTRIC_CIRCLE_Client> projectMarkups(
            Map<IPointCollSinglepoint, MARKUP_CONCENTRIC_CIRCLE_Client> markups, MapServiceGroup<?> group) {
        GeometryOperations ops = group.getLayerQueries();

        ISpatialReference sr = group.getSpatialReference();
        // Every center is reprojected to the map's spatial reference in one call; the result is
        // keyed by the original points.
        Map<IPointCollSinglepoint, IPointCollSinglepoint> projected = ops.reprojectAll(markups.keySet(), sr);

        List<MARKUP_CONCENTRIC_CIRCLE_Client> list = new ArrayList<>();
        for (Map.Entry<IPointCollSinglepoint, IPointCollSinglepoint> e : projected.entrySet()) {
            IPointCollSinglepoint k = e.getKey();
            IPointCollSinglepoint v = e.getValue();
            // One point that cannot be projected aborts the whole request instead of being
            // skipped.
            if (v == null || Objects.isVoid(v.getCoordinate()) || Objects.isVoid(v.getCoordinate().getValues())) {
                String msg = String.format("unprojectable coord '%s' found in a '%s' parameter, aborting request", k,
                        concentric_circle_x_y.name());
                logDebug(CLIENT, msg, null);

                // The error names the point's string form, not a parameter postfix.
                throwUnparseable(k.toString());
            } else {
                MARKUP_CONCENTRIC_CIRCLE_Client clientMarker = markups.get(e.getKey());
                clientMarker.getGEOMETRY().setGeometry(
                        v.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
                list.add(clientMarker);
            }
        }
        return list;
    }

    private static IPointCollSinglepoint parsePoint(String[] xy, String radiusString, String epsgString) {
        // A missing radius becomes 0; a non-numeric radius or coordinate throws
        // NumberFormatException instead of the coded client error.
        double rad = StringUtils.isEmpty(radiusString) ? 0 : Double.parseDouble(radiusString);

        Double c1 = Double.parseDouble(xy[0]);
        Double c2 = Double.parseDouble(xy[1]);

        ISpatialReference ref = resolveReference(epsgString);
        return createCenter(c1, c2, rad, ref);
    }

    /**
     * Create the center point of the circle, swapping x and y coordinates
     * for WGS84 compatible references
     * 
     * @param c1  the coordinate 1
     * @param c2  the coordinate 2
     * @param rad the radius
     * @param epsg the ISpatialReference object
     * @return the center point of the circle
     */
    private static IPointCollSinglepoint createCenter(Double c1, Double c2, Double rad, ISpatialReference epsg) {
        ICoordinate<Double> coord;
        // A WGS84-compatible center is given as latitude then longitude, so the values are swapped
        // into x/y order. E.g. "52.5 13.4" becomes x=13.4, y=52.5.
        if (isCompatibleByEpsgOrWkt(epsg, wgs84)) {
            coord = Coordinate.xym(c2, c1, rad); //Force
        } else {
            coord = Coordinate.xym(c1, c2, rad);
        }

        // The radius travels as the measure value of the center coordinate.
        return new Center(coord, -1.0, Angles.zero(), epsg);
    }

    private static ISpatialReference resolveReference(String epsgString) {
        if (!Objects.isVoid(epsgString)) {
            try {
                // EPSG codes must be whole numbers; anything else becomes a coded client error.
                return SpatialReferenceRegistry.getOrCreate(Integer.valueOf(epsgString));
            } catch (NumberFormatException numberFormatException) {
                throw ThrowableUtil.wrapWithCode(
                        String.format(
                                "The given param '%s' could not be parsed as a epsg code of a coordinate system.",
                                concentric_circle_epsg.name()),
                        null,
                        CLIENT_ERROR_CODE.INVALID_OUT_OF_RANGE,
                        concentric_circle_epsg.name(),
                        "coordinate system epsg code");
            }
        } else {
            // Without an EPSG code, coordinates are read in the map's spatial reference.
            return MapServiceGroup.fromCurrentSession().getSpatialReference();
        }
    }
}
