/*
 * Answers a client request to zoom the map onto the start flags and barriers of a network trace
 * analysis. process hands off to zoomToFlagsAndBarriers, which looks up the analysis in the
 * current project's registry and either posts a generic user error or passes it on to applyZoom.
 * applyZoom reads the session's result set for that analysis and unions the envelopes of its
 * starts and barriers. It widens that envelope by the display margin, turns it into a MapFrame,
 * and writes the resulting client extent into the response.
 */
package com.tormerel.functions.controller.handlers.nettrace;

import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_EXTENT_Client;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.ZoomToFlagsAndBarriersHandler;
import com.tormerel.functions.controller.image.MapCenters;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.functions.impl.nettrace.trace.StyledFeature;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.angle.Angles;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class NettraceZoomHandler extends AbstractRequestHandler<NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client> implements ZoomToFlagsAndBarriersHandler {

    /**
     * Validate throws on a null argument before any timing or lookup starts. A missing analysis
     * does not throw: the user gets the default error message and the response is left without an
     * extent.
     */
    public void zoomToFlagsAndBarriers(NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client request, RES_Client response) {
        Validate.notNull(request);
        Validate.notNull(response);

        // The try-with-resources closes the timed action on every exit path, including exceptions
        // from applyZoom, which are not caught here.
        try (TimedAction action = new TimedAction("CLIENTJS :: NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS :: processing...", Logs.CLIENT)) {
            final Optional<NettraceAnalysis<? extends ServiceMarker>> analys = findAnalysis(request);

            if (!analys.isPresent()) {
                //fail silently, but show generic message to user
                reportDefaultError();
            } else {
                applyZoom(analys.get(), request, response);
            }
        }
    }

    private static Optional<NettraceAnalysis<? extends ServiceMarker>> findAnalysis(NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client request) {
        try {
            // If findById returns null, Optional.of throws NullPointerException, and the
            // RuntimeException catch turns it into an empty result, just like any other runtime
            // failure during the lookup.
            return Optional.of(NettraceAnalysisRegistry.of(GroupProjectSession.requireGroupProject().getProject())
                    .findById(request.getAnalysis_Id()));
        } catch (RuntimeException e) {
            //fail silently, but show generic message to user
            Logs.FUNCTIONS_NETTRACE.error(e);
            return Optional.empty();
        }
    }

    private static void reportDefaultError() {
        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.DEFAULT);
    }

    private static void applyZoom(NettraceAnalysis<?> analysis, NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client request,
                                  RES_Client response) {
        final NetTraceResultSet sessionVo = NetTraceSessions.get().getResultSet(analysis);

        // With no starts and no barriers there is nothing to frame, so the method returns early
        // and the response carries no NETTRACE_EXTENT.
        if (hasNoFeatures(sessionVo)) {
            return;
        }

        // The envelope decides the center and scale, and the frame built from it, not the raw
        // envelope, is converted to the client extent. The returned extent therefore reflects any
        // scale adjustment and offset, not only the features' bounds.
        final EnvelopeSyn envelope = unionExtent(sessionVo);
        final MapFrame frame = buildParams(envelope, request);
        final Extent extent = MapViewUtils.toClientExtent(frame);

        final NETTRACE_EXTENT_Client e = new NETTRACE_EXTENT_Client();
        e.setEXTENT(extent);

        response.setNETTRACE_EXTENT(e);
    }

    private static boolean hasNoFeatures(NetTraceResultSet vo) {
        return vo.getStarts().isEmpty() && vo.getBarriers().isEmpty();
    }

    private static EnvelopeSyn unionExtent(NetTraceResultSet sessionVo) {
        // Starts as null and is passed to the first union call. Each union's result becomes the
        // running extent, going over the starts first and then the barriers.
        EnvelopeSyn extent = null;

        for (final StyledFeature starts : sessionVo.getStarts()) {
            extent = starts.getFeature().getEnvelope().union(extent);
        }
        for (final StyledFeature barriers : sessionVo.getBarriers()) {
            extent = barriers.getFeature().getEnvelope().union(extent);
        }

        // The null check keeps expandByMargin from being called without an envelope. The return
        // value of expandByMargin is not used, so the widening happens on this same object, which
        // is then returned.
        if (extent != null) {
            final double displayMarginFactor = PrintDisplayHolder.getDisplay().getDisplayMarginFactor();
            extent.expandByMargin(displayMarginFactor);
        }

        return extent;
    }

    private static MapFrame buildParams(EnvelopeSyn extent, NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client request) {
        //compute center from extent
        final Center center = computeCenter(extent, request);

        //adjust scale when required
        if (!GroupProjectSession.requireGroupProject().getProject().isAdjustable()) {
            // Only projects that are not adjustable get their computed scale replaced by the
            // display's adjusted scale. Adjustable projects keep the scale derived from the
            // envelope.
            final double sc = center.getScale();
            final double adjustedPrintScale = PrintDisplayHolder.getDisplay().adjustScale(sc, true);
            center.setScale(adjustedPrintScale);
        }

        //compute offset for each dimension
        final double offsetX = MapCenters.offsetX(request);
        final double offsetY = MapCenters.offsetY(request);

        //no offset in both dimension --> return standard MapFrame
        if (!NumberFormatter.notApproxEquals(offsetX, 0d) && !NumberFormatter.notApproxEquals(offsetY, 0d)) {
            // Both offsets must be approximately zero to get here. For example, offsetX 0 with
            // offsetY 12.5 fails the test and takes the shifted-image branch.
            return MapFrame.fromRequest(center, request);
        } else {
            //when center location is off-center in at least one dimension => apply offset to center
            return MapCenters.createShiftedImage(request, center, offsetX, offsetY);
        }
    }

    /**
     * Fits the envelope into the visible pixel width and height given by MapCenters. It uses the
     * request's rotation, converted from degrees to an angle, and the display's resolution and
     * length unit. The returned Center carries the scale that buildParams may adjust afterwards.
     */
    private static Center computeCenter(EnvelopeSyn extent, NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client request) {
        final int width = MapCenters.visibleWidth(request);
        final int height = MapCenters.visibleHeight(request);
        return MapViewUtils.centerFromEnvelope(extent, Angles.fromDegreeValue(request.getCENTERPOINT_SCALE().getRotation()),
                PrintDisplayHolder.getDisplay().getResolution(), PrintDisplayHolder.getDisplay().getLengthUnit(), width, height);
    }

    /**
     * Entry point from the handler framework. It only delegates, so validation and timing happen
     * in zoomToFlagsAndBarriers.
     */
    @Override
    public void process(NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client req, RES_Client res) {
        this.zoomToFlagsAndBarriers(req, res);
    }
}
