package com.tormerel.functions.impl.nettrace.results.tool;

import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.results.AbstractNettraceResults;

import java.util.List;

/**
 * Transforms NettraceAnalysis elements into ConnectivityResults
 *
 */
public class ToolNettraceResults extends AbstractNettraceResults {
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ToolNettraceResults(List<? extends NettraceAnalysis<?>> list) {
		// The analyses are variant neutral, so any variant is read as the feature variant.
		super((List) list);
	}
	
	/**
	 * Throws IllegalArgumentException when the element's results handler has no tool.
	 */
	@Override
	protected String getButtonName(NettraceAnalysis<ServiceVariantF> nettraceElement) {
		return NettraceToolNames.toName(nettraceElement.getResultsHandler().getTool());
	}
}
