/*
 * Wraps a parsed project configuration file as a cached, managed resource whose status controls
 * when and how its project is initialized. The constructor injects members, records the load time,
 * sets an initialization deadline, derives a VALID or INVALID status and copies the file
 * identifier into the first PROJECT parameter. doInitialize runs under the object's lock and
 * either reuses a cached Project or creates one, then checks the output service and loads required
 * map services, ending in INITIALIZED or UNAVAILABLE. Every getStatus call first runs
 * checkFileStatus, which may switch the status to REMOVED or UNLOADED. needsReload combines the
 * deadline with that status to decide whether a reload is due.
 */
package com.tormerel.core.config;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.PROJECT_Config;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.holder.ManagedResource;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.project.autostart.AutoStartTask;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.jvm.JvmUtil;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.custom.SynCustomExtensions;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceUnavailableException;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.impl.fts.admin.SubindexManager;

import java.io.File;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

@CachedObject(scope = CachedObject.CacheScope.APPLI_MIDDLE, name = "Project files")
public class ProjectConfigFile extends AConfigFile implements ManagedResource
{

	/** time at which the file was parsed */
	private final long loadedAt;
	/** point in time at which the project has to be initialized at latest */
	private long initDeadlineMillis;
	/**
	 * Read directly by isInitialized, isUnloaded and initializeEagerly, which skips the file
	 * check; getStatus is the read that runs checkFileStatus first.
	 */
	private Resource_Status status;
	/**
	 * Filled by the injectMembers call in the constructor; checkFileStatus asks it whether a
	 * Project reference is still cached.
	 */
	@Inject
	private ResourceManager projectCache;

	/**
	 * Order matters: injection has to come before anything that touches projectCache. When
	 * updateStatus sets the first status, the field is still null, so isInitialized is false and
	 * setStatus does not reset the deadline again. assignConfigId relies on the parameters already
	 * parsed by the super constructor.
	 */
	public ProjectConfigFile(File file, ConfigParameter[] roots)
	{
		super(file, roots);
		InjectorHolder.getInjector().injectMembers(this);
		loadedAt = System.currentTimeMillis();
		resetInitDeadline();
		updateStatus();
		assignConfigId();
	}

	private void resetInitDeadline()
	{
		// With a maximum of 10 minutes the deadline is now + 600000 ms. The long factor keeps the
		// multiplication out of int range.
		initDeadlineMillis = System.currentTimeMillis() + Application.getInstance().getMaxInitDurationMinutes() * 60000L;
	}

	private void updateStatus()
	{
		// An application-level init error makes every project file INVALID with an
		// INVALID_APPLI_CONFIG error, whatever the file contains. Any error of that type already
		// recorded in the session tracker is cleared first.
		if (DefaultApplicationConfiguration.getInstance().getInitError() != null)
		{
			UncheckedException error = ThrowableUtil.create("", null, CLIENT_ERROR_CODE.INVALID_APPLI_CONFIG);
			Optional.ofNullable(StatusTracker.getInstanceFromSession()).ifPresent(status -> status.clearErrorType(CLIENT_ERROR_CODE.INVALID_APPLI_CONFIG));
			setError(error);
			setStatus(Resource_Status.INVALID);
		}
		else
		{
			// A null root means parsing produced no configuration.
			setStatus(getRootParameter() == null ? Resource_Status.INVALID : Resource_Status.VALID);
		}
	}

	private void assignConfigId()
	{
		PROJECT_Config[] paras = getParameters(PROJECT_Config.class);
		// A null or empty parameter array leaves the identifier unassigned.
		if (ArrayUtils.isEmpty(paras))
		{
			return;
		}
		paras[0].setId(getIdentifier());
	}

	@Override
	public void reload()
	{
		// Stores the instance that ProjectManager returns for this file, then recomputes the
		// status of this object.
		ProjectManager.getInstance().getProject(getFile()).storeInCache();
		updateStatus();
		SynCustomExtensions.getInstance().afterProjectReload(getIdentifier());
	}

	/**
	 * Stores this ProjectConfigFile in its cache entry.
	 */
	public void storeInCache()
	{
		getCacheEntry().store(this);
	}

	/** @return whether the file was changed compared to the last parsing */
	@Override
	public boolean isUsable()
	{
		long age = getFile().lastModified();

		// File.lastModified returns 0 when the file is missing or unreadable, so that case also
		// counts as changed.
		return age == 0 || age > loadedAt;
	}

