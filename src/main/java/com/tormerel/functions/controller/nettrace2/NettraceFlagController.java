/*
 * Records a start or barrier flag for a picked feature in the nettrace session state and reports
 * the outcome. applyFlag uses the feature service and the request's subaction to decide whether to
 * add a start element, add a barrier element or refuse. It then writes the network's net
 * definition id and the session's current start and barrier counts into the returned client. Each
 * flag marker is built from the clicked point and a trace symbol that matches the subaction.
 * User-facing errors go to the session's StatusTracker.
 */
package com.tormerel.functions.controller.nettrace2;

import com.tormerel.comm.beans.wocomm_cs.GEONIS_FLAG_Client;
import com.tormerel.comm.beans.wocomm_cs.GEONIS_NETTRACE_GET_FLAG_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionState;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;
import com.tormerel.functions.impl.geonis.trace.TraceSymbols;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.nettrace.error.NettraceException;
import com.tormerel.functions.impl.nettrace.trace.TraceStep;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

/**
 * The controller, that is responsible for calculating and presenting the result of setting a new flag/barrier
 */
public class NettraceFlagController {

    private final GEONIS_NETTRACE_GET_FLAG_Client request;
    private final IPointCollSinglepoint singlepoint;
    private final FeatureDescription nettraceService;

    public NettraceFlagController(GEONIS_NETTRACE_GET_FLAG_Client request, IPointCollSinglepoint singlepoint, FeatureDescription nettraceService) {
        this.request = request;
        this.singlepoint = singlepoint;
        this.nettraceService = nettraceService;
    }

    public GEONIS_FLAG_Client applyFlag(NetTraceSessionState session) {
        GEONIS_FLAG_Client out = new GEONIS_FLAG_Client();
        // No feature was found at the point, so nothing is added, but the id and counts are still
        // written below.
        if (nettraceService == null) {
            reportNoFeatures();
            out.setSuccess(false);
        } else if (request.getSubaction() == Subaction_List.GEONIS___START) {
            session.addStartElement(nettraceService, (Marker) createFlagPoint(request, singlepoint));
            out.setSuccess(true);
        } else if (!session.containsElement(nettraceService)) {
            session.addBarrierElement(nettraceService, createFlagPoint(request, singlepoint));
            out.setSuccess(true);
        } else {
            // The feature is already present, so the barrier is refused and the user is told it is
            // a start point.
            out.setSuccess(false);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INVALID_BARRIER_IS_STARTPOINT);
            Logs.FUNCTIONS_NETTRACE.warn("the feature is already set as start point");
        }

        // Counts are read after the change, so a successful start flag on an empty session reports
        // one start flag and zero barriers.
        writeNetdefId(session.getNetwork(), out);
        writeFlagCounts(session, out);
        return out;
    }

    private static void reportNoFeatures() {
        StatusTracker tracker = StatusTracker.getInstanceFromSession();
        if (tracker != null) {
            tracker.setUserMessage(CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
        }
    }

    private static LocationMarker createFlagPoint(GEONIS_NETTRACE_GET_FLAG_Client request, IPointCollSinglepoint singlepoint) {
        if (request.getSubaction() == Subaction_List.GEONIS___START) {
            return new LocationMarker(singlepoint, TraceSymbols.createSymbol(TraceStep.START));
        } else if (request.getSubaction() == Subaction_List.GEONIS___BARRIER) {
            return new LocationMarker(singlepoint, TraceSymbols.createSymbol(TraceStep.BARRIER));
        } else {
            throw NettraceException.create("Unsupported subaction: " + request.getSubaction());
        }
    }

    private static void writeNetdefId(NetworkTrace network, GEONIS_FLAG_Client out) {
        out.setNetdef_Id(network.getIdentifier());
    }

    private static void writeFlagCounts(NetTraceSessionState session, GEONIS_FLAG_Client out) {
        out.setCount_Of_Startflags(session.getStartElements().size());
        out.setCount_Of_Barrierflags(session.getBarrierElements().size());
    }
}
