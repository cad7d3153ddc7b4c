package com.tormerel.functions.controller.nettrace.zoom;

import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.image.ImageExporter;
import com.tormerel.functions.controller.image.MapCenters;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.functions.impl.nettrace.trace.StyledFeature;
import com.tormerel.functions.viewconv.CenterPointClientMapper;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.angle.Angles;

import java.util.Optional;

/**
 * Renders a map image framed around all flags and barriers of the analysis's result set in the
 * current session.
 */
public class ZoomToFlagsAndBarriersController extends AbstractRequestHandler<NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client>
        implements com.tormerel.functions.controller.ZoomToFlagsAndBarriersHandler {

    private final TimedAction zoomLog = new TimedAction(
            "Zoomin to the flags and barriers of the net trace analysis", Logs.FUNCTIONS_NETTRACE);

    public ZoomToFlagsAndBarriersController() {
    }

    public void handleRequest(final NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client flag, final RES_Client response) {
        try {
            final Optional<NettraceAnalysis<? extends ServiceMarker>> optionalAnalysis = findAnalysis(flag);
            if (!optionalAnalysis.isPresent()) {
                // An unknown analysis only sets a generic user message; no image is attached to
                // the response.
                setDefaultMessage();
                return;
            }

            zoomToAnalysis(optionalAnalysis.get(), flag, response);

        } finally {
            if (zoomLog.isEnabled()) {
                zoomLog.addMessage("Done!");
            }
        }
    }

    protected static Optional<NettraceAnalysis<? extends ServiceMarker>> findAnalysis(
            final NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client flag) {
        try {
            final NettraceAnalysis<? extends ServiceMarker> base = NettraceAnalysisRegistry
                    .of(GroupProjectSession.requireGroupProject().getProject())
                    .findById(flag.getAnalysis_Id());
            return Optional.of(base);
        } catch (RuntimeException e) {
            Logs.FUNCTIONS_NETTRACE.error(e);
            return Optional.empty();
        }
    }

    private static void setDefaultMessage() {
        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.DEFAULT);
    }

    private static void zoomToAnalysis(final NettraceAnalysis<?> analysis,
            final NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client flag, final RES_Client response) {
        final NetTraceResultSet resultset = NetTraceSessions.get().getResultSet(analysis);
        // With no flags and no barriers there is nothing to frame, so no image is produced and the
        // response is left as it is.
        if (hasNoFlagsOrBarriers(resultset)) {
            return;
        }
        ImageExporter.exportImage(createImageRequest(computeExtent(resultset), flag), response, null);
    }

    private static boolean hasNoFlagsOrBarriers(final NetTraceResultSet resultset) {
        return resultset.getStarts().isEmpty() && resultset.getBarriers().isEmpty();
    }

    /**
     * Joins the bounds of every start and barrier feature; union is called with the running
     * result, which is null on the first step.
     */
    private static EnvelopeSyn computeExtent(final NetTraceResultSet resultset) {
        EnvelopeSyn result = null;
        for (StyledFeature s : resultset.getStarts()) {
            result = s.getFeature().getBounds().union(result);
        }
        for (StyledFeature s : resultset.getBarriers()) {
            result = s.getFeature().getBounds().union(result);
        }
        // The null check covers an empty result set; the caller already returns early in that
        // case.
        if (null != result) {
            // The margin comes from the display settings and is applied once to the combined
            // extent.
            result.expandByMargin(PrintDisplayHolder.getDisplay().getZoomMargin());
        }
        return result;
    }

    private static GET_IMAGE_Client createImageRequest(final EnvelopeSyn extent,
            final NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client flag) {
        final GET_IMAGE_Client result = new GET_IMAGE_Client();
        setSubaction(result);
        setCenterPoint(extent, flag, result);
        copySizes(flag, result);
        return result;
    }

    private static void setSubaction(final GET_IMAGE_Client result) {
        result.setSubaction(Subaction_List.GET___IMAGE___SELECT___PANZOOM);
    }

    private static void setCenterPoint(final EnvelopeSyn extent,
            final NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client flag, final GET_IMAGE_Client result) {
        result.setCENTERPOINT_SCALE(CenterPointClientMapper.toClient(computeCenter(extent, flag)));
    }

    private static Center computeCenter(final EnvelopeSyn extent,
            final NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client flag) {
        // Fits to the visible pixel area rather than the full image size, so the features stay
        // clear of hidden parts of the map.
        final int width = MapCenters.visibleWidth(flag);
        final int height = MapCenters.visibleHeight(flag);

        // Keeps the client's current rotation, given in degrees, while picking centre and scale to
        // fit the extent.
        return MapViewUtils.centerFromEnvelope(extent, Angles.fromDegreeValue(flag.getCENTERPOINT_SCALE().getRotation()),
                PrintDisplayHolder.getDisplay().getDpi(), PrintDisplayHolder.getDisplay().getLengthUnit(),
                width, height);
    }

    /**
     * Copies all six size and offset values so the image matches the client's viewport.
     */
    private static void copySizes(final NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client flag,
            final GET_IMAGE_Client result) {
        result.setWidth_Px(flag.getWidth_Px());
        result.setWidth_Px_Visible(flag.getWidth_Px_Visible());
        result.setHeight_Px(flag.getHeight_Px());
        result.setHeight_Px_Visible(flag.getHeight_Px_Visible());
        result.setOffset_X_Px_Visible(flag.getOffset_X_Px_Visible());
        result.setOffset_Y_Px_Visible(flag.getOffset_Y_Px_Visible());
    }

    @Override
    public void process(NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client request, RES_Client response) {
        this.handleRequest(request, response);
    }
}
