package com.tormerel.handler;

import com.tormerel.log.ILog;
import com.tormerel.log.ILogCode;

/**
 * The context a request to a map server is made in: its id and its log.
 */
public interface IContext {

	String getID();

	ILog getLog();

	/** An exception for the error, its message formatted from the pattern and the arguments. */
	RuntimeException getUncheckedException(Throwable source, ILogCode code, String messagePattern, Object... args);
}
