/*
 * Wraps the get-index-info geoprocessing service as a GpJob. create resolves the print service for
 * the configuration and serializes the request to JSON as the single Request_JSON parameter.
 * execute then runs the service, polling for the outcome when the service is configured as
 * asynchronous. Connection failures are rethrown as a client error carrying the unreachable server
 * URLs, and other REST errors propagate unchanged. Parameters are fixed at construction, so one
 * instance always sends the same request.
 */
package com.tormerel.functions.controller.printextent.indexinfo;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.wox.Type_Get_Index_Info_Request;
import com.tormerel.core.application.settings.TimeoutResolver;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.impl.geoprocessing.GpJob;
import com.tormerel.functions.impl.geoprocessing.GpJobPoller;
import com.tormerel.functions.impl.geoprocessing.GpParameter;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.MapServerErrors;

import java.util.function.Supplier;

public final class IndexInfoTask implements GpJob {

	/**
	 * Name of the service input that receives the serialized request.
	 */
	private static final String REQUEST_JSON_KEY = "Request_JSON";

	private final GpServiceRest task;
	private final Supplier<Integer> pollingInterval;
	private final Supplier<String> description;
	private final GpParameterMap parameters;

	private IndexInfoTask(ServiceInfo<?> service, GpParameterMap parameters) {
		// The cast requires the resolved service to be a GpServiceDefinition; any other
		// ServiceInfo fails here with ClassCastException.
		this.task = DefaultServiceFactory.INSTANCE.createLayerService((GpServiceDefinition) service);
		this.description = service::toString;
		// Kept as a supplier so the interval is computed from the service each time
		// getPollingInterval is called, rather than once at construction.
		this.pollingInterval = () -> TimeoutResolver.clampGeoprocessingTimeout(service);
		this.parameters = parameters;
	}

	public static IndexInfoTask create(TOOL_ESRI_PRINT_Config config, Type_Get_Index_Info_Request type_Get_Index_Info_Request) {
		ServiceInfo service = ServiceFactory.forPrinting(config, TaskType.GET_INDEX_INFO_TASK);
		return new IndexInfoTask(service, buildParameters(type_Get_Index_Info_Request));
	}

	private static GpParameterMap buildParameters(Type_Get_Index_Info_Request type_Get_Index_Info_Request) {
		GpParameterMap gpParameterMapping = new GpParameterMap();
		try {
			// unbindJO turns the JAXB request bean into a JSON object within the current request
			// context, and its string form becomes the parameter value.
			String json = AJaxbBean.unbindJO(RequestContext.getInstance(), type_Get_Index_Info_Request).toString();
			gpParameterMapping.put(new GpParameter(REQUEST_JSON_KEY, json));

		} catch (Exception e) {
			// the parameters stay empty if the request cannot be serialized
		}

		return gpParameterMapping;
	}

	@Override
	public GpParameterMap getParameters() {
		return parameters;
	}

	@Override
	public int getPollingInterval() {
		return pollingInterval.get();
	}

	@Override
	public GpResult execute() {
		GpResult gpResult;
		try {
			gpResult = task.execute(this);
		} catch (AgsRestException ex) {
			String message = ex.getMessage();
			// Only messages classified as connection errors are translated. The wrapper keeps the
			// original exception as its cause, and the extracted URLs go both into the message
			// text and into the error-code arguments.
			if (MapServerErrors.isConnectionError(message)) {
				String serverUrls = MapServerErrors.extractServerUrls(message);
				String clientMessage = String.format("Printing couldn't be done because the service '%s' is not available.", serverUrls)
						+ " :: a possible reason might be that the secure connection fails, because the certificate presented by the server is yet trusted::"
						+ " in that case, please change the certificate that is used on the map server or manually import the used certificate in SynAdmin.";
				throw ThrowableUtil.wrapWithCode(clientMessage, ex, CLIENT_ERROR_CODE.PRINT_FAILED_SERVICE_NOT_AVAILABLE, serverUrls);
			}
			throw ex;
		}
		// For asynchronous execution the result of the submit call is handed to GpJobPoller
		// together with the polling interval, and the poller's result is returned instead;
		// synchronous results are returned as they are.
		if (task.getExecutionType() == Enum_Execution_Type.ESRI_EXECUTION_TYPE_ASYNCHRONOUS) {
			return GpJobPoller.execute(task, gpResult, getPollingInterval());
		}
		return gpResult;
	}

	@Override
	public String toString() {
		return description.get();
	}
}
