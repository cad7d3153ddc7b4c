/*
 * Runs one geoprocessing request against a loaded service. The constructor looks up the service,
 * rejects it when it is not connected, binds the client parameters to the service inputs straight
 * away and fixes the timeout. run() executes only if that binding produced a parameter map.
 * execute() hands this task to the service, polls asynchronous executions until they finish or the
 * timeout ends, and reports any error or warning messages to the session status tracker. Failures
 * during binding or execution are logged and reported rather than rethrown, so callers get a null
 * or partial result instead of an exception.
 */
package com.tormerel.functions.controller.geoprocessing.execution;

import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geoprocessing.GpJob;
import com.tormerel.functions.impl.geoprocessing.GpJobMessage;
import com.tormerel.functions.impl.geoprocessing.GpJobPoller;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;
import com.tormerel.functions.impl.geoprocessing.GpResult;

import org.apache.log4j.Level;

/**
 * runs a specific Geoprocessing service
 *
 * @param <T> the service type
 */
public class GpTask<T extends ServiceMarker> implements GpJob {

	private final GET_GEOPROCESSING_Client gpClient;

	private final GpServiceApi<T> service;

	private final GpParameterMap results;

	private final boolean async;

	private final int timeout;

	/**
	 * create new task from config
	 * 
	 * @param gpClient   incoming client request
	 * @param serviceRef the service reference
	 * @param async      true for asynchronous mode
	 */
	public GpTask(GET_GEOPROCESSING_Client gpClient, ServiceInfo<T> serviceRef, boolean async) {
		this.gpClient = gpClient;
		service = lookupService(serviceRef);
		// A null service, a null connection status or a disconnected service all fail
		// construction, so no task ever exists for an unusable service; this check must come
		// before binding, which reads the service inputs.
		if (isServiceUnavailable(service)) {
			throw ThrowableUtil
					.wrap("geoprocessing service is not available (" + serviceRef.toString() + ")", null);
		}
		// Binding runs in the constructor, and a null map means the parameters were invalid and
		// already reported; run() relies on this null to skip execution.
		results = runService(service, this.gpClient);
		this.async = async;
		// The timeout is stored in milliseconds.
		timeout = computeTimeout(serviceRef, this.gpClient);
	}

	private static <T extends ServiceMarker> GpParameterMap runService(GpServiceApi<T> service,
			GET_GEOPROCESSING_Client gpClient) {
		try {
			// Only inputs declared by the service are bound; client parameters with any other name
			// are ignored.
			GpParameterMap results = GpResultBinder.bind(service.getInputs(), gpClient.getPARAMETERS());
			return results;
		} catch (Exception e) {
			if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.GEOSERVER,
						"failed to run geoprocessing task (server: " + service.toString() + "), invalid parameters", e);
			}
			// The error is reported before null is returned, so callers of run() need not report
			// it again.
			reportError(e);
			return null;
		}
	}

	@Override
	public GpParameterMap getResults() {
		return results;
	}

	@Override
	public int getTimeout() {
		return timeout;
	}

	@Override
	public boolean isAsync() {
		return async;
	}

	@Override
	public GpResult run() {
		// Null results mean binding failed in the constructor, so the service is never called.
		if (getResults() == null) {
			return null;
		}
		return execute();
	}

	/**
	 * Runs the task and returns its result; the same as {@link #run()}.
	 */
	public GpResult getResult() {
		return run();
	}

	public GpResult execute() {
		GpResult result = null;
		try {
			// The service receives this task as its GpJob and reads the bound parameters, the
			// timeout and the async flag from it.
			result = service.execute(this);

			if (result == null) {
				// A missing result is turned into an exception so that the catch below logs and
				// reports it like any other failure.
				throw ThrowableUtil.wrap("geoprocessing execution did not generate results", null);
			}
			// Polling depends on the service's execution type, not on this task's async flag.
			if (this.service.getExecutionType() == Enum_Execution_Type.ESRI_EXECUTION_TYPE_ASYNCHRONOUS) {
				// The poller replaces the first result with a later one and is bounded by the
				// timeout in milliseconds.
				result = GpJobPoller.<T>execute(this.service, result, this.getTimeout());
			}

			reportResultMessages(result);
		} catch (Exception e) {
			ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to run geoprocessing task (server: " + service.toString() + ")", e);
			reportError(e);
		}

		// This may be null if the service call threw, or the pre-polling result if polling threw;
		// exceptions never reach the caller.
		return result;
	}

	private boolean isServiceUnavailable(GpServiceApi<T> service2) {
		return service2 == null || service2.getConnectionStatus() == null || !service2.getConnectionStatus().isConnected();
	}

	@SuppressWarnings("unchecked")
	private static <T extends ServiceMarker> GpServiceApi<T> lookupService(ServiceInfo<T> serviceRef) {
		return (GpServiceApi<T>) GeoServerFacade.INSTANCE.load(serviceRef);
	}

	private static void reportResultMessages(GpResult result) {
		if (GpJobMessage.hasError(result.getMessages())) {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GP_EXECUTION_ERRORS);
		} else if (GpJobMessage.hasWarning(result.getMessages())) {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GP_EXECUTION_WARNINGS);
		}
	}

	private static void reportError(Exception e) {
		// Only an UncheckedException carrying GP_VALUE_NOT_PARSEABLE is shown on the client with
		// its own message; every other exception sets the generic execution-error message.
		if (e instanceof UncheckedException && ((UncheckedException) e).isCode(CLIENT_ERROR_CODE.GP_VALUE_NOT_PARSEABLE)) {
			((UncheckedException) e).displayOnClient();
		} else {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GP_EXECUTION_ERRORS);
		}
	}

	/**
	 * the task timeout is the smaller of the service reference's value and the
	 * client timeout, which is given in minutes.
	 * 
	 * @param serviceRef the service reference
	 * @param gpClient   the client request containing the timeout in minutes
	 * @return the determined timeout in milliseconds
	 */
	private static <T extends ServiceMarker> int computeTimeout(ServiceInfo<T> serviceRef,
			GET_GEOPROCESSING_Client gpClient) {
		// The client minutes are converted to milliseconds and the smaller value wins; for example
		// a service limit of 600000 ms and a client value of 5 minutes give min(600000, 300000) =
		// 300000 ms.
		return (int) Math.min(serviceRef.getTimeoutMillis(), (gpClient.getTimeout() * 60_000));
	}
}