	private void initializeEagerly()
	{
		// Runs only after a cached project was found startable and lazy initialization is switched
		// off.
		if (status != Resource_Status.INITIALIZED)
		{
			return;
		}
		if (Application.getInstance().isUsingLazyProjectInitialization())
		{
			return;
		}

		try
		{
			// Submission failures are only logged; the next execution retries through
			// doInitialize.
			ThreadManager.getInstance().submit(AutoStartTask.create(this));
		}
		catch (Exception e)
		{
			ThrowableUtil.logWarn(Logs.CONFIG, "eager initialization of project resources failed, will be retried with first project execution", e);
		}
	}

	@Override
	public void ensureInitialized()
	{
		doInitialize(true);
	}

	public void initializeLazily()
	{
		doInitialize(false);
	}

	private void doInitialize(boolean eagerly)
	{
		boolean eager = eagerly;
		String identifier = getIdentifier();
		// The project reference is fetched before the lock is taken.
		ResourceReference reference = ProjectReference.updateNote(identifier);

		synchronized (this)
		{
			Resource_Status status = getStatus();
			// The local status comes from getStatus, so a file check may already have turned it
			// into REMOVED or UNLOADED. For the early returns the log context is never set, and
			// the final subindex reload request is skipped.
			switch (status)
			{
				case STARTED:
				case INITIALIZED:
				case PENDING:
				case VALID:
					break;
				case REMOVED:
				case UNLOADED:
				case INITIALIZING:
				case INVALID:
					// nothing to initialize in these states
					return;
				case UNAVAILABLE:
					// Lenient mode judges by the error code's recoverability. An unrecoverable
					// error keeps the project unavailable without retrying.
					if (hasUnrecoverableError(true))
					{
						return;
					}
					break;
				default:
					throw UncheckedException.ni(status + "");
			}

			LogContext.setValue(LogContextKey.PROJECT, identifier);

			try
			{

				Project project = (Project) reference.getResource();
				setError((UncheckedException) null);

				// A cached project is reused only when the status is not UNAVAILABLE. Eager work
				// is then cleared, because the project is already built.
				if (project != null && getStatus() != Resource_Status.UNAVAILABLE)
				{
					/*
					 * the project is already initialized, retrieve from cache
					 * and check if startable
					 */
					setStatus(Resource_Status.INITIALIZING);
					project.checkStartable();
					setStatus(Resource_Status.INITIALIZED);
					eager = false;
				}
				else
				{
					// create new project resource
					project = ProjectResolver.create(this);
				}
				if (eager)
				{
					// run in background
					initializeEagerly();
				}
				// Both checks also run for a newly created project; their exceptions reach the
				// handlers below.
				checkOutputService(project);
				initializeServices(project);
			}
			catch (SubsessionException ex)
			{
				// Subsession errors are only logged; an interrupted INITIALIZING status is restored
				// to the status found on entry.
				ThrowableUtil.logError(Logs.CONFIG, ex.getMessage(), ex);
				// The local status shadows the field and holds the value found on entry, which is
				// why this.status is read here.
				if (this.status == Resource_Status.INITIALIZING)
				{
					setStatus(status);
				}
			}
			catch (Throwable e)
			{
				// Any other failure, including a ServiceUnavailableException from requireService,
				// marks the file UNAVAILABLE and keeps the wrapped error for hasUnrecoverableError
				// and needsReload.
				setStatus(Resource_Status.UNAVAILABLE);
				setError(wrapInitError(identifier, e));
			}
			finally
			{
				LogContext.removeKey(LogContextKey.PROJECT);
				JvmUtil.getPropertyStore().refresh();
			}
		}
		// Runs outside the lock, and only when initialization was attempted.
		SubindexManager.getInstance().requestConfigReload();
	}

	private static void checkOutputService(Project project)
	{
		// The check only ever produces a warning, so it is skipped when warnings would not be
		// logged.
		if (!Logs.CONFIG.isEnabledFor(Level.WARN))
		{
			// warnings are not logged, nothing to check
			return;
		}

		try
		{
			if (project.getMapContext() == null || project.getMapContext().getOutputServiceConfig() == null)
			{
				// no output service
				return;
			}

			MapService outputService = project.getMapContext().getOutputService();
			// The cast expects the primary service to be an AbstractMapService.
			AbstractMapService mappingService = (AbstractMapService) project.getMapContext().getPrimaryMapService();

			// A missing output or primary service is accepted; only two contexts that differ lead
			// to the warning.
			if (outputService == null || mappingService == null || StringUtils.equals(outputService.getServerContext(), mappingService.getServerContext()))
			{
				// ok, should be equal
				return;
			}
			// not ok, only log a warning
			ThrowableUtil.logAt(Logs.CONFIG, String.format("project '%s': the global 'OutputService' server context '%s' should be equal to the 'PrimaryMapService' server context '%s'."
					+ " Unexpected behaviour of the application might result otherwise!", project.getTitle(), mappingService.getServerContext(), outputService.getServerContext()), null, ELogLevel.WARN);
		}
		catch (UncheckedException ex)
		{
			// Only OUT_OF_DATE errors are handled here; all others propagate into doInitialize.
			if (ex.getCode() != LOG_ERROR_CODE.OUT_OF_DATE)
			{
				throw ex;
			}
			// out of date exceptions are handled gracefully
			ErrorUtil.handleThrowable((Throwable) ex);
		}
	}

