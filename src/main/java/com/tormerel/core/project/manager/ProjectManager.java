package com.tormerel.core.project.manager;

import java.io.File;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.config.AConfigFile;
import com.tormerel.core.config.ConfigFileParser;
import com.tormerel.core.config.ConfigFileType;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.manager.loader.ProjectsParser;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.TerminableBlockingQueue;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CacheMissException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestProjectContextRegistry;
import com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Loads, caches and reloads project configs and the running project instances built from them, and
 * keeps the REST project context registry in step with the config files on disk.
 */
public class ProjectManager implements ConfigFileParser, IInjectableRestProjectContextRegistry {

	/**
	 * One monitor per config identifier, so different projects can be parsed at the same time
	 * while the same file is never parsed twice concurrently.
	 */
	private final Hashtable<String, Object> lockByPath = new Hashtable<>();
	/**
	 * Serialises project loading and reloading across all projects.
	 */
	private final Object loadLock = new Object();

	public static ProjectManager getInstance() {
		return ApplicationServices.getInstance().getProjectFileRegistry();
	}

	/** Gets the config type. */
	@Override
	public ConfigFileType getConfigType() {
		return ConfigFileType.PROJECT;
	}

	/** Creates the project config file object for the given file. */
	public ProjectConfigFile newConfig(File configFile, ConfigParameter[] parameters) {
		return new ProjectConfigFile(configFile, parameters);
	}

	@Override
	public AConfigFile buildTree(File file, ConfigParameter[] config) {
		return newConfig(file, config);
	}

	/**
	 * Double-checked lookup: the cache is read without locking, then read again under the
	 * per-identifier lock so that only one thread parses a file that is missing.
	 */
	public ProjectConfigFile loadConfig(File configFile) {
		try {
			final String identifier = AConfigFile.identifierOf(configFile);
			ProjectConfigFile projectConfig = ProjectConfigHandle.of(identifier).getResource();
			if (projectConfig == null) {
				synchronized (getLock(identifier)) {
					projectConfig = ProjectConfigHandle.of(identifier).getResource();
					if (projectConfig == null) {
						projectConfig = (ProjectConfigFile) parse(configFile);
						projectConfig.getFilePath();
					}
				}
			}
			return projectConfig;
		} catch (UncheckedException xExc) {
			// XSD_CHANGED is rethrown unchanged so callers can still see that code; any other
			// failure is wrapped with the file name.
			if (xExc.isCode(CLIENT_ERROR_CODE.XSD_CHANGED)) {
				throw xExc;
			}
			throw ThrowableUtil.wrap("Failed to parse the configuration file " + configFile.getName(), xExc);
		}
	}

	/**
	 * Returns the cached handle when it is available. Otherwise a failed config throws its stored
	 * error before a reload is tried under loadLock.
	 */
	public ResourceReference<ProjectConfigFile> refreshConfig(String projectname) {
		final ProjectConfigHandle inDb = ProjectConfigHandle.of(projectname);
		if (inDb.isAvailable()) {
			return inDb;
		}
		final ProjectConfigFile xml = inDb.getResource();
		if (xml != null) {
			xml.throwIfFailed();
		}
		// We need to reload the project
		synchronized (loadLock) {
			getOrLoadProject(ProjectReference.updateNote(inDb.touch()), false, true);
		}
		return ProjectConfigHandle.of(projectname);
	}

	/** Checks if the config exists for a certain project. */
	public boolean hasConfigFile(String pName) {
		return findConfigFile(pName) != null;
	}

	/** Looks up a config file. */
	public File findConfigFile(String pName) {
		// Matches on the exact file name "<name>.xml" and is case sensitive; returns null when
		// nothing matches.
		for (File file : listConfigFiles()) {
			if (file.getName().equals(pName + ".xml")) {
				return file;
			}
		}
		return null;
	}

	/**
	 * Loads the project config if necessary and returns the project instance.
	 *
	 * @param projectReference resource reference
	 * @return the project instance
	 */
	private Project loadProject(ProjectReference projectReference) {
		final ProjectConfigFile cachedConfig = ProjectConfigHandle.of(projectReference.touch()).getResource();
		ProjectConfigFile xml = cachedConfig;
		if (xml == null) {
			File xmlFile = findConfigFile(projectReference.touch());
			if (xmlFile != null) {
				xml = ProjectManager.getInstance().loadConfig(xmlFile);
			}
		}
		if (xml != null && xml.getStatus() != Resource_Status.REMOVED) {
			xml.throwIfFailed();
			// Locking on the config object keeps re-initialisation and the reference refresh
			// atomic for that project.
			synchronized (xml) {
				// Re-initialize the config unless the project reference is out of date
				boolean doReInit = true;
				try {
					projectReference.getResource();
				} catch (UncheckedException xExc) {
					ThrowableUtil.logTrace(Logs.UTIL, null, xExc);
					// An OUT_OF_DATE reference skips ensureInitialized; any other failure still
					// re-initialises the config.
					doReInit = !xExc.isCode(LOG_ERROR_CODE.OUT_OF_DATE);
				}
				if (doReInit) {
					xml.ensureInitialized();
				}
				// The reference is renewed so that getResource returns the freshly initialised
				// instance and not the stale one.
				projectReference = ProjectReference.updateNote(projectReference.touch());
				return projectReference.getResource();
			}
		}
		throw new UncheckedException("No project " + projectReference.touch(), null,
				CLIENT_ERROR_CODE.NO_PROJECT_CONFIG, projectReference.touch());
	}

