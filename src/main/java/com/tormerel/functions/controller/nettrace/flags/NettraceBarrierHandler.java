package com.tormerel.functions.controller.nettrace.flags;

import com.google.inject.Inject;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.results.marker.MarkerSymbolHolder;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.trace.TraceStep;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

import org.apache.log4j.Level;

/**
 * Adds barriers; a feature already used as a start flag is refused instead of being made a barrier
 * too.
 */
public class NettraceBarrierHandler extends AbstractNetTraceHandler {

    private final TimedAction barrierLog = new TimedAction(
            "Getting barriers for the net trace analysis", Logs.FUNCTIONS_NETTRACE);

    @Inject
    public NettraceBarrierHandler(ExportListener context) {
        super(context);
    }

    @Override
    protected List<Layer2> getLayers(NettraceAnalysis<?> analysis) {
        return analysis.getBarrierLayers().getLayers();
    }


    @Override
    protected TimedAction getLog() {
        return barrierLog;
    }

    @Override
    protected boolean processFeature(FeatureDescription feature, IPointCollSinglepoint singlepoint,
            NetTraceResultSet resultset) {
        // The barrier check comes first, so a repeated barrier returns quietly without the
        // start-point warning below.
        if (resultset.containsBarrier(feature)) {
            // barrier already included, no modifications are required
            return false;
        }

        // Reached only for features that are not barriers, so a positive containsFeature here
        // means the feature is already a start flag.
        if (resultset.containsFeature(feature)) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INVALID_BARRIER_IS_STARTPOINT);
            if (Logs.FUNCTIONS_NETTRACE.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.FUNCTIONS_NETTRACE, "the feature is already set as (start) flag", null);
            }
            return false;
        }

        // new barrier to the set
        resultset.addBarrier(feature, createOperation(singlepoint, createBarrierParam(feature, resultset)));
        return true;
    }

    private static MarkerSymbolHolder createBarrierParam(FeatureDescription feature, NetTraceResultSet resultset) {
        // The symbol is chosen from the source analysis by trace step and feature id.
        return resultset.getSource().getSymbol(TraceStep.BARRIER, feature.getId());
    }

}
