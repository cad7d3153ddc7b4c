/*
 * Asks the server to interpolate terrain values from a list of terrain layers along a point
 * geometry of one map service, optionally under a geotransformation. The constructor stores the
 * inputs and converts the transformation. getHigh converts layers and points into a single
 * subrequest, using the spatial reference of the current session's map service group.
 * processSubresponses keeps the first reply, and getResponse stays null until a non-empty reply
 * list has been processed.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Service_Info_Remote;
import com.tormerel.comm.beans.ssc.Type_Subrequest_MeasureTerrainInterpolate;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_MeasureTerrainInterpolate;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_TerrainLayer;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.terrain.measure.TerrainLayer;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class MeasureTerrainInterpolateOperation extends AbstractSscOperation {

    private final MapServiceRest map;
    private final List<TerrainLayer<ServiceVariants.LayerVariant>> terrainLayers;
    private final IPointColl points;
    private final Type_Geotransformation_Syn geotransformation;
    private Type_Subresponse_MeasureTerrainInterpolate response;

    public MeasureTerrainInterpolateOperation(MapServiceRest map, MapServiceRest invoker, List<TerrainLayer<ServiceVariants.LayerVariant>> terrainLayers, IPointColl points, Optional<Pair<GeoTransformation, GeoTransformation.TransformDirection>> geoTransformation) {
        super(invoker);
        this.map = map;
        this.terrainLayers = terrainLayers;
        this.points = points;
        // An empty Optional yields null, and only the transformation of the pair is converted, not
        // its direction.
        this.geotransformation = geoTransformation.map(Pair::getLeft).map(GeometryRestUtil::toGeotransformationSyn).orElseGet(() -> null);
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        Type_Subrequest_MeasureTerrainInterpolate request = new Type_Subrequest_MeasureTerrainInterpolate();

        // Any failure while converting, such as a layer identifier that is not an integer, is
        // rethrown wrapped with the message below.
        try {
            request.getTerrainLayers().addAll(
                    terrainLayers.stream().map(MeasureTerrainInterpolateOperation::toTerrainLayer).collect(Collectors.toList()));

            // The spatial reference is read from the session when getHigh runs, not when the
            // operation is constructed.
            request.setGeometry(GeometryRestUtil.toGeometry(MapServiceGroup.fromCurrentSession().getSpatialReference(), points));

            Type_Service_Info_Remote serviceInfo = new Type_Service_Info_Remote();
            // Service info is filled here whether or not map and invoker are the same object.
            serviceInfo.setService_Name(map.getService().getServiceHandle());
            serviceInfo.setMap_Name(map.getTitle());
            request.setService_Info_Remote(serviceInfo);

            if (this.geotransformation != null) request.setGeotransformation(this.geotransformation);
        } catch (Exception e) {
            throw ThrowableUtil.wrap("unable to assemble request", e);
        }

        return new Type_Subrequest_Ssc[]{ request };
    }

    private static Type_TerrainLayer toTerrainLayer(TerrainLayer<ServiceVariants.LayerVariant> layer) {
        Type_TerrainLayer terrainLayer = new Type_TerrainLayer();
        // The identifier must parse as an int: "7" gives layer id 7, while "a7" throws
        // NumberFormatException, which getHigh wraps.
        terrainLayer.setLayerId(Integer.parseInt(layer.getLayer().getIdentifier()));
        terrainLayer.setBandIndex(layer.getBandIndex());
        return terrainLayer;
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
        // Only the first reply is kept; it is cast without a type check, so a reply of another
        // type throws ClassCastException.
        if (responses != null && !responses.isEmpty())
            this.response = (Type_Subresponse_MeasureTerrainInterpolate) responses.get(0);
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.MeasureTerrainInterpolate;
    }

    public Type_Subresponse_MeasureTerrainInterpolate getResponse() {
        return response;
    }
}
