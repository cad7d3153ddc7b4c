/*
 * Turns a map frame's visible area into the extent parameter for an update request. The frame's
 * envelope is used unless it is empty. Then the group project's initial extent is tried, and if
 * that is null, its full extent. An envelope in a geographic Mercator reference is kept; any other
 * is reprojected to WGS84 through the session's layer queries. The min and max corners are written
 * out through Envelope2. setScreen must be called before buildParameter.
 */
package com.tormerel.functions.impl.portal.request.update;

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
class ExtentBboxBuilder {

    private MapFrame screen;

    public ExtentBboxBuilder() {
    }

    ExtentBboxBuilder setScreen(MapFrame screen) {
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
     * Only non-Mercator envelopes are reprojected, and the chosen fallback extent takes the same
     * test.
     */
    private EnvelopeSyn resolveExtent() {
        EnvelopeSyn currentExtent = currentExtent();
        if (isMercator(currentExtent)) {
            return currentExtent;
        }
        return toWgs84(currentExtent);
    }

    /**
     * Assumes the frame's envelope is non-null; an empty one triggers the project defaults.
     */
    private EnvelopeSyn currentExtent() {
        EnvelopeSyn envelope = screen.getEnvelope();
        if (!envelope.isEmpty()) {
            return envelope;
        }
        return defaultExtent();
    }

    /**
     * The full extent is returned as is when the initial extent is null.
     */
    private static EnvelopeSyn defaultExtent() {
        EnvelopeSyn initialExtent = initialExtent();
        if (initialExtent != null) {
            return initialExtent;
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
     * The reprojected polygon is the right element of the pair returned by reproject. On any
     * exception, the failure is logged at error level and the original envelope is returned, so
     * the bbox keeps its source coordinates.
     */
    private static EnvelopeSyn toWgs84(EnvelopeSyn envelope) {
        try {
            ISpatialReference wgs84 = SpatialReferenceRegistry.wgs84Reference();
            IPointCollPolygon wgs84Poly = MapServiceGroup.fromCurrentSession().getLayerQueries().reproject(PointCollPolygon.fromEnvelope(envelope), wgs84).getRight();
            return wgs84Poly.getEnvelope();
        } catch (Exception e) {
            Logs.GEOSERVER.error("failed to project envelope to wgs84", e);
        }
        return envelope;
    }

    /**
     * Corners go in the order minX, minY, maxX, maxY: min (1, 2) and max (3, 4) give Envelope2(1,
     * 2, 3, 4).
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
