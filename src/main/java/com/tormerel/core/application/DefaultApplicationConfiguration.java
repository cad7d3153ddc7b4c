/*
 * Loads the application configuration from a file named application_config.xml and serves typed
 * parameters from it, behind one process-wide instance that the injector's factory builds. Loading
 * records validation or parse failures in initError instead of throwing. A missing file leaves
 * configFile null, so every lookup then falls back to defaults. findConfig returns null for a
 * parameter class that is absent, while getConfig returns a new default instance; both replace a
 * disabled parameter with a default. All static accessors go through getInstance2, which builds
 * the instance on first use under a lock.
 */
package com.tormerel.core.application;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.AConfigFile;
import com.tormerel.core.config.ConfigFileType;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ParsedConfigFile;
import com.tormerel.core.config.appli.FTS_INDEX_Config;
import com.tormerel.core.config.appli.LOG_Config;
import com.tormerel.core.config.appli.OGC_DTD_URL_WHITELIST_Config;
import com.tormerel.core.config.appli.OGC_PARAMETER_WHITELIST_Config;
import com.tormerel.core.config.appli.PROJECTS_Config;
import com.tormerel.core.config.appli.Project_Choice_Skin_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

public class DefaultApplicationConfiguration implements ApplicationConfiguration {
	/**
	 * Guarded by lock; all reads and writes happen inside synchronized (lock).
	 */
	private static ApplicationConfiguration instance;
	private static final Object lock = new Object();

	private UncheckedException initError;
	private ParsedConfigFile configFile;

	/**
	 * Use {@link #createInstance(TimedAction)} or {@link #getInstance2()} to
	 * get a fully initialized instance
	 */
	protected DefaultApplicationConfiguration() {}

	protected DefaultApplicationConfiguration(TimedAction scope) {
		initialize(scope == null ? new TimedAction("Server initialization", Logs.UTIL) : scope);
	}

	protected final void initialize(TimedAction scope) {
		configFile = loadConfig(scope);
	}

	@Override
	public UncheckedException getInitError() {
		return initError;
	}

	public static void createInstance(TimedAction scope) {
		synchronized (lock) {
			// The factory decides the concrete class. Any existing instance is replaced, and the
			// lock is held while the factory runs.
			instance = InjectorHolder.getInjector().getInstance(ApplicationConfigurationFactory.class).create(scope);
		}
	}

	@VisibleForTesting
	static synchronized void setInstance(ApplicationConfiguration inst) {
		synchronized (lock) {
			instance = inst;
		}
	}

	public static synchronized ApplicationConfiguration getInstance2() {
		synchronized (lock) {
			if (instance == null) {
				// The detached scope is closed by try-with-resources once creation finishes. The
				// nested lock in createInstance is reentrant.
				try (TimedAction scope = new TimedAction("application config load (detached initialization)", Logs.CONTROLLER)) {
					createInstance(scope);
				}
			}
			return instance;
		}
	}

	public static void resetInstance() {
		synchronized (lock) {
			// The next accessor call rebuilds the configuration from the file.
			instance = null;
		}
	}

	@Override
	public Set<String> getOgcParameterWhitelist() {
		final OGC_PARAMETER_WHITELIST_Config whitelist = getConfig(OGC_PARAMETER_WHITELIST_Config.class);
		final String s = whitelist.getParameters_Csv();
		// Splits on commas without trimming, so "a, b" gives "a" and " b"; duplicate entries
		// collapse. The result is empty when Objects.isVoid holds for the CSV.
		return Objects.isVoid(s) ? Collections.emptySet() : new HashSet<>(Arrays.asList(s.split(",")));
	}

	@Override
	public Set<String> getDtdUrlWhitelist() {
		// Reads from the current global instance, not from this object. A disabled whitelist gives
		// an empty set.
		final OGC_DTD_URL_WHITELIST_Config whitelist = getCurrent().getConfig(OGC_DTD_URL_WHITELIST_Config.class);
		if (!whitelist.isEnabled()) {
			return Collections.emptySet();
		}
		final String s = whitelist.getUrls_Csv();
		return Objects.isVoid(s) ? Collections.emptySet() : new HashSet<>(Arrays.asList(s.split(",")));
	}

