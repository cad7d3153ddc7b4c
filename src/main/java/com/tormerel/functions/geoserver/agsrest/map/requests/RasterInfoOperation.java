/*
 * Queries raster information at a single point of one raster layer in a map service, optionally
 * under a geotransformation, and returns it as a string array. getHigh builds one subrequest with
 * the layer id, the point converted to a point geometry and the remote service description.
 * processSubresponses keeps the first reply, which getRasterInfos turns into an array. Before a
 * reply has been processed, getRasterInfos returns an empty array rather than null.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Service_Info_Remote;
import com.tormerel.comm.beans.ssc.Type_Subrequest_RasterInfo;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_RasterInfo;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

public class RasterInfoOperation extends AbstractSscOperation {

    private MapServiceRest map;
    /**
     * -1 is only the initial value; the constructor overwrites it with the caller's id.
     */
    private int layerId = -1;
    private Type_Subresponse_RasterInfo response;
    private IPointColl point;
    private final Type_Geotransformation_Syn geotransformation;

    /**
     * The parameter type requires a single point, and getHigh casts the converted geometry to a
     * point.
     */
    public RasterInfoOperation(MapServiceRest map, MapServiceRest invoker, int layerId, IPointCollSinglepoint point, Optional<Pair<GeoTransformation, GeoTransformation.TransformDirection>> geoTransformation) {
        super(invoker);
        this.map = map;
        this.layerId = layerId;
        this.point = point;
        this.geotransformation = geoTransformation.map(Pair::getLeft).map(GeometryRestUtil::toGeotransformationSyn).orElseGet(() -> null);
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        Type_Subrequest_RasterInfo request = new Type_Subrequest_RasterInfo();

        try {
            request.setLayerID(layerId);

            // If the converted geometry is not a Type_Point, the cast throws and the catch below
            // wraps it.
            Type_Point selectPoint = (Type_Point) GeometryRestUtil.toGeometry(MapServiceGroup.fromCurrentSession().getSpatialReference(), this.point);
            request.setSelectionPoint(selectPoint);

            Type_Service_Info_Remote serviceInfo = new Type_Service_Info_Remote();
            serviceInfo.setService_Name(map.getService().getServiceHandle());
            serviceInfo.setMap_Name(map.getTitle());
            request.setService_Info_Remote(serviceInfo);

            if (geotransformation != null)
                request.setGeotransformation(geotransformation);
        } catch (Exception e) {
            throw ThrowableUtil.wrap("unable to assemble request", e);
        }

        return new Type_Subrequest_Ssc[]{ request };
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
        // Only the first reply is kept, and it is cast without a type check.
        if (responses != null && !responses.isEmpty())
            response = (Type_Subresponse_RasterInfo) responses.get(0);
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.RasterLayerData;
    }

    public String[] getRasterInfos() {
        // The array has as many entries as the reply's list, so a list of two strings gives a
        // two-element array.
        if (response != null){
            final List<String> rasterInfos = response.getRasterInfos();
            return rasterInfos.toArray(new String[rasterInfos.size()]);
        }
        // With no reply yet this returns an empty array, so callers can iterate without a null
        // check.
        return new String[0];
    }
}
