/*
 * Runs one geoprocessing tool request as a GpJob. The constructor resolves the tool's service,
 * fails at once if it is unavailable, and fixes the timeout. getInputs pairs the service's
 * declared inputs with the external call's parameters, and run sends the request. For an
 * asynchronous service, run then hands the first response to the poller, bounded by that same
 * timeout, and logs whatever result comes back.
 */
package com.tormerel.functions.controller.gptool;

import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.wocomm_cs.Gp_Tool_Extcall;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geoprocessing.GeoprocessingTool;
import com.tormerel.functions.impl.geoprocessing.GpJob;
import com.tormerel.functions.impl.geoprocessing.GpJobPoller;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;
import com.tormerel.functions.impl.geoprocessing.GpResult;

class GpToolJob implements GpJob {

	private final Gp_Tool_Extcall extcall;
	private final GeoprocessingTool tool;
	private final int timeoutMinutes;
	private final TimedAction logger;

	private final GpServiceApi<?> service;
	private final int timeoutMs;

	GpToolJob(final Gp_Tool_Extcall extcall, final GeoprocessingTool tool, final int timeoutMinutes,
			final TimedAction logger) {
		this.extcall = extcall;
		this.tool = tool;
		this.timeoutMinutes = timeoutMinutes;
		this.logger = logger;

		final ServiceInfo<?> serviceInfo = ServiceFactory.forGeoprocessing(this.tool.getTool());

		// Must run before any call, since every later method goes through this service.
		this.service = ensureAvailable(serviceInfo);
		this.timeoutMs = computeTimeoutMs(serviceInfo, timeoutMinutes);
	}

	@Override
	public GpParameterMap getInputs() {
		GpLog.log(logger, "Collecting GP input parameters");
		return GpParameterMapper.mapParams(service.getInputs(), this.extcall.getGP_PARAM_EXTCALLS(), this.logger);
	}

	@Override
	public int getTimeout() {
		return this.timeoutMs;
	}

	@Override
	public GpResult run() {
		GpLog.log(logger, "Sending GP request...");

		GpResult response = service.execute(this);
		// For an asynchronous service the first response is replaced by the polled result, so
		// callers always receive the final outcome.
		if (service.getExecutionType() == Enum_Execution_Type.ESRI_EXECUTION_TYPE_ASYNCHRONOUS) {
			response = GpJobPoller.execute(service, response, getTimeout());
		}

		GpLog.logResponse(response, logger);

		return response;
	}

	/**
	 * Takes the smallest of three limits: the service's configured millis, the server action code
	 * read as minutes, and the requested minutes. For example, configured 300000, code 10 (600000)
	 * and requested 3 (180000) give 180000.
	 */
	private static <T extends ServiceMarker> int computeTimeoutMs(final ServiceInfo<T> serviceInfo,
			final int timeoutMinutes) {

		final int maxDbTimeoutMs = ApplicationServices.getServerActionCode(EServerAction.GET_GEOPROCESSING) * 60000;
		final int requiredTimeoutMs = timeoutMinutes * 60000;
		final long configuredTimeoutMs = serviceInfo.getTimeoutMillis();

		// The int cast cannot truncate because the result is never larger than requiredTimeoutMs,
		// which is itself an int.
		return (int) Math.min(Math.min(configuredTimeoutMs, maxDbTimeoutMs), requiredTimeoutMs);
	}

	private static GpServiceApi<?> ensureAvailable(final ServiceInfo<?> serviceInfo) {
		final GpServiceApi<?> service = fetchService(serviceInfo);

		// A service that loads but reports it is unavailable stops construction with a wrapped
		// exception that names the service info.
		if (!service.getConnectionStatus().isAvailable()) {
			throw ThrowableUtil.wrap("geoprocessing service is not available (" + serviceInfo.toString() + ")", null);
		}

		return service;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <T extends ServiceMarker> GpServiceApi<T> fetchService(final ServiceInfo<T> info) {
		// The loaded service is cast unchecked so that it keeps the marker type of the given info.
		return (GpServiceApi) GeoServerFacade.INSTANCE.loadService(info);
	}

}
