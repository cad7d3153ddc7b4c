/*
 * Translates a net trace result set into one run-analysis subrequest. The analysis type, feature
 * limit and timeout come from the set's source, start features become flags, and barrier features
 * become barriers. Each feature is sorted by its geometry: points and multipoints go to the
 * junction lists, and everything else goes to the edge lists. Edge flags and junction barriers
 * also carry a selection point: for edge flags it is a relative position along the line, and for
 * junction barriers it is the feature's envelope minimum. Each flag and barrier list holds a
 * single Array_Of_Nettrace_Flags, created on first use, and every entry of that kind is added to
 * it.
 */
package com.tormerel.functions.geoserver.agsrest.map.nettrace;

import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.ssc.Array_Of_Nettrace_Flags;
import com.tormerel.comm.beans.ssc.Enum_Nettrace_Analysis_Type;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Remote;
import com.tormerel.comm.beans.ssc.Type_Nettrace_Flag;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Nettrace_Run_Analysis;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.map.layer.geometry.measure.PolylineLengthCollector;
import com.tormerel.functions.geoserver.agsrest.map.layer.geometry.measure.PolylineNearest;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.trace.StyledFeature;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

/**
 * Builds a <code>Type_Subrequest_Nettrace_Run_Analysis</code>
 * from the input <code>NetTraceResultSet</code>.
 */
class NettraceAnalysisBuilder {
    /**
     * Source of every value written into the request; when it is null, build returns an empty
     * request.
     */
    private NetTraceResultSet params;

    public NettraceAnalysisBuilder(NetTraceResultSet params) {
        this.params = params;
    }

    Type_Subrequest_Nettrace_Run_Analysis build() {
        // A null result set yields a request with none of its fields set.
        if (null == params) return new Type_Subrequest_Nettrace_Run_Analysis();

        Type_Subrequest_Nettrace_Run_Analysis request = new Type_Subrequest_Nettrace_Run_Analysis();

        setAnalysisType(request);
        setMaxFeatures(request);
        setTimeout(request);
        addFlags(request);
        addBarriers(request);

        return request;
    }

    private void setAnalysisType(Type_Subrequest_Nettrace_Run_Analysis request) {
        // Maps each supported type to the enum value of the same name. Any other type is logged
        // and replaced by FIND___CONNECTED, so the request always carries an analysis type.
        switch (params.getSource().getAnalysisType()) {
            case FIND___CONNECTED:
                request.setType_Analysis(Enum_Nettrace_Analysis_Type.FIND___CONNECTED);
                break;
            case FIND___DISCONNECTED:
                request.setType_Analysis(Enum_Nettrace_Analysis_Type.FIND___DISCONNECTED);
                break;
            case TRACE___UPSTREAM:
                request.setType_Analysis(Enum_Nettrace_Analysis_Type.TRACE___UPSTREAM);
                break;
            case TRACE___DOWNSTREAM:
                request.setType_Analysis(Enum_Nettrace_Analysis_Type.TRACE___DOWNSTREAM);
                break;
            default:
                Logs.FUNCTIONS_NETTRACE.warn(String.format("Unsupported kind of nettrace analysis: %s. " +
                                "Setting %s as default one.", params.getSource().getAnalysisType(),
                        Enum_Nettrace_Analysis_Type.FIND___CONNECTED));
                request.setType_Analysis(Enum_Nettrace_Analysis_Type.FIND___CONNECTED);
        }
    }

    private void setMaxFeatures(Type_Subrequest_Nettrace_Run_Analysis request) {
        request.setMax_Features_Returned(params.getSource().getMaxFeatures());
    }

    private void setTimeout(Type_Subrequest_Nettrace_Run_Analysis request) {
        request.setTimeout_In_Milliseconds(params.getSource().getTimeout());
    }

    private void addFlags(Type_Subrequest_Nettrace_Run_Analysis request) {
        // Start features are handled one by one with no duplicate check, so the same feature
        // listed twice yields two flags.
        for (StyledFeature start : params.getStarts()) {
            if (isPointGeometry(start)) addJunctionFlag(start, request);
            else addEdgeFlag(start, request);
        }
    }

    private void addJunctionFlag(StyledFeature start, Type_Subrequest_Nettrace_Run_Analysis request) {
        Type_Nettrace_Flag flag = createFlag(start);

        // The flag list gets one container on first use, so every junction flag ends up in index
        // 0.
        if (request.getJunction_Flags().isEmpty())
            request.getJunction_Flags().add(new Array_Of_Nettrace_Flags());

        request.getJunction_Flags().get(0).getNettrace_Flags().add(flag);
    }

