/*
 * Names the two configuration kinds, project and application, and lazily creates one shared
 * unmarshaller for each from its XML schema. getInstance returns the cached unmarshaller or calls
 * load. load checks the schema file's digest against the build's expected checksum, except in
 * debug builds, builds the configured class reflectively with a validator for that schema, and
 * caches it. Load failures are remembered per class, so later calls rethrow non-recoverable ones
 * instead of retrying. fromParameter maps a parameter to its kind by the package of its class.
 */
package com.tormerel.core.config;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.config.appli.APPLICATION_Config;
import com.tormerel.core.config.appli.context.ConfigContext;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.config.project.bind.ProjectConfigBinder;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.n.DigestUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.xml.bind.XmlValidatorFactory;

import java.io.File;
import java.util.Hashtable;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.ConstructorUtils;

public enum ConfigFileType
{
	PROJECT(ProjectConfigBinder.class, "projects", "webgis_querycenter_config.xsd"),
	APPLI(ConfigContext.class, "", "application_config.xsd");

	/**
	 * This state is per enum constant and shared by all threads; Hashtable calls are synchronized,
	 * and load also locks the constant so that the check and the creation happen as one step.
	 */
	private final Hashtable<Class<? extends ConfigUnmarshaller>, ConfigUnmarshaller> cache = new Hashtable<Class<? extends ConfigUnmarshaller>, ConfigUnmarshaller>();
	private final Hashtable<Class<? extends ConfigUnmarshaller>, UncheckedException> errors = new Hashtable<Class<? extends ConfigUnmarshaller>, UncheckedException>();
	private final Class<? extends ConfigUnmarshaller> configClass;
	private final String xsdFile;
	private final String folder;

	private ConfigFileType(Class<? extends ConfigUnmarshaller> configClass, String innerDir, String xsdFile)
	{
		this.configClass = configClass;
		this.xsdFile = xsdFile;
		folder = innerDir;
	}

	/**
	 * For example, PROJECT gives projects/webgis_querycenter_config.xsd, while APPLI, whose folder
	 * is blank, gives just application_config.xsd.
	 */
	private String getRelativePath()
	{
		return StringUtils.isBlank(folder) ? xsdFile : folder + "/" + xsdFile;
	}

	public String getXsdFile()
	{
		return xsdFile;
	}

	String getExpectedChecksum()
	{
		// PROJECT uses the project schema checksum from the build, and every other constant uses
		// the application one.
		return (this == PROJECT) ? BuildInfo.getProjectSchemaChecksum() : BuildInfo.getApplicationSchemaChecksum();
	}

	String getFolder()
	{
		return folder;
	}

	public ConfigUnmarshaller getInstance()
	{
		// This is the unlocked fast path; on a miss, load checks the cache again under the lock,
		// so only one thread builds the instance.
		ConfigUnmarshaller config = cache.get(configClass);
		if (config != null)
		{
			return config;
		}
		return load(configClass);
	}

	private File getConfigurationFile()
	{
		return FileUtil.resolveRelativeFile(FileUtil.FileLocation.CONFIGURATION.getDirectory(), getRelativePath(), true);
	}

	private ConfigUnmarshaller load(Class<? extends ConfigUnmarshaller> configClass)
	{
		synchronized (this)
		{
			ConfigUnmarshaller config = cache.get(configClass);
			if (config != null)
			{
				return config;
			}

			// if there were errors already, check them
			UncheckedException error = errors.get(configClass);
			if (error != null)
			{
				// A recoverable earlier failure is dropped so that this call retries from scratch;
				// a non-recoverable one is rethrown as the same exception object.
				if (!error.isRecoverable())
				{
					throw error;
				}
				errors.remove(configClass);
			}

			try
			{
				String checksum = DigestUtil.digestFile(getConfigurationFile());
				// Outside debug builds, any mismatch between the file's digest and the build's
				// expected value stops loading with XSD_CHANGED.
				if (!(BuildInfo.isDebugBuild()) && !(checksum.equals(getExpectedChecksum())))
				{
					throw new UncheckedException(
							"Failed to verify the integrity of " + getRelativePath() + ". " + "Changing the data model is not allowed. Please use the original file (available on WebOffice installation media) instead!", null, CLIENT_ERROR_CODE.XSD_CHANGED,
							getConfigurationFile() + "");
				}

				config = ConstructorUtils.invokeConstructor(configClass, XmlValidatorFactory.loadFromFile(getRelativePath(), false));

				cache.put(configClass, config);
			}
			catch (Exception e)
			{
				// The wrapped error is stored before it is thrown, so the next call can decide
				// from it whether to retry.
				error = ThrowableUtil.wrap("Failed to load the XML Schema from " + getConfigurationFile(), e);
				errors.put(configClass, error);
				throw error;
			}
			return config;
		}
	}

	/**
	 * Returns the corresponding type for the annotated configuration parameter,
	 * according to the java package in which it is defined
	 */
	public static ConfigFileType fromParameter(ConfigParameter parameter)
	{
		String packageCanonicalName = ClassUtils.getPackageCanonicalName(parameter.getClass());
		if (packageCanonicalName.equals(ClassUtils.getPackageCanonicalName(SYNXML_Config.class)))
		{
			return PROJECT;
		}
		if (packageCanonicalName.equals(ClassUtils.getPackageCanonicalName(APPLICATION_Config.class)))
		{
			return APPLI;
		}
		throw ConfigExceptionFactory.createSimple(parameter, "Cannot resolve the config file type (project or appli)", null, null);
	}

}
