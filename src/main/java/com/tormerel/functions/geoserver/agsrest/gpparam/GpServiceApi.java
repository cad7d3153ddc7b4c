package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.tormerel.functions.geoserver.ServiceHandle;

import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geoprocessing.GpJob;
import com.tormerel.functions.impl.geoprocessing.GpJobResult;
import com.tormerel.functions.impl.geoprocessing.GpResult;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Operations on a GP service. Parameter lookups depend on the service being initialized.
 */
public interface GpServiceApi<T extends ServiceMarker>
		extends GisService<T>
{

	String getJobId();

	Enum_Execution_Type getExecutionType();

	List<GpParameter2> getInputs();

	Map<String, GpParameter2> getInputMap();

	Map<String, GpParameter2> getOutputMap();

	Optional<GpParameter2> getInput(String name);

	Optional<GpParameter2> getOutput(String name);

	GpResult execute(GpJob input);

	GpJobResult getResult(String jobId);

	/**
	 * One result is fetched per value of the jobId map, using paramName as the parent.
	 */
	GpResult executeForEach(String paramName, Map<String, String> jobId);

	boolean isSynchronous();

	String uploadFile(String paramName, byte[] file);

	/**
	 * Job URLs extend this URL with the jobs path and the job id.
	 */
	String getServiceUrl();

	String getJobUrl(String jobId);

	/**
	 * True when the last error of the service is a refused request (an authorization error).
	 */
	default boolean isAccessDenied()
	{
		return getLastError() instanceof com.tormerel.functions.geoserver.agsrest.operation.exception.RequestForbiddenException;
	}

	/**
	 * The availability of the service, as {@link #getConnectionStatus()}.
	 */
	default ServiceStatus getAvailability()
	{
		return getConnectionStatus();
	}

	/**
	 * The name of the service on its server.
	 */
	default String getName()
	{
		return getServiceHandle().getServiceName();
	}

	/**
	 * The parameters the service takes, as {@link #getInputs()}.
	 */
	default List<GpParameter2> getParameters()
	{
		return getInputs();
	}

	/**
	 * The handle of the service (its host, name and URL), as {@link #getServiceHandle()}.
	 */
	default ServiceHandle<T> getService()
	{
		return getServiceHandle();
	}
}
