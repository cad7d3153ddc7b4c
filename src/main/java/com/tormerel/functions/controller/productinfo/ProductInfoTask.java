/*
 * Fetches the printing product's version by running a geoprocessing service that takes no inputs
 * and reading its version out of the returned "Output_JSON" field. The factory methods resolve the
 * GET_PRODUCT_INFO_TASK service from the print tool config. execute runs it and, for asynchronous
 * services, polls it to completion, then stores the outcome in the result field. getVersion reads
 * only that stored outcome, so it reports "N/A" until execute has completed successfully.
 */
package com.tormerel.functions.controller.productinfo;

import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.esri.Type_Gp_Value_String;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.comm.beans.wox.Type_Gp_Result_Get_Product_Info;
import com.tormerel.core.application.settings.TimeoutResolver;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.impl.geoprocessing.GpJob;
import com.tormerel.functions.impl.geoprocessing.GpJobPoller;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.ResultField;

import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public final class ProductInfoTask implements GpJob {

	private static final String NOT_AVAILABLE = "N/A";

	private final GpServiceRest task;
	private final Supplier<Integer> pollingInterval;
	private final Supplier<String> description;

	/**
	 * Holds the last execution result for getVersion; it is reset at the start of each execute so
	 * a failed run does not leave a stale version.
	 */
	private GpResult result;

	private ProductInfoTask(ServiceInfo<?> service) {
		// The service must be a GpServiceDefinition, or this cast throws ClassCastException.
		this.task = DefaultServiceFactory.INSTANCE.createLayerService((GpServiceDefinition) service);
		this.description = service::toString;
		// The supplier recomputes the interval on each getPollingInterval call instead of fixing
		// it at construction.
		this.pollingInterval = () -> TimeoutResolver.clampGeoprocessingTimeout(service);
	}

	public static ProductInfoTask create(TOOL_ESRI_PRINT_Config config) {
		ServiceInfo service = ServiceFactory.forPrinting(config, TaskType.GET_PRODUCT_INFO_TASK);
		return new ProductInfoTask(service);
	}

	/**
	 * Same as {@link #create(TOOL_ESRI_PRINT_Config)}.
	 */
	public static ProductInfoTask forConfig(TOOL_ESRI_PRINT_Config config) {
		return create(config);
	}

	public boolean isAvailable() {
		return task.getConnectionStatus().isAvailable();
	}

	@Override
	public GpParameterMap getParameters() {
		// A new, empty map is returned each time, so the service is called without input
		// parameters.
		return new GpParameterMap();
	}

	@Override
	public int getPollingInterval() {
		return pollingInterval.get();
	}

	@Override
	public GpResult execute() {
		result = null;
		try {
			result = task.execute(this);
		} catch (AgsRestException agsRestException) {
			if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
				Logs.GEOSERVER.warn(String.format("%s%s: %s", "Cannot get the VertiGIS Printing product info using the service ", "'" + task.getAlias() + "'",
						agsRestException));
			}
			// The result field stays null on this path, so a later getVersion returns "N/A" while
			// the caller gets an empty GpResult.
			return new GpResult();
		}
		if (task.getExecutionType() == Enum_Execution_Type.ESRI_EXECUTION_TYPE_ASYNCHRONOUS) {
			// The result of the first call is passed to GpJobPoller, which waits at the configured
			// interval and returns the result kept from then on.
			result = GpJobPoller.execute(task, result, getPollingInterval());
		}
		return result;
	}

	public String getVersion() {
		if (result != null) {
			for (ResultField resultField : result.getValues()) {
				// Only the first field named "Output_JSON" is read, and later fields with the same
				// name are ignored.
				if ("Output_JSON".equals(resultField.getName())) {
					return extractVersion(resultField);
				}
			}
		}
		return NOT_AVAILABLE;
	}

	private static String extractVersion(ResultField resultField) {
		Type_Mixed_Value_Complex mixedComplex = resultField.getValue();
		// Casting through Object lets the instanceof check and cast compile even though the
		// declared value type is not related to the product-info type.
		if ((Object) mixedComplex instanceof Type_Gp_Result_Get_Product_Info) {
			return ((Type_Gp_Result_Get_Product_Info) (Object) resultField.getValue()).getVersion();
		}
		// the product info may also be returned as a plain string value
		if (mixedComplex instanceof Type_Gp_Value_String) {
			return valueOrNotAvailable(((Type_Gp_Value_String) resultField.getValue()).getSimple());
		}
		return NOT_AVAILABLE;
	}

	private static String valueOrNotAvailable(Object versionValue) {
		String version = String.valueOf(versionValue);
		// Empty or whitespace-only text becomes "N/A", for example "  " gives "N/A" and "5.2"
		// stays "5.2".
		return StringUtils.isBlank(version) ? NOT_AVAILABLE : version;
	}

	@Override
	public String toString() {
		return description.get();
	}
}
