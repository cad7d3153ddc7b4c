/*
 * Produces the extent parameter for a map frame as a bounding-box value. The frame's envelope is
 * used if it is not empty. Otherwise the group project's initial extent is used, and if that is
 * null, its full extent. The envelope is kept as is when its spatial reference counts as
 * geographic Mercator. Otherwise it is reprojected to WGS84 through the session's layer queries,
 * and its corner coordinates become the parameter value. setScreen must be called before
 * buildParameter.
 */
package com.tormerel.functions.impl.portal.request.add;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.portal.items.params.Envelope2;
import com.tormerel.functions.impl.portal.items.params.SearchParameter;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Resolves the extent of a screen, and builds the respective extent parameter.
 */
class ExtentParameterBuilder {

    private MapFrame screen;

    public ExtentParameterBuilder() {
    }

    ExtentParameterBuilder setScreen(MapFrame screen) {
        Validate.notNull(screen, "Screen argument must not be null!");
        this.screen = screen;
        return this;
    }

    NvParameter buildParameter() {
        return new NvParameter(SearchParameter.EXTENT, buildExtentJson());
    }

    private String buildExtentJson() {
        EnvelopeSyn envelope = resolveExtent();
        return toBboxString(envelope);
    }

    /**
     * The Mercator check reads the spatial reference of whichever envelope currentExtent chose,
     * including a fallback project extent.
     */
    private EnvelopeSyn resolveExtent() {
        EnvelopeSyn currentExtent = currentExtent();
        if (isMercator(currentExtent)) {
            return currentExtent;
        }
        return toWgs84(currentExtent);
    }

    /**
     * Relies on the frame returning a non-null envelope; only emptiness is checked.
     */
    private EnvelopeSyn currentExtent() {
        EnvelopeSyn envelope = screen.getEnvelope();
        if (!envelope.isEmpty()) {
            return envelope;
        }
        return defaultExtent();
    }

    /**
     * The initial extent wins when non-null; the full extent is returned without its own null
     * check.
     */
    private static EnvelopeSyn defaultExtent() {
        EnvelopeSyn envelope = initialExtent();
        if (envelope != null) {
            return envelope;
        }
        Logs.GEOSERVER.debug("Initial extent of current group project is null. Instead, sing full extent.");
        return fullExtent();
    }

    private static EnvelopeSyn initialExtent() {
        return GroupProjectSession.requireGroupProject().getInitialExtent();
    }

    private static EnvelopeSyn fullExtent() {
        return GroupProjectSession.requireGroupProject().getFullExtent();
    }

    private static boolean isMercator(EnvelopeSyn extent) {
        return SpatialReferenceCompatibilityUtil.isGeographicMercator(extent.getSpatialReference());
    }

    /**
     * reproject returns a pair whose right element holds the reprojected polygon. On any
     * exception, the failure is logged only if info logging is enabled, and the input envelope is
     * returned unchanged in its original coordinates.
     */
    private static EnvelopeSyn toWgs84(EnvelopeSyn envelope) {
        try {
            ISpatialReference wgs84 = SpatialReferenceRegistry.wgs84Reference();
            IPointCollPolygon wgs84Poly = MapServiceGroup.fromCurrentSession().getLayerQueries().reproject(PointCollPolygon.fromEnvelope(envelope), wgs84).getRight();
            return wgs84Poly.getEnvelope();
        } catch (Exception e) {
            if (Logs.GEOSERVER.isInfoEnabled()) {
                Logs.GEOSERVER.info("failed to reproject extent to wgs84", e);
            }
        }
        return envelope;
    }

    /**
     * Envelope2 gets minX, minY, maxX, maxY: min (10, 20) and max (30, 40) give Envelope2(10, 20,
     * 30, 40).
     */
    private static String toBboxString(EnvelopeSyn arcMapEnvelope) {
        return new Envelope2(arcMapEnvelope.getMin().getX(), arcMapEnvelope.getMin().getY(), arcMapEnvelope.getMax().getX(), arcMapEnvelope.getMax().getY())
        .toParamValue();
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
