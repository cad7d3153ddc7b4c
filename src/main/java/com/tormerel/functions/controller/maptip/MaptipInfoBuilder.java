/*
 * Builds the client maptip description for one record. The feature's envelope is projected into
 * display fractions and clamped to the map frame. It is then turned into a pixel offset and size,
 * padded by a buffer for non-polygon shapes, and the feature is drawn into a raster of that size
 * whose URL comes from the injected renderer. Offset, URL, transparency, highlight color, optional
 * label and the geometry as a coordinate string go into the result. When the clamped bounds
 * collapse onto one edge of the display, build returns null instead.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.MAPTIP_INFO_Client;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.markup.marker.render.FeatureRenderer;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MaptipInfoBuilder {

    /**
     * Smallest buffer in pixels around line and point features, applied even when the configured
     * buffer is lower.
     */
    private static final int MIN_BUFFER = 3;
    private final MaptipRenderer renderer;

    public MaptipInfoBuilder(MaptipRenderer renderer) {
        this.renderer = renderer;
    }

    public MAPTIP_INFO_Client build(AbstractRecordItem<? extends AbstractQueryResult> record,
            ShapeType shapeType,
            String layerName,
            MAPTIP_Config config, MapFrame mapContext, DisplayManager displayManager) {

        // Null means the feature lies wholly beyond the display on some axis, so no maptip is
        // produced for it.
        Bounds geometryBounds = computeBounds(record.getEnvelope(), mapContext);
        if (geometryBounds == null) {
            return null;
        }

        // The same buffer shifts the offset and enlarges the rendered size, so the image stays
        // aligned with the feature on the map.
        int bufferSize = getBufferSize(shapeType, config);
        Offset offset = computeOffset(geometryBounds, mapContext, bufferSize);

        String url = renderUrl(record, shapeType, layerName, config, mapContext, displayManager, bufferSize,
                geometryBounds);

        String featureOid = record.getViewName();
        // Null unless the config enables showing the object name.
        String datacontainerName = getLabel(config, record);

        MAPTIP_INFO_Client maptip = new MAPTIP_INFO_Client();
        maptip.setFeature_Oid(featureOid);
        maptip.setDatacontainer_Name(datacontainerName);
        maptip.setTransparency(config.getTransparency().intValue());
        maptip.setMaptip_Offset_X_Px(BigInteger.valueOf(offset.x));
        maptip.setMaptip_Offset_Y_Px(BigInteger.valueOf(offset.y));
        maptip.setUrl(url);
        maptip.setHighlight_Color(config.getHighlight_Color());

        GEOMETRY geometry = new GEOMETRY();
        geometry.setGeometry(record.getFeatureDesc().getGeometry()
                .toCoordString(
                        ECoordStringParams.DEFAULT, CoordFormat.full()));
        geometry.setType(shapeType.getCommType());

        maptip.setGeometry(geometry);

        return maptip;
    }

    /**
     * Rejects bounds whose range on either axis is pinned to 0 or to 1; after clamping this
     * happens when the whole envelope lies before or beyond the display on that axis. For example,
     * x fractions from -0.4 to -0.1 clamp to 0 and 0 and are rejected.
     */
    static boolean isValidBounds(Bounds bounds) {
        if (NumberFormatter.approxEquals(bounds.minX, 0) && NumberFormatter.approxEquals(bounds.maxX, 0)) {
            return false;
        }
        if (NumberFormatter.approxEquals(bounds.minX, 1) && NumberFormatter.approxEquals(bounds.maxX, 1)) {
            return false;
        }
        if (NumberFormatter.approxEquals(bounds.minY, 0) && NumberFormatter.approxEquals(bounds.maxY, 0)) {
            return false;
        }
        if (NumberFormatter.approxEquals(bounds.minY, 1) && NumberFormatter.approxEquals(bounds.maxY, 1)) {
            return false;
        }
        return true;
    }

    /**
     * @return the MAPTIP_INFO structure
     */
    protected static MAPTIP_INFO_Client createInfo(int transparency, int offsetX, int offsetY, String url,
            String featureOid) {
        // Unlike build, leaves the geometry, highlight color and label unset.
        MAPTIP_INFO_Client maptip;
        maptip = new MAPTIP_INFO_Client();
        maptip.setUrl(url);
        maptip.setMaptip_Offset_X_Px(BigInteger.valueOf(offsetX));
        maptip.setMaptip_Offset_Y_Px(BigInteger.valueOf(offsetY));
        maptip.setTransparency(transparency);
        maptip.setFeature_Oid(featureOid);

        return maptip;
    }

    private static String getLabel(MAPTIP_Config config,
            AbstractRecordItem<? extends AbstractQueryResult> record) {
        String datacontainerName = null;
        if (config.isMaptip_Showobjectname()) {
            datacontainerName = record.getFieldLabel();
        }
        return datacontainerName;
    }

    /**
     * Limits a display fraction to the range 0 to 1, e.g. -0.25 becomes 0.0 and 1.3 becomes 1.0,
     * so the bounds never reach past the map frame.
     */
    static double clamp(double fraction) {
        if (fraction < 0) {
            return 0.0;
        } else if (fraction > 1) {
            return 1.0;
        } else {
            return fraction;
        }
    }

    /**
     * Converts each vertex of the envelope polygon into display fractions and keeps the per-axis
     * minimum and maximum.
     */
    private static Bounds computeBounds(EnvelopeSyn envelope, MapFrame mapContext) {
        IPointCollPolygon pointColl = PointCollPolygon.fromEnvelope(envelope);
        // Seeds min with a huge and max with a tiny value so the first vertex replaces both.
        Bounds bounds = new Bounds(1E300, -1E300);
        for (Iterator<ICoordinate> iterator = pointColl.getPointCollIterator(); iterator.hasNext();) {
            ICoordinate point = iterator.next();
            double[] fractions = mapContext.toFractions(point);
            if (fractions[0] < bounds.minX) {
                bounds.minX = fractions[0];
            }
            if (fractions[0] > bounds.maxX) {
                bounds.maxX = fractions[0];
            }
            if (fractions[1] < bounds.minY) {
                bounds.minY = fractions[1];
            }
            if (fractions[1] > bounds.maxY) {
                bounds.maxY = fractions[1];
            }
        }

        // Clamping comes after the scan so the extremes are taken from unclamped fractions.
        bounds.minX = clamp(bounds.minX);
        bounds.minY = clamp(bounds.minY);
        bounds.maxX = clamp(bounds.maxX);
        bounds.maxY = clamp(bounds.maxY);

        if (!isValidBounds(bounds)) {
            return null;
        }
        return bounds;
    }

    /**
     * Polygons get no buffer; other shapes use the configured line/point buffer but at least
     * MIN_BUFFER, e.g. a configured 1 gives 3 and 8 gives 8.
     */
    private static int getBufferSize(ShapeType shapeType, MAPTIP_Config config) {
        int bufferSize = 0;
        if (shapeType != ShapeType.POLYGON) {
            bufferSize = Math.max(MIN_BUFFER, config.getLine_Point_Buffer().intValue());
        }
        return bufferSize;
    }

    private static Offset computeOffset(Bounds bounds, MapFrame mapContext, int bufferSize) {
        Offset offset = new Offset();
        // Rounds the top-left fraction to pixels and moves it up and left by the buffer, e.g. minX
        // 0.25 on an 800-pixel display with buffer 3 gives 200 - 3 = 197.
        offset.x = (int) Math.round(bounds.minX * mapContext.getDisplayWidth()) - bufferSize;
        offset.y = (int) Math.round(bounds.minY * mapContext.getDisplayHeight()) - bufferSize;
        return offset;
    }

    private static Size computeSize(Bounds bounds, MapFrame mapContext, int bufferSize) {
        Size size = new Size();
        // The span is rounded up and padded on both sides, e.g. a span of 0.1 on 800 pixels with
        // buffer 3 gives 80 + 6 = 86.
        size.width = (int) Math.ceil((bounds.maxX - bounds.minX) * mapContext.getDisplayWidth()) + bufferSize * 2;
        size.height = (int) Math.ceil((bounds.maxY - bounds.minY) * mapContext.getDisplayHeight()) + bufferSize * 2;

        // Keeps at least one pixel per axis, e.g. for a polygon whose span is exactly zero.
        size.width = Math.max(size.width, 1);
        size.height = Math.max(size.height, 1);

        return size;
    }

    private String renderUrl(AbstractRecordItem<? extends AbstractQueryResult> record,
            ShapeType shapeType,
            String layerName,
            MAPTIP_Config config, final MapFrame mapContext, final DisplayManager displayManager,
            final int buffer, final Bounds bounds) {
        Size size = computeSize(bounds, mapContext, buffer);

        // a negative product means the pixel area overflowed
        if (size.width * size.height < 0) {
            throw ThrowableUtil.wrapWithCode(
                    "The buffer distance ('" + buffer + "') defined on the maptip (layer '" + layerName
                            + "') ist too large and cannot be used. Please configure a lower value.",
                    null, LOG_ERROR_CODE.INVALID_MAPTIP_RESULTS_CONFIG);
        }

        // The sub frame is centered on the bounds and keeps scale, rotation and spatial reference,
        // so the small raster shows the feature at the same pixel size as the main map.
        MapFrame maptipContext = computeSubContext(mapContext, size, bounds);

        // A single marker for the record's feature, styled with the shape type's maptip symbol.
        List<Marker<?>> points = buildPoints(record, shapeType, config);

        RasterImage raster = new RasterImage(size.width, size.height, displayManager.getResolution());
        FeatureRenderer featureRenderer = new FeatureRenderer();
        // Draws the marker into the raster through the sub frame; the injected renderer then
        // returns the URL of that raster.
        featureRenderer.setRenderContext(maptipContext).setFeatures(points).render(raster);

        return renderer.render(raster, "maptip");
    }

    private static MapFrame computeSubContext(MapFrame mapContext, Size size, Bounds bounds) {
        // The center of the bounds in fractions is converted back to map coordinates to place the
        // sub frame.
        ICoordinate centerXY = mapContext.fromFractions(new double[] { bounds.centerX(), bounds.centerY() });
        Center center = new Center(centerXY, mapContext.getScale(),
                mapContext.getRotation(), mapContext.getSpatialReference());
        return new MapFrame(center, size.width, size.height, mapContext.getResolution(),
                mapContext.getLengthUnit());
    }

    private static List<Marker<?>> buildPoints(AbstractRecordItem<? extends AbstractQueryResult> record,
            ShapeType shapeType,
            MAPTIP_Config config) {

        ResolvableSymbol style = shapeType.createMaptipSymbol(config, RequestContext.getInstance());
        return Collections.singletonList(record.getFeatureDesc().createMarker(style));
    }

    /**
     * Extent in display fractions; the two-value constructor gives both axes the same min and max,
     * which computeBounds uses as the scan's starting point.
     */
    static class Bounds {
        public double minX;
        public double maxX;
        public double minY;
        public double maxY;

        public Bounds(double min, double max) {
            minX = min;
            maxX = max;
            minY = min;
            maxY = max;
        }

        public Bounds(double minX, double maxX, double minY, double maxY) {
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
        }

        public double centerX() {
            return (minX + maxX) / 2;
        }

        public double centerY() {
            return (minY + maxY) / 2;
        }
    }

    /**
     * Pixel position of the image's top-left corner; it can be negative when the buffer is
     * subtracted at the display edge.
     */
    private static class Offset {
        public int x = 0;
        public int y = 0;

        public Offset() {
        }
    }

    /**
     * Pixel size of the rendered image including the buffer on both sides.
     */
    private static class Size {
        public int width = 0;
        public int height = 0;

        public Size() {
        }
    }

}