	@Override
	public boolean hasFtsIndex() {
		// True when the file contains an FTS_INDEX parameter.
		return null != findConfig(FTS_INDEX_Config.class);
	}

	@Override
	public Project_Choice_Skin_List getProjectChoiceSkinList() {
		final PROJECTS_Config found = findConfig(PROJECTS_Config.class);
		return found != null ? found.getProject_Choice_Skin() : null;
	}

	@Override
	public LOG_Config getLogConfig() {
		return getConfig(LOG_Config.class);
	}

	@Override
	public <T extends ConfigParameter> T findConfig(Class<T> clazz) {
		return lookupConfig(clazz, false);
	}

	@Override
	public <T extends ConfigParameter> T getConfig(Class<T> clazz) {
		return lookupConfig(clazz, true);
	}

	/**
	 * Returns the parsed file even when it has a validation error, so its parameters stay usable
	 * while initError carries the user message. The return is null when no file is found or
	 * parsing throws.
	 */
	protected ParsedConfigFile loadConfig(TimedAction scope) {
		ParsedConfigFile configFile1 = null;
		try {
			configFile1 = findConfigFile();
			if (configFile1 == null) {
				scope.addMessage("No application configuration file. Continue with the default configuration.");

			} else {
				initError = configFile1.getValidationError();
				if (initError != null)
					initError.setUserMessage(CLIENT_ERROR_CODE.INVALID_APPLI_CONFIG);
			}
		} catch (Exception e) {
			initError = ThrowableUtil.wrap("Failed to load the application configuration file", e);
		}
		return configFile1;
	}

	@SuppressWarnings("unchecked")
	private <T extends ConfigParameter> T lookupConfig(Class<T> clazz, boolean createIfMissing) {
		ConfigParameter[] found = null;
		if (getConfigFile() != null)
			found = getConfigFile().getParameters(clazz);
		if (ArrayUtils.isEmpty(found)) {
			if (!createIfMissing)
				return null;
			try {
				return clazz.newInstance();
			} catch (Exception e) {
				throw new UncheckedException("Can not instantiate " + clazz.getName(), e, LOG_ERROR_CODE.MISSING_LIBRARY);
			}
		}
		T cfg = (T) found[0];
		// A disabled entry is treated like a missing one, except that findConfig then also returns
		// a default instance rather than null.
		if (cfg.isDisabled()) {
			try {
				return clazz.newInstance();
			} catch (Exception e) {
				throw new UncheckedException("Can not instantiate " + clazz.getName(), e, LOG_ERROR_CODE.MISSING_LIBRARY);
			}
		}
		return cfg;
	}

	@Override
	public ParsedConfigFile getConfigFile() {
		return configFile;
	}

	/**
	 * Parses the first file whose name matches exactly, case-sensitively; other files are ignored.
	 */
	private ParsedConfigFile findConfigFile() {
		File[] configFiles = listConfigFiles();
		if (configFiles == null)
			return null;

		for (File file : configFiles)
			if ("application_config.xml".equals(file.getName()))
				return parse(file);

		return null;
	}

	/**
	 * buildTree delegates here, so a subclass overriding this method changes how parsed trees are
	 * built.
	 */
	public ParsedConfigFile createConfigFile(File file, ConfigParameter[] parameters) {
		return new ParsedConfigFile(file, parameters);
	}

	@Override
	public ConfigFileType getConfigType() {
		return ConfigFileType.APPLI;
	}

	@Override
	public ParsedConfigFile buildTree(File configFile, ConfigParameter[] parameters) {
		return createConfigFile(configFile, parameters);
	}

	/** Same as {@link #getInstance2()}: the configuration, as the factory of the program makes it. */
	public static DefaultApplicationConfiguration getInstance() {
		// Throws ClassCastException when the current instance is another ApplicationConfiguration
		// implementation, for example one installed with setInstance.
		return (DefaultApplicationConfiguration) getInstance2();
	}

	/** Same as {@link #getInstance2()}. */
	public static ApplicationConfiguration getCurrent() {
		return getInstance2();
	}

	/** Same as {@link #getInstance2()}. */
	public static ApplicationConfiguration getDefault() {
		return getInstance2();
	}
}
