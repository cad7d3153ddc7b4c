/*
 * Net trace access built on a map server REST service. getRecords, which collectTraces also
 * reaches, runs one NettraceRunTask per call over the given result set and returns the feature
 * references it produces. reportMissingService is a static helper that flags a missing map service
 * in the session status and records a warning.
 */
package com.tormerel.functions.impl.nettrace.service;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.MultiLogger;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.nettrace.NettraceRunTask;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ops.RecordSource;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.layers.FeatureReference;

public class NettraceService extends MapServiceRest implements RecordSource<ServiceVariants.NettraceVariant, NetTraceResultSet> {

	public NettraceService(MapServerService source) {
		super(source);
	}

	public static void reportMissingService(TimedAction perf) {
		// The user message is set on every call; only where the text note goes depends on whether
		// a timed action was given.
		StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.MISSING_MAP_SERVICE);
		String msg = "no net trace service configured";
		if (perf == null) {
			// Without a timed action, the warning is written to both the net trace log and the
			// config log.
			ThrowableUtil.logWarn(new MultiLogger(Logs.FUNCTIONS_NETTRACE, Logs.CONFIG), msg, null);
		} else {
			perf.addMessage(new String[] { msg });
		}
	}

	/**
	 * Same as {@link #getRecords(NetTraceResultSet)}.
	 */
	public Iterable<FeatureReference> collectTraces(NetTraceResultSet resultSet) {
		return getRecords(resultSet);
	}

	@Override
	public Iterable<FeatureReference> getRecords(NetTraceResultSet resultSet) {
		NettraceRunTask task = new NettraceRunTask(this, resultSet);
		// execute runs before getResults is read, and a fresh task is built for each call.
		task.execute();
		return task.getResults();
	}

}
