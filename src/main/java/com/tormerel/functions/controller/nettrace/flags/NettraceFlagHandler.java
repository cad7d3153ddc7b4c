/*
 * Plugs the flag case into AbstractNetTraceHandler by overriding three hooks: getLog gives the
 * timed logging scope, getLayers takes the analysis's flag layers, and processFeature turns one
 * feature into a start. Each start is stored with an operation built from the feature's point and
 * the START marker symbol that the result set's source holds for the feature's id.
 */
package com.tormerel.functions.controller.nettrace.flags;

import com.google.inject.Inject;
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

/**
 * Adds start flags; any feature already in the result set, whether flag or barrier, is skipped.
 */
public class NettraceFlagHandler extends AbstractNetTraceHandler {

    /**
     * Created once per handler, so every getLog call returns this same scope.
     */
    private final TimedAction flagLog = new TimedAction(
            "Getting (start) flags for the net trace analysis", Logs.FUNCTIONS_NETTRACE);

    @Inject
    public NettraceFlagHandler(ExportListener context) {
        super(context);
    }

    @Override
    protected TimedAction getLog() {
        return flagLog;
    }

    @Override
    protected List<Layer2> getLayers(NettraceAnalysis<?> analysis) {
        return analysis.getFlagsLayers().getLayers();
    }

    @Override
    protected boolean processFeature(FeatureDescription feature, IPointCollSinglepoint singlepoint,
            NetTraceResultSet resultset) {
        // Checks every known feature, not just starts, so a barrier can never also become a start
        // flag.
        if (resultset.containsFeature(feature)) {
            // False reports that nothing was added; true below reports a new start.
            return false;
        }

        resultset.addStart(feature, createOperation(singlepoint, createFlagParam(feature, resultset)));
        return true;
    }

    private static MarkerSymbolHolder createFlagParam(FeatureDescription feature, NetTraceResultSet resultset) {
        // Looks up the START step symbol by the feature's id in the result set's source.
        return resultset.getSource().getSymbol(TraceStep.START, feature.getId());
    }

}
