package com.tormerel.log;

/**
 * A log of one context (request).
 */
public interface ILog {

	void warn(ELogCategory category, Throwable throwable);
}
