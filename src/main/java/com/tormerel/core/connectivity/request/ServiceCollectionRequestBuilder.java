/*
 * Builds a service collection request. A pass over each parameter picks up the subaction and the
 * basemap model id. MapImageParams and CenterPointScaleParser then each read the whole list to
 * fill the map image settings and the centre point and scale. The resulting subaction is written
 * to the trace log.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_SERVICE_COLLECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;
import com.tormerel.core.util.logging.Logs;

import org.apache.log4j.Logger;

public class ServiceCollectionRequestBuilder {

    private static Logger log = Logs.CONTROLLER;

    private ServiceCollectionRequestBuilder() {
        // intentionally private
    }

    static GET_SERVICE_COLLECTION_Client build(ParameterList parameters) {
        GET_SERVICE_COLLECTION_Client collection = new GET_SERVICE_COLLECTION_Client();

        for (NvParameter parameter : parameters) {
            // Every parameter is offered to the subaction handler before the name check, with no
            // else branch. This works because the handler ignores names other than "subaction".
            RequestSubactions.applySubaction(parameter, collection);

            if ("id_basemap_model".equals(parameter.getName())) {
                collection.setId_Basemap_Model(parameter.getValue());
            }
        }

        MapImageParams.fillCollectionRequest(parameters, collection);

        // The centre point and scale are set unconditionally, whereas the snap builder drops an
        // incomplete one.
        collection.setCENTERPOINT_SCALE(CenterPointScaleParser.fromParameters(parameters));

        // The subaction is read back only for the trace message below.
        Subaction_List subaction = collection.getSubaction();

        if (log.isTraceEnabled()) {
            log.trace("GET SERVICE COLLECTION - subaction: " + subaction);
        }

        return collection;
    }
}
