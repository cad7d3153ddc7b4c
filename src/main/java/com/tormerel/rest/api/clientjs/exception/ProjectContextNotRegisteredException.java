/*
 * Unchecked exception for a project name that has no registered context. The message embeds the
 * name, no cause is attached, and log writes the exception to the client log only when debug is
 * enabled.
 */
package com.tormerel.rest.api.clientjs.exception;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;

/**
 * ProjectContextNotRegisteredException
 * 
 */
public class ProjectContextNotRegisteredException extends UncheckedException {

	private static final long serialVersionUID = -1792829378691629704L;

	public ProjectContextNotRegisteredException(final String projectName) {
		// A null project name is formatted as the text null.
		super(String.format("Project context not registered :: Project Name: %s", projectName), null, LOG_ERROR_CODE.ATTRIBUTE_NOT_IN_SESSION);
	}

	@Override
	public void log() {
		if (Logs.CLIENT.isDebugEnabled()) {
			ThrowableUtil.logAt(Logs.CLIENT, null, this, ELogLevel.DEBUG);
		}
	}
}
