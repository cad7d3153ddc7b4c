/*
 * Requests terrain statistics for a point geometry over a list of terrain layers of one map
 * service, together with a units-per-dot value and an optional geotransformation. The constructor
 * stores the inputs. getHigh builds a single subrequest, converting each terrain layer into an id,
 * a band index and a terrain type. processSubresponses keeps the first reply for getResponse,
 * which is null until a non-empty reply list has been processed.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Service_Info_Remote;
import com.tormerel.comm.beans.ssc.Type_Subrequest_MeasureTerrainStatistics;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_MeasureTerrainStatistics;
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

import org.apache.commons.lang3.tuple.Pair;

public class MeasureTerrainStatisticsOperation extends AbstractSscOperation {

    private final MapServiceRest map;
    private final List<TerrainLayer<ServiceVariants.LayerVariant>> terrainLayers;
    private final IPointColl points;
    /**
     * Sent unchanged with the request; no range check is applied to it here.
     */
    private final double unitsPerDot;
    private final Type_Geotransformation_Syn geotransformation;
    private Type_Subresponse_MeasureTerrainStatistics response;

    public MeasureTerrainStatisticsOperation(MapServiceRest map, MapServiceRest invoker, List<TerrainLayer<ServiceVariants.LayerVariant>> terrainLayers, IPointColl points, Optional<Pair<GeoTransformation, GeoTransformation.TransformDirection>> geoTransformation, double unitsPerDot) {
        super(invoker);
        this.map = map;
        this.terrainLayers = terrainLayers;
        this.points = points;
        this.unitsPerDot = unitsPerDot;
        // An empty Optional yields null; only the transformation of the pair is converted, not its
        // direction.
        this.geotransformation = geoTransformation.map(Pair::getLeft).map(GeometryRestUtil::toGeotransformationSyn).orElseGet(() -> null);
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        Type_Subrequest_MeasureTerrainStatistics request = new Type_Subrequest_MeasureTerrainStatistics();

        try {
            // The loop uses the raw TerrainLayer type, so the layer is cast to MapLayer to read
            // its identifier, which must parse as an int: "12" gives id 12.
            for (TerrainLayer terrainLayer : terrainLayers) {
                Type_TerrainLayer layer = new Type_TerrainLayer();
                layer.setLayerId(Integer.parseInt(((com.tormerel.functions.geoserver.MapLayer<?>) terrainLayer.getLayer()).getIdentifier()));
                layer.setBandIndex(terrainLayer.getBandIndex());
                // Besides the id and band index, each layer here also carries its terrain type.
                layer.setTerrainType(terrainLayer.getType());
                request.getTerrainLayers().add(layer);
            }

            // Converted with the spatial reference of the current session's map service group as
            // it is when getHigh runs.
            request.setGeometry(GeometryRestUtil.toGeometry(MapServiceGroup.fromCurrentSession().getSpatialReference(), points));

            Type_Service_Info_Remote serviceInfo = new Type_Service_Info_Remote();
            serviceInfo.setService_Name(map.getService().getServiceHandle());
            serviceInfo.setMap_Name(map.getTitle());
            request.setService_Info_Remote(serviceInfo);

            request.setUnitsPerDot(unitsPerDot);

            // Left unset when the constructor received an empty Optional.
            if (geotransformation != null)
                request.setGeotransformation(geotransformation);
        } catch (Exception e) {
            // Any exception from conversion, such as a NumberFormatException from a non-numeric
            // identifier or a failed cast, is rethrown wrapped with this message.
            throw ThrowableUtil.wrap("unable to assemble request", e);
        }

        return new Type_Subrequest_Ssc[]{ request };
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
        // Only the first reply is kept, and it is cast without a type check.
        if (responses != null && !responses.isEmpty())
            response = (Type_Subresponse_MeasureTerrainStatistics) responses.get(0);
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.MeasureTerrainStatistics;
    }

    public Type_Subresponse_MeasureTerrainStatistics getResponse() {
        return response;
    }
}
