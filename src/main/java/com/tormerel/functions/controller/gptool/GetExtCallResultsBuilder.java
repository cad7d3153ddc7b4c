/*
 * Turns the feature-search value of the call parameters, when there is one, into a
 * GET_EXTCALL_RESULTS request bean. It logs each step and the bean's XML to the timed action.
 */
package com.tormerel.functions.controller.gptool;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.core.connectivity.request.rest.extcall.results.ExtcallResultsBuilder;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.util.logging.scope.TimedAction;

/**
 * Builds the GET_EXTCALL_RESULTS request bean from the GP tools call found in
 * the call parameters, if there is one.
 *
 */
public class GetExtCallResultsBuilder {

	private final CallParameters source;
	private final TimedAction logger;

	public GetExtCallResultsBuilder(final CallParameters callParameters, final TimedAction timedAction) {
		this.source = callParameters;
		this.logger = timedAction;
	}

	public GET_EXTCALL_RESULTS_Client fetch() {
		// Because of orElseGet(() -> null), fetch returns null rather than an empty Optional when
		// the parameters carry no feature search, so callers must check for null.
		return source.getFeatureSearch().map(this::convert).orElseGet(() -> null);
	}

	private GET_EXTCALL_RESULTS_Client convert(final String caller) {
		GpLog.log(logger, "GetExtCallResultsBeanBuilder, GP tools call identified, converting to xml request...");
		final GET_EXTCALL_RESULTS_Client callArgs = ExtcallResultsBuilder.loadResults(caller);
		GpLog.log(logger, "GetExtCallResultsBeanBuilder, got xml...");
		// RequestXml.toXml runs before GpLog checks whether logging is enabled, so the XML is
		// produced on every conversion.
		GpLog.log(logger, RequestXml.toXml(callArgs));

		return callArgs;
	}

}