	/**
	 * Get the loaded project by the reference or - if the project is not running -
	 * load it.
	 *
	 * @param projectReference The reference to the project.
	 * @return The loaded {@link Project} that lives in the {@link ProjectManager}.
	 * @throws UncheckedException If the project could not be loaded by
	 *                            {@link #getOrLoadProject(ProjectReference, boolean, boolean)}.
	 */
	public Project getProject(ProjectReference projectReference) {
		Project project = null;
		try {
			project = projectReference.getResource();
		} catch (CacheMissException ex) {
			ErrorUtil.handleThrowable((Throwable) ex);
		}
		if (project != null && project.isRunning()) {
			return project;
		}

		synchronized (loadLock) {
			try {
				project = projectReference.getResource();
			} catch (CacheMissException ex) {
				ErrorUtil.handleThrowable((Throwable) ex);
				project = null;
			}
			if (project == null || !project.isRunning()) {
				// The running instance was not found or the project is not running,
				// so load the project
				project = getOrLoadProject(projectReference, false, true);
			}
			return project;
		}
	}

	/**
	 * Gets the project instance or tries to recover and load it again if loading fails
	 *
	 * @param projectReference resource reference
	 * @param tryUpdate        whether or not to recover from recoverable errors
	 * @param reloadConfig     whether or not to reload an unloaded configuration
	 * @return the project instance
	 */
	public Project getOrLoadProject(ProjectReference projectReference, boolean tryUpdate, boolean reloadConfig) {
		UncheckedException xExc = null;
		Project result = null;

		try {
			result = loadProject(projectReference);
		} catch (UncheckedException ex) {
			xExc = ex;
		}

		if (result == null) {
			result = recoverProject(projectReference, tryUpdate, reloadConfig, xExc);
		}

		return result;
	}

	/**
	 * The error from the load attempt takes priority over the config's stored error. Only
	 * recoverable errors are recovered, and only when tryUpdate is set; all others are thrown.
	 */
	private Project recoverProject(ProjectReference projectReference, boolean tryUpdate, boolean reloadConfig,
			UncheckedException xExc) {
		final ProjectConfigFile cachedConfig = ProjectConfigHandle.of(projectReference.touch()).getResource();
		UncheckedException localXExc = xExc;
		if (localXExc == null && cachedConfig != null) {
			localXExc = cachedConfig.getError();
		}
		if (localXExc != null) {
			if (tryUpdate && localXExc.getCode().isRecoverable()) {
				logError(localXExc);
				localXExc.recover();
			} else {
				throw localXExc;
			}
		}
		if (needsReload(reloadConfig, cachedConfig)) {
			cachedConfig.reload();
		}
		// A second load attempt; if it fails again the exception propagates.
		return loadProject(projectReference);
	}

	private static boolean needsReload(boolean reloadConfig, ProjectConfigFile cachedConfig) {
		return reloadConfig && cachedConfig != null && cachedConfig.getStatus() == Resource_Status.UNLOADED;
	}

	public boolean isLoaded(String pName) {
		final ProjectConfigFile config = ProjectConfigHandle.of(pName).getResource();
		// Returns true only when a cached config reports itself as unloaded.
		return config != null && config.isUnloaded();
	}

	/**
	 * Keeps only configs that are present and not REMOVED; the result is sorted by key. Configs
	 * that fail are logged and skipped.
	 */
	public ResourceReference<ProjectConfigFile>[] getConfigHolders() {
		Map<String, ResourceReference<ProjectConfigFile>> byName = new HashMap<>();
		for (ResourceReference<ProjectConfigFile> ref : loadAllConfigs()) {
			try {
				ProjectConfigFile cfg = ref.getResource();
				if (isActive(cfg)) {
					String key = ref.getName();
					byName.put(key, ref);
				}
			} catch (UncheckedException xExc) {
				// Log and continue with the remaining projects
				logError(xExc);
			}
		}
		final String[] sortedKeys = byName.keySet().toArray(new String[0]);
		Arrays.sort(sortedKeys);

		@SuppressWarnings("unchecked")
		final ResourceReference<ProjectConfigFile>[] configsByName = (ResourceReference<ProjectConfigFile>[]) new ResourceReference<?>[sortedKeys.length];

		int idx = 0;
		for (String key : sortedKeys) {
			configsByName[idx++] = byName.get(key);
		}
		return configsByName;
	}

