package com.tormerel.log;

/**
 * A code that a log entry is recorded with.
 */
public interface ILogCode {

	/** The code as the map server's log knows it. */
	int getEsriCode();
}
