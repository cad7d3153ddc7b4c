/*
 * Builds one map-server subrequest naming the remote service and map title, then reads the
 * matching subresponse to collect layer infos, a reference scale and a labelling engine, which
 * callers read through the getters afterwards. Results exist only after processSubresponses has
 * handled a response without an error; otherwise the list stays empty, the other two values stay
 * null, and the failure is only logged at debug level.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Labelling_Engine;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.comm.beans.ssc.Type_Service_Info_Remote;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Mapserver_Syn;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Mapserver_Syn;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves extended layer infos of a map service.
 *
 */
public class ExtendedLayerInfoOperation extends AbstractSscOperation {

    /**
     * Null when the map service is the invoker itself, so the subrequest then carries no remote
     * service info.
     */
    private final Type_Service_Info_Remote serviceInfo;
    /**
     * Created once and filled by addAll, so a second processSubresponses call appends to the
     * earlier entries. getLayerInfos returns this same list object.
     */
    private final List<Type_Layer_Info_Syn> layerInfos;
    /**
     * Stays null until a response without an error arrives.
     */
    private Double referenceScale;
    private Type_Labelling_Engine labellingEngine;

    /**
     * Creates extractor bound to given map service.
     *
     * @param invoker    the api to extract data from
     * @param mapService session map service
     */
    public ExtendedLayerInfoOperation(PingableRestService invoker, MapServiceRest mapService) {
        super(invoker);

        layerInfos = new ArrayList<>();

        // Compares references, not equals, so only the very same object counts as local.
        if (mapService != invoker) {
            serviceInfo = new Type_Service_Info_Remote();
            serviceInfo.setService_Name(ServiceUtils.getServiceName(mapService));
            serviceInfo.setMap_Name(mapService.getTitle());
        } else {
            serviceInfo = null;
        }
    }

    @Override
    protected String formatError(String errorCode, String errorMessage, String errorSystem) {
        // serviceInfo is null when invoker and map service are the same object; names are then
        // formatted as null.
        return String.format("RESTOperation (extended-service-info :: %s - %s ), response contains an ERROR :: code: %s :: message: %s :: URL: %s",
                serviceInfo != null ? serviceInfo.getService_Name() : null,
                serviceInfo != null ? serviceInfo.getMap_Name() : null, errorCode, errorMessage, errorSystem);
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        Type_Subrequest_Mapserver_Syn subrequest = new Type_Subrequest_Mapserver_Syn();
        // Passes null here when the invoker and the map service are the same object.
        subrequest.setService_Info_Remote(serviceInfo);

        return new Type_Subrequest_Ssc[]{subrequest};
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
        Type_Subresponse_Mapserver_Syn response = findResponse(Type_Subresponse_Mapserver_Syn.class, responses);
        if (response != null) {
            if (response.getError() != null) {
                // The exception is built only to be logged with its stack; it is not thrown, so
                // callers see empty results rather than a failure.
                AgsRestException e = toFailure(response.getError());
                // serviceInfo is null when invoker and map service are the same object; the name
                // is then logged as null.
                ThrowableUtil.logDebug(Logs.GEOSERVER, String.format("failed to get extended layer infos for \"%s\"",
                        serviceInfo != null ? serviceInfo.getService_Name() : null), e);
            } else {
                // Appends rather than replaces, keeping entries from any earlier response.
                layerInfos.addAll(response.getLayer_Infos());
                referenceScale = response.getReference_Scale();
                labellingEngine = response.getLabelling_Engine();
            }
        } else {
            ThrowableUtil.logDebug(Logs.GEOSERVER, "no extended layer info response available", null);
        }
    }

    public Double getReferenceScale() {
        return referenceScale;
    }

    /**
     * Returns the labelling engine from the last successful response, or null if none arrived.
     */
    public Type_Labelling_Engine onSuccess() {
        return labellingEngine;
    }

    public List<Type_Layer_Info_Syn> getLayerInfos() {
        return layerInfos;
    }

    @Override
    protected RestOperation2 isInclusive() {
        // Returns the MapServerSyn constant for this operation.
        return RestOperation2.MapServerSyn;
    }
}
