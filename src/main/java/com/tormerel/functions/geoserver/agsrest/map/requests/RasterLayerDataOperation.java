/*
 * Requests the data of one raster layer of a map service as a single subrequest holding the layer
 * id and the service description. The first reply is kept for getResponse, which stays null until
 * a non-empty reply list is processed.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Service_Info_Remote;
import com.tormerel.comm.beans.ssc.Type_Subrequest_RasterLayerData;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_RasterLayerData;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.List;

public class RasterLayerDataOperation extends AbstractSscOperation {

    private MapServiceRest map;
    private int layerId = -1;
    private Type_Subresponse_RasterLayerData response;

    public RasterLayerDataOperation(MapServiceRest map, MapServiceRest invoker, int layerId) {
        super(invoker);
        this.map = map;
        this.layerId = layerId;
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        Type_Subrequest_RasterLayerData request = new Type_Subrequest_RasterLayerData();
        // The id goes out as given; the constructor overwrites the -1 field default before this
        // runs.
        request.setLayerID(layerId);

        // No try block surrounds this assembly, so any exception from reading the service handle
        // or title propagates unwrapped.
        Type_Service_Info_Remote serviceInfo = new Type_Service_Info_Remote();
        serviceInfo.setService_Name(map.getService().getServiceHandle());
        serviceInfo.setMap_Name(map.getTitle());
        request.setService_Info_Remote(serviceInfo);

        return new Type_Subrequest_Ssc[]{ request };
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
        // Only the first reply is read, and it is cast without a type check.
        if (responses != null && responses.size() > 0)
            response = (Type_Subresponse_RasterLayerData) responses.get(0);
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.RasterLayerData;
    }

    public Type_Subresponse_RasterLayerData getResponse() {
        return response;
    }
}