	public List<ResourceReference> loadAllConfigs() {
		List<ResourceReference> result = new ArrayList<>();
		// Project names specific code
		List<String> names = new ArrayList<>();
		// Any config not already cached is parsed now, and a lookup exception is passed along only
		// for the debug log.
		for (File file : listConfigFiles()) {
			String name = AConfigFile.identifierOf(file);
			ResourceReference<ProjectConfigFile> handle = null;
			Exception xExc = null;
			boolean cached = false;
			try {
				handle = ProjectConfigHandle.of(name);
				cached = handle.getResource() != null;
			} catch (Exception ex) {
				xExc = ex;
			}
			if (!cached) {
				handle = loadAfterFailure(file, name, xExc);
			}
			result.add(handle);
			names.add(name);
		}

		// remove registry entries of projects without a config file
		IClientJsRestProjectContextRegistry clientJsRestContextRegistry = registryProjectContext();
		for (IProjectContextRest projectContextRest : clientJsRestContextRegistry.getRegistry().values()) {
			if (names.stream().noneMatch(name -> StringUtils.equals(projectContextRest.getName(), name))) {
				clientJsRestContextRegistry.removeByName(projectContextRest.getName());
			}
		}
		return result;
	}

	public Optional<ProjectConfigHandle> findLoadedConfig(String projectName) {
		Validate.notBlank(projectName);
		ProjectConfigHandle res = null;
		for (File file : listConfigFiles()) {
			String name = AConfigFile.identifierOf(file);
			if (StringUtils.equals(projectName, name)) {
				ProjectConfigHandle config = ProjectConfigHandle.of(name);
				if (config.getResource() != null) {
					res = config;
					break;
				}
			}
		}
		return Optional.ofNullable(res);
	}

	/**
	 * loadConfig may throw here; the failure is not caught and aborts loadAllConfigs.
	 */
	private static ResourceReference loadAfterFailure(File configFile, String name, Throwable xExc) {
		if (Logs.UTIL.isDebugEnabled()) {
			ThrowableUtil.wrapWithCode("Project not parsed yet: " + name, xExc, LOG_ERROR_CODE.FAILOVER).log();
		}
		return ProjectConfigHandle.of(getInstance().loadConfig(configFile).getIdentifier());
	}

	private static boolean isActive(ProjectConfigFile pcf) {
		return pcf != null && pcf.getStatus() != Resource_Status.REMOVED;
	}

	private static void logError(UncheckedException xExc) {
		xExc.log();
	}

	/**
	 * When the application failed to initialise, the queue is closed with that error straight away
	 * and nothing is parsed. Otherwise ProjectsParser fills the queue in the background.
	 */
	public TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> loadAllAsync() {
		TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> result = new TerminableBlockingQueue<>();
		UncheckedException initError = Application.getInstance().getInitError();
		if (initError != null) {
			result.closeExceptionally(initError);
		} else {
			ConcurrentLinkedQueue<File> parsables = new ConcurrentLinkedQueue<>();
			for (File configFile : listConfigFiles()) {
				parsables.add(configFile);
			}
			ProjectsParser.create(parsables, result).start();
		}
		return result;
	}

	public FixedList<ProjectConfigFile> getAllConfigs() {
		List<ProjectConfigFile> result = new ArrayList<>();
		for (ResourceReference<ProjectConfigFile> configFile : getConfigHolders()) {
			result.add(configFile.getResource());
		}
		return new FixedList<>(result);
	}

	/**
	 * The locks are never removed, so the map grows by one entry for each distinct identifier.
	 */
	private Object getLock(String identifier) {
		synchronized (lockByPath) {
			return lockByPath.computeIfAbsent(identifier, key -> new Object());
		}
	}

	/** Same as {@link #isLoaded(String)}: true when the cached config reports itself as unloaded. */
	public boolean isUnloaded(String pName) {
		return isLoaded(pName);
	}

	/** Loads the project again from its (unloaded) config, see {@link #getOrLoadProject(ProjectReference, boolean, boolean)}. */
	public Project load(String pName) {
		return getOrLoadProject(ProjectReference.of(pName), true, true);
	}

	/** Same as {@link #getInstance()}. */
	public static ProjectManager getInstance4() {
		return getInstance();
	}

	/** Same as {@link #listConfigFiles()}. */
	public File[] listProjectFiles() {
		return listConfigFiles();
	}

	/**
	 * The project configuration parsed anew from the file, as {@link #getProject(File)}: a copy of its own, as the
	 * user rules of ProjectConfigBuilder disable and remove parameters of the configuration they are given (the cached
	 * one of {@link #loadConfig(File)} serves every session).
	 */
	public ProjectConfigFile loadFile(File file) {
		return getProject(file);
	}

	/** The project configuration parsed anew from the file (e.g. to reload a changed file). */
	public ProjectConfigFile getProject(File configFile) {
		return (ProjectConfigFile) parse(configFile);
	}
}