    private void addEdgeFlag(StyledFeature start, Type_Subrequest_Nettrace_Run_Analysis request) {
        Type_Nettrace_Flag flag = createFlag(start);

        if (request.getEdge_Flags().isEmpty())
            request.getEdge_Flags().add(new Array_Of_Nettrace_Flags());

        // Unlike a junction flag, an edge flag also gets a position on the line, given as a
        // relative measure.
        flag.setSelection_Point(createSelectionPoint(start));
        request.getEdge_Flags().get(0).getNettrace_Flags().add(flag);
    }

    private Type_Nettrace_Flag createFlag(StyledFeature start) {
        Type_Nettrace_Flag flag = new Type_Nettrace_Flag();

        // Object and layer ids are held as strings and parsed here; a non-numeric id throws
        // NumberFormatException and aborts the build.
        flag.setObjectId(Integer.parseInt(start.getFeature().getObjectId()));
        flag.setLayer_Info_Remote(createLayerInfo(start));

        return flag;
    }

    private Type_Layer_Info_Remote createLayerInfo(StyledFeature start) {
        Type_Layer_Info_Remote layer = new Type_Layer_Info_Remote();

        // The service and map names both come from the result set's source service, so all flags
        // and barriers in one request point at the same service and map.
        layer.setService_Name(getServiceName());
        layer.setMap_Name(getMapName());
        layer.setLayerId(Integer.parseInt(start.getFeature().getLayerId()));

        return layer;
    }

    private String getServiceName() {
        return ServiceUtils.getServiceName(params.getSource().getService());
    }

    private String getMapName() {
        return params.getSource().getService().getTitle();
    }

    private void addBarriers(Type_Subrequest_Nettrace_Run_Analysis request) {
        for (StyledFeature barrier : params.getBarriers()) {
            if (isPointGeometry(barrier)) addJunctionBarrier(barrier, request);
            else addEdgeBarrier(barrier, request);
        }
    }

    private static boolean isPointGeometry(StyledFeature barrier) {
        // Used for both starts and barriers. Only POINT and MULTIPOINT count as junctions; every
        // other collection type, polylines included, is treated as an edge.
        switch (barrier.getFeature().getGeometry().getPointCollType()) {
            case POINT:
            case MULTIPOINT:
                return true;
            default:
                return false;
        }
    }

    private void addJunctionBarrier(StyledFeature barrier, Type_Subrequest_Nettrace_Run_Analysis request) {
        Type_Nettrace_Flag flag = createFlag(barrier);
        // Junction barriers get a selection point, while edge barriers get none.
        flag.setSelection_Point(createMinPoint(barrier));

        if (request.getJunction_Barriers().isEmpty())
            request.getJunction_Barriers().add(new Array_Of_Nettrace_Flags());

        request.getJunction_Barriers().get(0).getNettrace_Flags().add(flag);
    }

    private static Type_Point createMinPoint(StyledFeature barrier) {
        Type_Point point = new Type_Point();

        // For a single point, the envelope minimum is the point itself. For a multipoint, it is
        // the lower-left corner of the bounding box, which need not be one of its points.
        point.setX(barrier.getFeature().getGeometry().getEnvelope().getMin().getX());
        point.setY(barrier.getFeature().getGeometry().getEnvelope().getMin().getY());

        return point;
    }

    private static Type_Point createSelectionPoint(StyledFeature start) {
        Type_Point point = new Type_Point();

        // The x slot carries the relative measure rather than a coordinate, and y is fixed at 0.
        point.setX(computeMeasure(start)); // m-value
        point.setY(0d);

        return point;
    }

    /**
     * Example: if the nearest point has M 25 on a line of length 100, the result is 0.25. The
     * geometry must be a polyline, or the cast to IPointCollPolyline fails.
     */
    private static double computeMeasure(StyledFeature start) {
        // Requires the style to have a label with a label point, because the measure is taken at
        // the line position nearest to it.
        ICoordinate labelpoint = start.getStyle().getLabel().getLabelpoint();
        // Sums the polyline's length through the raw-typed collector, then casts the result back
        // to Double.
        double length = (Double) start.getFeature().getGeometry().getPointColl().stream()
                .collect((java.util.stream.Collector) PolylineLengthCollector.INSTANCE);

        // measure of the line position nearest to the label point, relative to the line length
        return (Double) PolylineNearest.nearestPoint(
                (IPointCollPolyline) start.getFeature().getGeometry(), labelpoint).getValue(EAxis.M) / length;
    }

    private void addEdgeBarrier(StyledFeature barrier, Type_Subrequest_Nettrace_Run_Analysis request) {
        // Edge barriers carry only object and layer information, with no selection point.
        Type_Nettrace_Flag flag = createFlag(barrier);

        if (request.getEdge_Barriers().isEmpty())
            request.getEdge_Barriers().add(new Array_Of_Nettrace_Flags());

        request.getEdge_Barriers().get(0).getNettrace_Flags().add(flag);
    }

}
