/*
 * Error attached to a config file whose parsing failed; it carries the file's identifier as a
 * parameter and accepts only the application or project config error code.
 */
package com.tormerel.core.config;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.io.File;

import org.apache.commons.lang3.ArrayUtils;

public class ConfigParseException extends UncheckedException
{

	private static final long SERIAL_VERSION_ID = -6336498357510223561L;

	public ConfigParseException(File file, Exception ex, CLIENT_ERROR_CODE configErrorCode)
	{
		super(buildMessage(file), ex, configErrorCode, filePathOf(file));

		// Java requires the super call to run first, so the code is checked afterwards; any other
		// code aborts construction with IllegalArgumentException that keeps the original cause.
		if (configErrorCode != CLIENT_ERROR_CODE.INVALID_APPLI_CONFIG && configErrorCode != CLIENT_ERROR_CODE.INVALID_PROJECT_CONFIG)
		{
			throw new IllegalArgumentException("illegal argument: '" + configErrorCode
					+ "', only CLIENT_ERROR_CODE.INVALID_APPLI_CONFIG or CLIENT_ERROR_CODE.INVALID_PROJECT_CONFIG are expected", ex);
		}
	}

	public String getErrorRecord()
	{
		Object[] params = getParameters();
		// Returns an empty string when the exception has no parameters.
		return ArrayUtils.isNotEmpty(params) ? (String) params[0] : "";
	}

	private static String filePathOf(File file)
	{
		return AConfigFile.identifierOf(file);
	}

	private static String buildMessage(File file)
	{
		return "Failed to parse the configuration file " + file;
	}

}
