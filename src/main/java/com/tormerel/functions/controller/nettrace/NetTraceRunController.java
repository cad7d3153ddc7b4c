/*
 * Runs a net trace analysis for a network definition from the flags gathered in its session state,
 * and writes the per-layer results into the response. It looks up the net trace service for the
 * session's group project, resolves the requested definition, and requires the session to hold
 * start flags. The analysis runs first, then the session state is marked finished, and only then
 * are the results added through NettraceResultHandler.
 */
package com.tormerel.functions.controller.nettrace;

import com.tormerel.comm.beans.wocomm_cs.GEONIS_NETTRACE_RUN_ANALYSIS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.nettrace2.NettraceResultHandler;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceLookup;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionAccess;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionState;
import com.tormerel.functions.impl.nettrace.layers.LayerFeatureMap;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;

import java.util.Optional;

public class NetTraceRunController extends AbstractRequestHandler
{

	public void runAnalysis(
		GEONIS_NETTRACE_RUN_ANALYSIS_Client request, RES_Client response)
	{
		Optional<GeonisNetTraceService> service = findNetTraceService();
		// Without a service, the unavailability is reported and the response gets no trace result.
		if (!service.isPresent())
		{
			GeonisNetTraceService.reportUnavailable();
			return;
		}

		NetworkTrace definition = getNetDefinition(request, service.get());

		// The analysis reads the session state before execute marks it finished; swapping the two
		// lines would analyze a state that is already finished.
		LayerFeatureMap layerResults = analyzeTrace(requireStartFlags(definition));

		// The session is fetched and checked for start flags a second time before it is marked
		// finished.
		execute(requireStartFlags(definition));

		writeResult(definition, layerResults, response);
	}


	private static NetworkTrace getNetDefinition(GEONIS_NETTRACE_RUN_ANALYSIS_Client request, GeonisNetTraceService service)
	{
		java.util.Optional<NetworkTrace> definition = service.getNetworkDefinition(GroupProjectSession.requireGroupProject(), request.getNetdef_Id());
		if (!definition.isPresent())
		{
			throw new IllegalArgumentException("Requested network definition " + request.getNetdef_Id()
				+ " not configured in the GEONIS net trace service " + service.toString());
		}
		return definition.get();
	}

	private static LayerFeatureMap analyzeTrace(NetTraceSessionState traceState)
	{
		// Results are read from the analysis only after analyze() returns.
		NetTraceAnalysis traceAnalysis = new NetTraceAnalysis(traceState);
		traceAnalysis.analyze();
		return traceAnalysis.getResultsStore();
	}

	private static Optional<GeonisNetTraceService> findNetTraceService()
	{
		return GeonisNetTraceLookup.findNetTraceService(GroupProjectSession.requireGroupProject());
	}

	/**
	 * Each call looks the state up again through forNetwork. If the start elements are void, the
	 * whole request fails with a wrapped error that has no cause.
	 */
	private static NetTraceSessionState requireStartFlags(NetworkTrace definition)
	{
		NetTraceSessionState traceState = NetTraceSessionAccess.forNetwork(definition);

		if (Objects.isVoid(traceState.getStartElements()))
		{
			throw ThrowableUtil.wrap("attempting to perform a GEONIS net trace without start flags", (Throwable) null);
		}
		return traceState;
	}

	private void execute(
		NetTraceSessionState netTraceSessionState)
	{
		netTraceSessionState.markFinished();
	}

	private static void writeResult(
		NetworkTrace traceDefinition, LayerFeatureMap analysisResults, RES_Client response)
	{
		// The network and the layer results are set on the handler before addResults writes them
		// into the response.
		new NettraceResultHandler()
			.setNetwork(traceDefinition)
			.setLayerList(analysisResults)
			.addResults(response);
	}


	@Override public void process(Request request, RES_Client response)
	{
		// Any other Request subtype fails this cast with ClassCastException.
		runAnalysis((GEONIS_NETTRACE_RUN_ANALYSIS_Client) request, response);
	}
}
