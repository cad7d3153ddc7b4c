package com.tormerel.functions.controller.synservice;

import com.tormerel.comm.beans.wocomm_cs.GET_REST_Client;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.geobookmarks.BookmarkEntry;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.angle.Angles;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Resolves the map center and scale for external calls, including named extents (geobookmarks)
 */
public class CenterResolver {
    private static final String FULL_EXTENT_KEY = "full";

    private CenterResolver() {
    }

    /**
     * Create a center point containing a coordinate derived from the given {@link CallParameters}.
     * <p>
     * The scale will be taken from the request (if provided) or from {@code fallback}.
     * The spatial reference of {@code fallback}, {@code configCenter} or the project extent is used,
     * in this order.
     * <p>
     * Get the coordinates from the project extent if neither the parameters nor the given centers provide a center
     *
     *
     * @param imageSize    the {@link IDisplaySize} derived from the request parameters
     * @param configCenter the center point read from the config (may be {@code null} if not available)
     * @param fallback     the center point to be taken for a default scale (may be <code>null</code>)
     * @param parameters   the request parameters sent by the external call
     * @param project      the project the external call refers to
     * @param corrResul    the {@link ILengthUnit} to use for scale calculation
     * @param tocUtil      the {@link UserToc2} required for resolving the layer extent if no initial extent is configured
     * @return the {@link Center} which may be used for the image to generate
     */
    public static Center buildViewport(IDisplaySize imageSize, Center configCenter, Center fallback, CallParameters parameters,
                                       GroupProject project, ILengthUnit corrResul, UserToc2 tocUtil) {
        EnvelopeSyn initExtend;
        // The comparison with "full" ignores case. A null extent parameter gives false.
        boolean useFullExtend = FULL_EXTENT_KEY.equalsIgnoreCase(parameters.getExtent());

        if (useFullExtend) {
            initExtend = project.getFullExtent();
        } else {
            // The initial extent is only used when the full extent was not requested.
            initExtend = project.getInitialExtent();
            if (initExtend == null) {
                // no initial extent configured: use the extent of the active layer
                initExtend = MapViewUtils
                        .envelopeOf(tocUtil.getExtentOf(project.getProject().getProjectConfig().getActiveLayer()));
            }
        }

        // center point
        Pair<Double, Double> centerPoint = resolveCenterPoint(configCenter, fallback, parameters, useFullExtend, initExtend);

        // scale
        double scale = resolveScale(imageSize, configCenter, fallback, parameters, corrResul, useFullExtend, initExtend);

        // spatial reference
        ISpatialReference spatialRef = fallback != null ? fallback.getSpatialReference()
                : configCenter != null ? configCenter.getSpatialReference()
                        : initExtend.getSpatialReference();

        // The rotation is always zero.
        return new Center(CoordinateBuilder.xy(centerPoint.getLeft(), centerPoint.getRight()).build(), scale,
                Angles.zero(), spatialRef);
    }

    /**
     * Resolve the {@link Center} point for the given {@link CallParameters}.
     * <p>
     * A named extent (see {@link CallParameters#getGeoBookmark()} has the highest priority.
     * If none is specified, {@link CallParameters#getXmin()} and others are evaluated.
     * Fallback is {@code null}.
     *
     * @param project    the project providing the named extents
     * @param parameters the request parameters sent by the external call
     * @param imageSize  the {@link IDisplaySize}
     * @param corrResul  the {@link ILengthUnit} to use for scale calculation
     * @param refSys     the {@link ISpatialReference}
     * @param tracker    the {@link StatusTracker} which gets updated when the provided name of the
     *                   named extent can not be resolved
     * @return the {@link Center} which may be used for the image to generate (may be {@code null} if nothing can be extracted)
     */
    public static Center resolveExtent(GroupProject project, CallParameters parameters,
                                       IDisplaySize imageSize, ILengthUnit corrResul, ISpatialReference refSys,
                                       StatusTracker<GET_REST_Client> tracker) {
        // A bookmark name that resolves to a valid bookmark beats explicit coordinates. An unknown
        // or invalid bookmark reports to the tracker and then falls through to the coordinates.
        Center result = extentFromNamedExtent(project, parameters.getGeoBookmark(), imageSize, corrResul, refSys, tracker);
        if (result != null) {
            return result;
        }
        return extentFromCoordinates(parameters, imageSize, corrResul, refSys);
    }

    private static Center extentFromCoordinates(CallParameters parameters, IDisplaySize imageSize, ILengthUnit corrResul,
                                                ISpatialReference refSys) {
        // Without an extent in the parameters, the result is null, and callers must handle that.
        if (parameters.hasExtent()) {
            double xmin = parameters.getXmin();
            double xmax = parameters.getXmax();
            double ymin = parameters.getYmin();
            double ymax = parameters.getYmax();
            return MapViewUtils.centerFromEnvelope(
                    new EnvelopeSyn(CoordinateBuilder.xy(xmin, ymin).build(), CoordinateBuilder.xy(xmax, ymax).build(), refSys),
                    Angles.zero(), imageSize.getResolution(), corrResul, imageSize.getDisplayWidth(),
                    imageSize.getDisplayHeight());
        }
        return null;
    }

