/*
 * Base class for authenticated REST operations that talk to an SOE through a CommSgc. Subclasses
 * supply the subrequests through getHigh and consume the subresponses through handleSubresponses.
 * This class builds one CommSgc lazily from the connection's identifier, the token from findToken
 * and those subrequests, returns it as the REST object, and drops it before a retry so that the
 * next attempt builds a new one. When bridge debug logging is on, each request is logged with its
 * operation type, its endpoint and its query and response JSON, pretty-printed.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommSgc;
import com.tormerel.comm.EFormat;
import com.tormerel.comm.beans.sgc.Type_Subrequest_Sgc;
import com.tormerel.comm.beans.sgc.Type_Subresponse_Sgc;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.failure.RestOperationException;

import java.util.List;

public abstract class SoeRequest extends AuthRestOperation {

    /**
     * Cached for one attempt; null means it has not been built yet or was cleared by prepareRetry.
     */
    private CommSgc commSgc;

    public SoeRequest(PingableRestService service) {
        super(service);
    }

    protected abstract Type_Subrequest_Sgc[] getHigh();

    protected abstract void handleSubresponses(List<Type_Subresponse_Sgc> subResponses);

    @Override
    protected void prepareRetry() {
        // Clearing the cache makes the next getCommSgc call build again, with a newly looked-up
        // token and newly built subrequests.
        commSgc = null;
    }

    protected CommSgc getCommSgc() {
        if (commSgc == null) {
            // The connection must be a MapServerService, because it is cast to one to build the
            // identifier.
            commSgc = new CommSgc(RequestContext.getInstance(),
                    ((MapServerService) getConnection()).buildIdentifier(),
                    findToken(),
                    EFormat.JSON,
                    getHigh());
        }
        return commSgc;
    }

    @Override
    protected void getLow() {
        // Reads the subresponses from the same cached CommSgc that buildRest returned for sending.
        handleSubresponses(getCommSgc().getSubresponses());
    }

    @Override
    protected void performRequest() {
        try {
            super.performRequest();
        } catch (RestOperationException t) {
            throw t;
        } finally {
            // The log is written in finally, so it appears for failed requests as well as
            // successful ones, with whichever of the query and response JSON is present.
            if (Logs.BRIDGE.isDebugEnabled()) {
                StringBuilder entry = new StringBuilder();
                entry.append("comm_app2soe")
                        .append(" (")
                        .append(getOperationType())
                        .append("@")
                        .append(commSgc.getEndpointURL())
                        .append(")")
                        .append("\n");
                entry.append("---------------------------------------------------------------------").append("\n");
                if (commSgc != null && commSgc.getRequestRESTNonAuth() != null) {
                    String soe_Q = commSgc.getRequestRESTNonAuth().getSoe_Q();
                    if (soe_Q != null) {
                        // toString(2) indents the JSON two spaces per level for readability in the
                        // log.
                        entry.append(new JSONObject(soe_Q).toString(2)).append("\n");
                    }
                    entry.append("---------------------------------------------------------------------").append("\n");
                }
                if (commSgc != null && commSgc.getResponseREST() != null) {
                    String soe_R = commSgc.getResponseREST().getSoe_R();
                    if (soe_R != null) {
                        entry.append(new JSONObject(soe_R).toString(2)).append("\n");
                    }
                }

                Logs.BRIDGE.debug(entry.toString());
            }
        }
    }

    @Override
    protected ACommRest buildRest() {
        return getCommSgc();
    }
}
