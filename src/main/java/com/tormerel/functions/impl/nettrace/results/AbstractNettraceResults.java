/*
 * Turns a list of nettrace analyses into one ConnectivityResult each, in list order, leaving only
 * the tool name to subclasses. The constructor copies the given list, so later changes to the
 * caller's list are not seen. buildResults then runs one NettraceResultBuilder per analysis,
 * passing the name returned by getButtonName.
 */
package com.tormerel.functions.impl.nettrace.results;

import com.tormerel.core.connectivity.items.ConnectivityResult;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Abstract base class to transform NettraceAnalysis elements into ConnectivityResults
 *
 */
public abstract class AbstractNettraceResults {

	private final List<NettraceAnalysis<ServiceVariantF>> elements;

	/**
	 * A null list is stored as empty, so buildResults returns an empty list instead of failing.
	 */
	public AbstractNettraceResults(List<NettraceAnalysis<ServiceVariantF>> list) {
		if (null != list) {
			elements = new ArrayList<>(list);
		}
		else {
			elements = new ArrayList<>();
		}
	}

	public List<ConnectivityResult> buildResults() {
		if (CollectionUtils.isEmpty(elements)) {
			return Collections.emptyList();
		}
		List<ConnectivityResult> results = new ArrayList<>();
		for (NettraceAnalysis<ServiceVariantF> element : elements) {
			results.add(buildResult(element));
		}
		return results;
	}

	private ConnectivityResult buildResult(NettraceAnalysis<ServiceVariantF> nettraceElement) {
		NettraceResultBuilder builder = new NettraceResultBuilder(nettraceElement, getButtonName(nettraceElement));
		return builder.build();
	}

	protected abstract String getButtonName(NettraceAnalysis<ServiceVariantF> nettraceElement);
}
