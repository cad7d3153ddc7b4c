/*
 * Client for one geoprocessing task behind a REST service, built from a GpServiceDescriptor that
 * supplies the host, service name and task name. initialize must run first: it reads the execution
 * type, the result map server name and the server version, checks that the configured task is
 * offered, and loads the task's parameters grouped by direction. The parameter lookups, execute
 * and the URL builders read that state, and before a successful initialize the lookups return
 * empty results. execute, getResult, executeForEach and uploadFile each build one request task and
 * run it, and getResult keeps the polled job status that getJobState reports.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.geoprocessing.GpExecuteTask;
import com.tormerel.functions.geoserver.agsrest.geoprocessing.GpJobResultTask;
import com.tormerel.functions.geoserver.agsrest.geoprocessing.GpJobTask;
import com.tormerel.functions.geoserver.agsrest.geoprocessing.GpParamsTask;
import com.tormerel.functions.geoserver.agsrest.geoprocessing.GpServerInfoTask;
import com.tormerel.functions.geoserver.agsrest.operation.BinaryFileUploadRequest;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.feature.variants.GpServiceVariant;
import com.tormerel.functions.impl.geoprocessing.GpJob;
import com.tormerel.functions.impl.geoprocessing.GpJobResult;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.ResultField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class GpServiceRest
		extends PingableRestService
		implements GpServiceApi<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF>
{

	/**
	 * Written by getResult and read by getJobState, possibly from other threads. It stays null
	 * until a poll returns outputs.
	 */
	private volatile com.tormerel.comm.beans.esri.Enum_Job_Execution_Status jobStatus;

	private static final String JOBS_PATH = "/jobs/";

	private String jobId;

	/**
	 * Null until initialize loads the parameters. getParameters handles both the null map and a
	 * missing direction.
	 */
	private Map<ParameterDirection, List<GpParameter>> parametersByDirection;

	private Enum_Execution_Type executionType;

	/**
	 * Result map server name from the server info. getServiceUrl puts it into the URL, so that URL
	 * depends on initialize having run.
	 */
	private String statusUrl;


	public GpServiceRest(final GpServiceDescriptor gpServiceDescriptor)
	{
		super(gpServiceDescriptor);
	}


	public GpServiceDescriptor getProjectKey()
	{
		return (GpServiceDescriptor) super.getSourceInfo();
	}

	@Override
	public String getIdentifier()
	{
		return getProjectKey().getIdentifier();
	}

	@Override
	public String getJobId()
	{
		return jobId;
	}

	@Override
	public List<GpParameter2> getInputs()
	{
		// Copies the list so that callers can change it without touching the cached parameters.
		return new ArrayList<>(getParameters(ParameterDirection.INPUT));
	}

	@Override
	public Map<String, GpParameter2> getInputMap()
	{
		return getParameterMap(ParameterDirection.INPUT);
	}

	@Override
	public Map<String, GpParameter2> getOutputMap()
	{
		return getParameterMap(ParameterDirection.OUTPUT);
	}

	@Override
	public Optional<GpParameter2> getInput(final String name)
	{
		return findParameter(name, ParameterDirection.INPUT);
	}

	@Override
	public Optional<GpParameter2> getOutput(final String name)
	{
		return findParameter(name, ParameterDirection.OUTPUT);
	}

	/**
	 * Linear search by identifier that takes the first match. An unknown name, a null name or an
	 * uninitialized service gives an empty Optional.
	 */
	private Optional<GpParameter2> findParameter(final String name, final ParameterDirection direction)
	{
		return getParameters(direction).stream()
				.filter(p -> p.getIdentifier()
						.equals(name))
				.map(GpParameter2.class::cast)
				.findFirst();
	}

	private List<GpParameter> getParameters(final ParameterDirection direction)
	{
		if (parametersByDirection != null)
		{
			return Optional.ofNullable(parametersByDirection.get(direction))
					.orElseGet(Collections::emptyList);
		}
		else
		{
			return Collections.emptyList();
		}
	}

	protected Map<String, GpParameter2> getParameterMap(final ParameterDirection direction)
	{
		return toIdentifierMap(getParameters(direction));
	}

	/**
	 * A duplicate identifier keeps the last parameter, and LinkedHashMap keeps list order. For ids
	 * a, b, a the keys are a then b, with a mapped to the second parameter.
	 */
	protected static Map<String, GpParameter2> toIdentifierMap(final List<GpParameter> parameters)
	{
		return parameters.stream()
				.collect(Collectors.toMap(GpParameter2::getIdentifier, GpParameter2.class::cast,
						(v1, v2) -> v2, LinkedHashMap::new));
	}

	@Override
	public GpResult execute(final GpJob input)
	{
		// The execution type comes from initialize, so this needs a successful initialize first.
		final GpExecuteTask task = new GpExecuteTask(this, executionType,
				input.getParameters(), input.getOptions(), input.getContext());
		task.execute();

		return task.onSuccess();
	}

	@Override
	public GpJobResult getResult(final String jobId)
	{
		final GpJobTask task = new GpJobTask(this, jobId);
		task.execute();

		// Null outputs leave the previously polled status in place.
		final GpJobResult outputs = task.getOutputs();
		if (outputs != null) {
			this.jobStatus = outputs.getStatus();
		}
		return outputs;
	}

	/**
	 * The state of the job this service last polled (see {@link #getResult(String)}), with the
	 * service's availability.
	 */
	public GpJobState getJobState()
	{
		return new GpJobState(this.jobStatus, getConnectionStatus().isAvailable());
	}

	/**
	 * Only the map values are used, as job ids, and the keys are ignored. Each job is fetched for
	 * the parent parameter, results that come back null are skipped, and every kept result gets
	 * the parameter name as its alias, in the map's iteration order.
	 */
	@Override
	public GpResult executeForEach(final String parent, final Map<String, String> result)
	{
		final GpResult gpResult = new GpResult();

		for (final String jobId : result.values())
		{
			final GpJobResultTask task = new GpJobResultTask(this, parent, jobId);
			task.execute();
			final ResultField val = task.getResult();
			if (val != null)
			{
				val.setAlias(parent);
				gpResult.getValues()
						.add(val);
			}
		}

		return gpResult;
	}

	@Override
	public boolean isSynchronous()
	{
		// Reports asynchronous whatever execution type initialize read.
		return false;
	}

	@Override
	public String uploadFile(final String paramName, final byte[] file)
	{
		final BinaryFileUploadRequest task = new BinaryFileUploadRequest(this, paramName, file);

		task.execute();

		// A failed upload throws a wrapped unchecked exception that has no cause.
		if (task.isUploadSuccessful())
		{
			return task.onSuccess();
		}

		throw ThrowableUtil.wrap(String.format("FAILED :: upload '%s' to ArcGIS server", paramName), null);
	}

	public String getFirstConnection()
	{
		return getProjectKey().getName();
	}

	@Override
	public Enum_Execution_Type getExecutionType()
	{
		return executionType;
	}

	@Override
	public String getServiceUrl()
	{
		// Host map service id, then the REST_SERVICES path, the result map server name, "/" and
		// the MAP_SERVER value.
		return getProjectKey().requireHost()
				.getMapServiceId()
				+ RestServicePath.REST_SERVICES.path()
				+ statusUrl
				+ "/"
				+ Enum_Server.MAP_SERVER.value();
	}

	@Override
	public String getJobUrl(final String jobId)
	{
		// For job id j1 this gives the service URL followed by /jobs/j1.
		return getServiceUrl() + JOBS_PATH + jobId;
	}

	@Override
	public void initialize()
	{
		try
		{
			// Server info comes first: it gives the version, execution type and task names. A task
			// that is not offered therefore fails before any parameter request is sent.
			final GpServerInfoTask t = new GpServerInfoTask(this);
			t.execute();

			setLog(t);

			executionType = t.getExecutionType();
			statusUrl = t.getResultMapServerName();

			final List<String> available = t.getTaskNames();
			final String taskName = getFirstConnection();

			if (!available.contains(taskName))
			{
				// Thrown inside the try, so the catch below records it as the init error.
				throw buildTaskNotFoundError(available);
			}

			final GpParamsTask tt = new GpParamsTask(this);
			tt.execute();
			// getJobId returns this display name from the params task.
			jobId = tt.getDisplayName();
			// Groups the parameters into an EnumMap by direction. A direction with no parameters
			// gets no key, and getParameters then returns an empty list.
			parametersByDirection = tt.getParameters()
					.stream()
					.map(GpParameter::new)
					.collect(Collectors.groupingBy(
							GpParameter::getDirection,
							() -> new EnumMap<>(ParameterDirection.class),
							Collectors.toList()));

			// Success clears any error left by an earlier initialize.
			final UncheckedException initError = null;
			this.setInitError(initError);

			this.markAvailable();
		}
		catch (final Exception e)
		{
			// Any failure is wrapped with the descriptor, stored as the init error, marks the
			// service not alive and is logged, but not rethrown. Fields assigned before the
			// failure keep their new values.
			final UncheckedException initExc = ThrowableUtil.wrap("FAILED :: initialize GpServiceRest (" +
					getProjectKey() + ")", e);
			this.setInitError(initExc);
			this.markNotAlive();
			ThrowableUtil.logError(Logs.GEOSERVER, initExc.toString(), null);
		}
	}

	@Override
	public Optional<String> getItemId()
	{
		return Optional.empty();
	}

	@Override
	public List<CapabilityInfo> getEndpoints()
	{
		return Collections.emptyList();
	}

	private UncheckedException buildTaskNotFoundError(final List<String> available)
	{
		// Task names joined by "|", so A and B give "A|B".
		final String str = String.join("|", available);

		return ThrowableUtil.wrap(String.format("gpservice '%s' is available, however the configured task "
				+ "(configured: '%s', available: '%s') could not be found in the service.",
				getProjectKey()
						.createEndpoint()
						.getServiceURL(),
				getFirstConnection(), str), null);
	}

	@Override
	public ServiceHandle getServiceHandle()
	{
		return getProjectKey();
	}

	@Override
	public RestService getSourceInfo()
	{
		return this.getProjectKey();
	}

	/**
	 * The configured task name, as {@link #getFirstConnection()}.
	 */
	public String getAlias()
	{
		return getFirstConnection();
	}

	/**
	 * The name the service's tools are described by: the configured task name.
	 */
	public String getServiceInfo()
	{
		return getFirstConnection();
	}

	/**
	 * The error of the last initialization, as {@link #getInitError()}.
	 */
	public UncheckedException getInitializationError()
	{
		return getInitError();
	}

	/**
	 * The server version of the service, as {@link #getVersion()}.
	 */
	public com.tormerel.core.util.version.AgsVersion getInternalVersion()
	{
		return getVersion();
	}

	/**
	 * Takes the server version from the server info task.
	 */
	protected void setLog(final GpServerInfoTask task)
	{
		// The server version read by the info task becomes this service's version.
		updateVersion(task.getCurrentVersion());
	}

	/**
	 * Opens the service again through the given connection, for example after its credentials
	 * changed: the connection replaces the one of the current project and the service is reloaded.
	 */
	public void openService(final GpServiceDescriptor descriptor)
	{
		// The connection is replaced before reload, so the reload uses the new descriptor.
		putConnection(descriptor);
		reload();
	}

	/**
	 * The server version of the geoprocessing service, which the tools it describes are tagged
	 * with, as {@link #getVersion()}.
	 */
	public com.tormerel.util.version.VersionNumberMisc getServiceDescription()
	{
		return getVersion();
	}
}