	private static void initializeServices(Project project)
	{
		for (MapService s : project.getMapServices())
		{
			// Services that are not required are not loaded during initialization.
			if (s.isRequired())
			{
				requireService(s);
			}
		}
	}

	private static void requireService(MapService reqService)
	{
		try
		{
			GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) reqService);
		}
		catch (ServiceUnavailableException ex)
		{
			// The exception is rethrown after the fatal log, so doInitialize sets UNAVAILABLE.
			Logs.CONFIG.fatal(String.format("Service %s is required but unavailable. This is a fatal case, project cannot be used", reqService.getName()));
			throw ex;
		}
	}

	private UncheckedException wrapInitError(String identifier, Throwable e)
	{
		UncheckedException wrapped = ThrowableUtil.wrap("The thread " + Thread.currentThread().getName() + " failed to initialize the project " + identifier, e);

		Long restartTime = Application.getInstance().getRestartTime();
		// Example: loadedAt 1000 and restartTime 2000 give the APPLI_RELOADED message. Without a
		// restart, or for a later load, only an error still carrying the DEFAULT code gets
		// PROJECT_UNAVAILABLE with the identifier.
		if (restartTime != null && loadedAt < restartTime)
		{
			wrapped.setUserMessage(LOG_ERROR_CODE.APPLI_RELOADED);
		}
		else if (wrapped.isCode(CLIENT_ERROR_CODE.DEFAULT))
		{
			wrapped.setUserMessage(CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE, identifier);
		}

		return wrapped;
	}

	private void checkFileStatus()
	{
		long now = System.currentTimeMillis();
		// The throttle key is kept per identifier in the LogContext.
		String statusKey = "project_config_status_" + getIdentifier();
		Object lastCheck = LogContext.getValue(statusKey);
		// Example: last check at 10000 and now 13000 gives 3000 < 5000, so it is skipped. At 15000
		// the difference is no longer below 5000, and the check runs.
		if (isRecent(now, lastCheck))
		{
			return;
		}
		LogContext.putValue(statusKey, now);

		if (!getFile().exists())
		{
			// remove the whole project config from cache
			synchronized (this)
			{
				// The cache entry and the project reference are released together under the lock
				// before the status becomes REMOVED.
				getCacheEntry().release();
				// also release the project
				ProjectReference.updateNote(getIdentifier()).release();
				setStatus(Resource_Status.REMOVED);
			}
		}
		else if (isInitialized())
		{
			String key = getIdentifier();
			// The cheap check runs outside the lock and is repeated inside it, so a reference
			// cached meanwhile is not marked UNLOADED.
			if (!projectCache.hasReference(Project.class, key))
			{
				// no reference for the project in cache
				synchronized (this)
				{
					if (!projectCache.hasReference(Project.class, key))
					{
						// assume project has been unloaded from cache
						setStatus(Resource_Status.UNLOADED);
					}
				}
			}
		}
	}

	private static boolean isRecent(long now, Object lastCheck)
	{
		long checkInterval = 5000L;
		// lastCheck is the Long autoboxed from the now value stored by checkFileStatus.
		return lastCheck != null && now - (Long) lastCheck < checkInterval;
	}

	public ProjectConfigHandle getCacheEntry()
	{
		// Each call builds a new handle keyed by the current identifier.
		return new ProjectConfigHandle(getIdentifier());
	}

	@Override
	public Resource_Status getStatus()
	{
		checkFileStatus();
		return status;
	}

	public synchronized void setStatus(Resource_Status newStatus)
	{
		// isInitialized looks at the old status. Example: moving from INITIALIZED to UNAVAILABLE
		// pushes the deadline forward, but moving from VALID to INITIALIZING does not.
		if (status != newStatus && isInitialized())
		{
			// reset init deadline
			resetInitDeadline();
		}
		this.status = newStatus;
	}

	private boolean hasUnrecoverableError(boolean lenient)
	{
		UncheckedException cause = getError();
		if (cause == null)
		{
			return false;
		}
		// Lenient mode (doInitialize) judges by the error code; strict mode (throwIfFailed,
		// needsReload) judges by the exception itself.
		return lenient ? !cause.getCode().isRecoverable() : !cause.isRecoverable();
	}

	public void throwIfFailed()
	{
		if (hasUnrecoverableError(false))
		{
			throw getError();
		}
	}

	public boolean needsReload()
	{
		// Once the init deadline has passed, the file is never reported as needing a reload,
		// whatever its status.
		if (isExpired())
		{
			return false;
		}
		Resource_Status status = getStatus();
		switch (status)
		{
			case STARTED:
			case INITIALIZED:
			case INITIALIZING:
			case INVALID:
			case REMOVED:
				// non-reloadable status
				return false;
			case UNLOADED:
			case PENDING:
			case VALID:
				// reloadable status
				return true;
			case UNAVAILABLE:
				// recheck unavailable projects
				return !hasUnrecoverableError(false);
			default:
				throw UncheckedException.ni(status + "");
		}
	}

	private boolean isExpired()
	{
		return System.currentTimeMillis() > initDeadlineMillis;
	}

	public String marshalToString()
	{
		ConfigParameter root = getRootParameter();
		if (root == null)
		{
			// Without a parsed root, an empty SYNXML_Config is marshaled instead.
			root = new SYNXML_Config();
		}
		return ConfigFileType.PROJECT.getInstance().marshalToPrettyString(root);
	}

	public boolean isInitialized()
	{
		// Reads the field directly, so no file check runs; PENDING, STARTED and INITIALIZED count
		// as initialized.
		if (status == null)
		{
			return false;
		}
		switch (status)
		{
			case PENDING:
			case STARTED:
			case INITIALIZED:
				return true;
			default:
				return false;
		}
	}

	public boolean isUnloaded()
	{
		return status != null && status == Resource_Status.UNLOADED;
	}

	public boolean isReady()
	{
		// Goes through getStatus and therefore through the throttled file check.
		switch (getStatus())
		{
			case INITIALIZING:
			case PENDING:
				return false;
			default:
				return true;
		}
	}

	public String getProjectName(ELanguage lang)
	{
		try
		{
			// Any failure, including a missing PROJECT section, yields null; the cause is logged
			// only at debug level.
			return ResourceLookup.sortedFor(getProjectConfig().getProjectname(), lang);
		}
		catch (Exception e)
		{
			if (Logs.CONFIG.isDebugEnabled())
			{
				ThrowableUtil.logDebug(Logs.CONFIG, "Language " + lang.toString() + " not supported in the configuration " + getIdentifier(), e);
			}
			return null;
		}
	}

	public PROJECT_Config getProjectConfig()
	{
		SYNXML_Config rootParam = (SYNXML_Config) getRootParameter();
		// The root has to be a SYNXML_Config; the PROJECT section is reached through COMMON.
		return rootParam.getCOMMON().getPROJECT();
	}

	/** Same as {@link #storeInCache()}. */
	public void getFilePath() {
		storeInCache();
	}

	/** The error of the last load; same as {@link #getError()}. */
	@Override
	public UncheckedException createLoadError()
	{
		return getError();
	}

	/** True when printed output is archived (DEFAULTS_COMMON do_Archive_Print_Ouput of this file). */
	public boolean isArchivingEnabled()
	{
		final com.tormerel.core.config.project.DEFAULTS_COMMON_Config[] defaults =
				getParameters(com.tormerel.core.config.project.DEFAULTS_COMMON_Config.class);
		// A null or empty array gives false, and only the first DEFAULTS_COMMON entry is read.
		return defaults != null && defaults.length > 0 && defaults[0].isDo_Archive_Print_Ouput();
	}

	/** The print settings of the project of this file: its print tools. */
	public com.tormerel.core.project.instance.print.tasks.ProjectPrintTools getPrintSettings()
	{
		// The project is resolved again on every call.
		return com.tormerel.core.project.instance.ProjectResolver.resolve(this).getOutputTools();
	}

	/** The layer configurations of the project of this file. */
	public com.tormerel.core.project.instance.configs.LayerConfigs getLayers()
	{
		return com.tormerel.core.project.instance.ProjectResolver.resolve(this).getProjectContext().layers();
	}

	/** Same as {@link #storeInCache()}: the changed configuration replaces the cached one. */
	public void refresh() {
		storeInCache();
	}
}
