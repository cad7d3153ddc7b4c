/*
 * Builds a Type_Request_Identify from a map frame, a point, a spatial reference, query
 * descriptions and a tolerance, all set through the fluent with methods. build converts these into
 * request fields: the point geometry, an image display size that allows for rotation, a map extent
 * string, a layers parameter in the top or all mode, and per-layer definition filters. It also
 * sets generalization settings when the display scale yields a DisplayResolution. If a required
 * argument is missing, build logs an error and returns a blank request.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify;

import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.maps.Type_Request_Identify;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.impl.querying.DisplayResolution;
import com.tormerel.functions.impl.visibility.ProcessingSource;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.matrix.MatrixTransforms;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;

import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class IdentifyRequestBuilder {
    private static final String LAYERS_TOP = "top";
    private static final String LAYERS_ALL = "all";

    /**
     * Holds either top or all. It becomes the prefix of the layers parameter and defaults to top
     * in the constructor.
     */
    private String layerMode;
    private MapFrame displayInfo;
    private IPointCollSinglepoint point;
    private Type_Spatial_Reference spatialRef;
    private List<QueryDescription> layers;
    private int tolerance;

    public IdentifyRequestBuilder() {
        this.layerMode = LAYERS_TOP;
    }

    IdentifyRequestBuilder withDisplayInfo(MapFrame mapFrame) {
        this.displayInfo = mapFrame;
        return this;
    }

    IdentifyRequestBuilder withPoint(IPointCollSinglepoint pointColl) {
        this.point = pointColl;
        return this;
    }

    IdentifyRequestBuilder withSpatialRef(
            Type_Spatial_Reference spatialReference) {
        this.spatialRef = spatialReference;
        return this;
    }

    IdentifyRequestBuilder withLayers(List<QueryDescription> queryDescriptions) {
        this.layers = queryDescriptions;
        return this;
    }

    IdentifyRequestBuilder withTolerance(int tol) {
        this.tolerance = tol;
        return this;
    }

    IdentifyRequestBuilder useTopLayers() {
        this.layerMode = LAYERS_TOP;
        return this;
    }

    IdentifyRequestBuilder useAllLayers() {
        this.layerMode = LAYERS_ALL;
        return this;
    }

    /**
     * Build a {@link Type_Request_Identify}
     */
    Type_Request_Identify build() {
        // Tolerance is not checked here, so a missing tolerance is sent as 0. In contrast, a null
        // frame, point, spatial reference or layer list produces an empty request with no
        // geometry.
        if (hasMissingArgs()) {
            return newRequest();
        }
        // construct a point object
        Type_Point esriPoint = (Type_Point) GeometryRestUtil.toGeometry(
                MapServiceGroup.fromCurrentSession().getSpatialReference(),
                this.point);

        Type_Request_Identify request = newRequest();
        request.setGeometry(esriPoint);
        request.setGeometryType(Enum_Geometry_Type.ESRI_GEOMETRY_POINT);
        request.setSr(this.spatialRef);
        request.setReturnM(returnsM());
        request.setLayers(buildLayersParam());
        request.setMapExtent(buildExtent());
        // displayInfo has to be a CenteredPolygon, because the cast throws ClassCastException for
        // any other MapFrame.
        request.setImageDisplay(toImageDisplay((CenteredPolygon) this.displayInfo));
        request.setReturnGeometry(true);
        request.setReturnUnformattedValues(true);
        request.setTolerance(this.tolerance);
        request.setLayerDefs(buildLayerDefs());

        // create may return null. In that case maxAllowableOffset and geometryPrecision stay unset
        // and the server returns geometries at full detail.
        DisplayResolution res = DisplayResolution
                .create(MapServiceGroup.fromCurrentSession().getSpatialReference(),
                        displayInfo.getScale());

        if (res != null) {
            request.setMaxAllowableOffset(res.getUnitsPerDot());
            request.setGeometryPrecision(res.getDecimals());
        }

        return request;
    }

    private boolean returnsM() {
        // True as soon as any layer has processing, according to ProcessingSource.hasProcessing.
        // An empty layer list gives false, so no m-values are requested.
        return layers.stream()
                .anyMatch(ProcessingSource::hasProcessing);
    }

    /**
     * Returns width,height in pixels. A rotated display is replaced by the bounding box of the
     * rotated rectangle, so the size still covers the extent. For example, a 100 by 50 display
     * turned a quarter turn gives 50,100.
     */
    protected static String toImageDisplay(CenteredPolygon display) {
        int width = display.getDisplayWidth();
        int height = display.getDisplayHeight();
        if (!display.getCenter2().getRotation().isZero()) {
            // recalc the display extents of the rotated display
            IPointCollPolygon rect = PointCollPolygon.fromEnvelope(
                    new EnvelopeSyn(Coordinate.xy(0, 0),
                            Coordinate.xy(width, height), null));
            EnvelopeSyn env = MatrixTransforms.instance()
                    .rotate(display.getCenter2().getRotation()).transform(rect).getEnvelope();
            // Rounds to the nearest whole pixel, because the rotated envelope usually has
            // fractional sides.
            width = (int) Math.round(env.getWidth());
            height = (int) Math.round(env.getHeight());
        }

        return String.format("%s,%s", width, height);
    }

    private String buildExtent() {
        EnvelopeSyn env = displayInfo.getEnvelope();
        // Gives minX,minY,maxX,maxY in the frame envelope's coordinates, with the minimum corner
        // first.
        return String.format("%s,%s,%s,%s", env.getMin().getX(),
                env.getMin().getY(), env.getMax().getX(), env.getMax().getY());
    }

    private Type_Kvs buildLayerDefs() {
        Type_Kvs defs = new Type_Kvs();
        // Only layers that have a condition get an entry, keyed by the layer identifier. The
        // condition is rendered in the data source's own SQL syntax, and layers without a
        // condition send no filter.
        for (final QueryDescription layer : this.layers) {
            Condition filter = layer.getCondition();
            if (filter != null) {
                defs.getKvs().add(CommBeansUtil.createTypeKv(
                        layer.getDataSource().getIdentifier(),
                        filter.toString(
                                layer.getDataSource().getSqlSyntax())));
            }
        }
        return defs;
    }

    /**
     * Builds the layer param that is used for identify request. The mode
     * specifies how this has to be done. Valid values are <code>all</code> and
     * <code>top</code>
     */
    protected String buildLayersParam() {
        // The mode prefix goes only before the first identifier, and a comma separates the rest.
        // For example, mode top with identifiers 3 and 7 gives top:3,7, and an empty layer list
        // gives an empty string.
        String sep = this.layerMode + ":";
        StringBuilder builder = new StringBuilder();
        for (final QueryDescription layer : this.layers) {
            builder.append(sep);
            builder.append(layer.getDataSource().getIdentifier());
            sep = ",";
        }
        return builder.toString();
    }

    private boolean hasMissingArgs() {
        if (this.displayInfo == null || this.point == null
                || this.spatialRef == null || this.layers == null) {
            Logs.GEOSERVER.error("None of required arguments must be null!");
            return true;
        }

        return false;
    }

    private static Type_Request_Identify newRequest() {
        return new Type_Request_Identify();
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this,
                ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