    private static Pair<Double, Double> resolveCenterPoint(Center configCenter, Center fallback,
                                                           CallParameters parameters, boolean useFullExtent, EnvelopeSyn initExtent) {
        double centerX;
        double centerY;
        // Coordinates converted from the request beat every configured center.
        if (parameters.convertLatLonToXY()) {
            centerX = parameters.getX2();
            centerY = parameters.getY2();
        } else if (fallback != null) {
            centerX = fallback.getCoordinate().getX();
            centerY = fallback.getCoordinate().getY();
        } else {
            if (configCenter != null) {
                // When the full extent is requested, its center replaces the config center, but
                // the config center's spatial reference is still used in buildViewport.
                if (useFullExtent) {
                    centerX = initExtent.getCenter().getX();
                    centerY = initExtent.getCenter().getY();
                } else {
                    centerX = configCenter.getCoordinate().getX();
                    centerY = configCenter.getCoordinate().getY();
                }
            } else {
                centerX = initExtent.getCenter().getX();
                centerY = initExtent.getCenter().getY();
            }
        }
        return Pair.of(Double.valueOf(centerX), Double.valueOf(centerY));
    }

    private static double resolveScale(IDisplaySize imageSize, Center configCenter, Center fallback, CallParameters parameters,
                                       ILengthUnit corrResul, boolean useFullExtent, EnvelopeSyn initExtent) {
        double scale;
        // A scale given in the request always wins. Otherwise the scale follows the same
        // precedence as the center point, so the two stay consistent.
        if (parameters.getScale() != null) {
            scale = parameters.getScale().doubleValue();
        } else if (fallback != null) {
            scale = fallback.getScale();
        } else {
            if (configCenter != null) {
                // Computes the scale that fits the whole envelope into the display size at its
                // resolution.
                if (useFullExtent) {
                    Center fullExtent = MapViewUtils.centerFromEnvelope(initExtent, Angles.zero(),
                            imageSize.getResolution(), corrResul,
                            imageSize.getDisplayWidth(),
                            imageSize.getDisplayHeight());
                    scale = fullExtent.getScale();
                } else {
                    scale = configCenter.getScale();
                }
            } else {
                Center initialExtent = MapViewUtils.centerFromEnvelope(initExtent, Angles.zero(),
                        imageSize.getResolution(), corrResul, imageSize.getDisplayWidth(),
                        imageSize.getDisplayHeight());
                scale = initialExtent.getScale();
            }
        }
        return scale;
    }

    private static BookmarkEntry findNamedExtent(String namedExtentName, Iterable<BookmarkEntry> extents,
                                                 StatusTracker<GET_REST_Client> tracker) {
        // A blank name is not an error: it returns null without a warning or a tracker message.
        if (StringUtils.isNotBlank(namedExtentName)) {
            for (BookmarkEntry entry : extents) {
                // The external id is compared with the bookmark's file name, and case matters.
                if (namedExtentName.equals(entry.getFileName())) {
                    return entry;
                }
            }

            // no named extent with this external id was found...
            ThrowableUtil.logWarn(Logs.CONTROLLER,
                    "The named extent (" + namedExtentName
                            + ") specified in the external call could not be applied because no name_extent with this externalId is configured",
                    null);
            tracker.setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_GEO_BOOKMARK, namedExtentName);
        }
        return null;
    }

    private static Center extentFromNamedExtent(GroupProject project, String namedExtentName, IDisplaySize imageSize,
                                                ILengthUnit corrResul, ISpatialReference refSys, StatusTracker<GET_REST_Client> tracker) {
        BookmarkEntry namedExtent = findNamedExtent(namedExtentName, project.getGeobookmarks(), tracker);
        if (namedExtent == null) {
            return null;
        }

        // calculate center coordinates based on the values of the named extent
        double xmin = namedExtent.getMinX();
        double xmax = namedExtent.getMaxX();
        double ymin = namedExtent.getMinY();
        double ymax = namedExtent.getMaxY();

        // validate extent...
        if (!(xmin < xmax && ymin < ymax)) {
            ThrowableUtil.logWarn(Logs.CONTROLLER, "The named extent  (" + namedExtent.getFileName()
                    + ") specified in the external call could not be applied because either xMin (" + xmin
                    + ") is larger than xMax (" + xmax + ") or yMin (" + ymin
                    + ") is larger than yMax (" + ymax + ")", null);
            tracker.setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_GEO_BOOKMARK);
            return null;
        }

        Center namedCenter = MapViewUtils.centerFromEnvelope(
                new EnvelopeSyn(CoordinateBuilder.xy(xmin, ymin).build(), CoordinateBuilder.xy(xmax, ymax).build(), refSys),
                Angles.zero(), imageSize.getResolution(), corrResul,
                imageSize.getDisplayWidth(), imageSize.getDisplayHeight());
        return namedCenter;
    }
}
