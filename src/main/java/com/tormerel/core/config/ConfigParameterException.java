/*
 * Carries the failing parameter together with a message that buildMessage assembles from the
 * detail text, the parameter's description and its project or file. getCode falls back to
 * INVALID_CONFIG for the client default code, and log writes only the message at the code's own
 * logger and level.
 */
package com.tormerel.core.config;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

/**
 * Exception indicating a configuration parameter error. Holds a reference to
 * the affected parameter.
 *
 */
public class ConfigParameterException extends UncheckedException {

	private final ConfigParameter parameter;
	
	/**
	 * Package-private constructor for this module
	 */
	ConfigParameterException(ConfigParameter parameter,
			String detailedMessage, Throwable cause, IErrorCode code, String filePath, Object ... userMessageArgs) {

		// Message with parameter's IDs, project identifier and issue
		super(null, buildMessage(parameter, detailedMessage, filePath), cause, code, userMessageArgs);
		this.parameter = parameter;
	}

	private static String buildMessage(ConfigParameter parameter, String message, String filePath) {
		StringBuilder buffer = new StringBuilder();
		// Issue
		if(!Objects.isVoid(message)) {
		  // Example: message "bad ref" with a parameter in project P gives "bad ref -
		  // configuration parameter: <param>, project: P".
		  buffer.append(message).append(" - ");
		}
		buffer.append("configuration parameter: ").append(parameter.toString());
		
		AConfigFile cFile = parameter.getConfigFile();
		if(cFile != null){
			// Project configuration
			buffer.append(", project: ")
						.append(cFile.toString());
		} else {
			// filePath is only shown when the parameter has no config file; it is appended as it
			// is.
			buffer.append(", file: "+filePath);
		}
		
		return buffer.toString();
	}

	/**
	 * @return the affected configuration parameter
	 */
	public ConfigParameter getErrorRecord() {
		return this.parameter;
	}
	
	@Override
	public IErrorCode getCode() {
		IErrorCode code = super.getCode();
		// Identity comparison: any explicit code other than CLIENT_ERROR_CODE.DEFAULT is kept.
		if (code != CLIENT_ERROR_CODE.DEFAULT) {
			return code;
		}
		return LOG_ERROR_CODE.INVALID_CONFIG;
	}

	
	@Override
	public void log() {
		ThrowableUtil.logAt(getCode().getLogger(), getMessage(), null, getCode().getLevel());
	}
}
