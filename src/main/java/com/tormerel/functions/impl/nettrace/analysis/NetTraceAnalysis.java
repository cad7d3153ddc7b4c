/*
 * Runs a GEONIS net trace for the trace state held in the session and gathers the returned
 * features by layer. getTraceState finds the net trace service of the current group project and
 * hands the state to the service through queryTrace. addResults then copies each returned layer id
 * and feature id into resultsStore, which callers read through getResultsStore. A missing service
 * is reported through the timer and leaves the store unchanged, and any exception is logged as a
 * warning and rethrown wrapped.
 */
package com.tormerel.functions.impl.nettrace.analysis;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.nettrace.layers.FeatureReference;
import com.tormerel.functions.impl.nettrace.layers.LayerFeatureMap;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceLookup;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;

import java.util.Optional;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class NetTraceAnalysis {
	
	private final NetTraceSessionState traceState;
	/**
	 * Only addResults fills this and nothing here clears it, so running the trace twice on one
	 * instance adds the second result set to the first.
	 */
	private final LayerFeatureMap resultsStore;

	public NetTraceAnalysis(NetTraceSessionState state) {
		traceState = state;
		resultsStore = new LayerFeatureMap();
	}
	
	/**
	 * Performs trace operations according to what is stored in the session trace state,
	 * using the net trace service found for the current group project
	 * @see NetTraceSessionState
	 * @see GeonisNetTraceService
	 */
	public void getTraceState() {
		// Try-with-resources closes the timer on every exit, including the early return when no
		// service exists.
		try(TimedAction timer = new TimedAction("Running GEONIS net trace analysis",Logs.FUNCTIONS_NETTRACE)) {
			timer.addMessage("Remote net trace service, connecting...");
			Optional<GeonisNetTraceService> service = GeonisNetTraceLookup.findNetTraceService(GroupProjectSession.requireGroupProject());
			if (!service.isPresent()) {
				GeonisNetTraceService.reportMissingService(timer);
				return;
			}
			queryTrace(service.get(), timer);
		} catch(final Exception e) {
			ThrowableUtil.logWarn(Logs.FUNCTIONS_NETTRACE, "failed to query the GEONIS net trace service", e);
			throw ThrowableUtil.wrap(e);
		}
	}

	private void queryTrace(GeonisNetTraceService service, TimedAction timer) {
		Iterable<FeatureReference> iterable=service.applyVersion(getState());
		addResults(iterable, timer);
	}

	private void addResults(Iterable<FeatureReference> iterable, TimedAction timer) {
		
		// An empty result sets the NO_FEATURES_FOUND user message and leaves the store untouched.
		// This check asks the iterable for one iterator and the loop below asks for another.
		if (!iterable.iterator().hasNext()) {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
		} else {
			timer.addMessage("Results, parsing...");
			for(final FeatureReference reference : iterable) resultsStore.addFeature(reference.getLayerId(),reference.getFeatureId());
			timer.addMessage("Results, done!");
		}
	}

	/**
	 * Runs the trace; same as {@link #getTraceState()}.
	 */
	public void analyze() {
		getTraceState();
	}

	public LayerFeatureMap getResultsStore() {
		return resultsStore;
	}

	public NetTraceSessionState getState() {
		return traceState;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this,ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
