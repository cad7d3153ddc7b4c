/*
 * Supplies button names to the results built by AbstractNettraceResults: each analysis's name
 * comes from the tool of its results handler, mapped through NettraceButtons.
 */
package com.tormerel.functions.impl.nettrace.gui;

import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.results.AbstractNettraceResults;

import java.util.List;

public class NettraceButtonNameProvider extends AbstractNettraceResults {

    /**
     * @param analyses list of net trace analyses
     */
    public NettraceButtonNameProvider(List<NettraceAnalysis<ServiceVariantF>> analyses) {
        super(analyses);
    }

    @Override
    protected String getButtonName(NettraceAnalysis<ServiceVariantF> analysis) {
        // Throws when the handler's tool is null or is neither FLAG nor BARRIER, since those are
        // the only two tools NettraceButtons accepts.
        return NettraceButtons.getButtonName(analysis.getResultsHandler().getTool());
    }
}
