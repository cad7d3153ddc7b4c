package com.tormerel.core.util.tracking;

/**
 * Records what happened while a request to an outside server was made (connection, headers,
 * response, errors), for the log of the request.
 */
public interface RequestTracker {

	/** Records an entry of the category (e.g. "CONNECT", "RESPONSE"). */
	void addEntry(String category, String text);

	/** Records a message. */
	void addMessage(String message);

	/** Records an error. */
	void addError(Throwable error);

	/** Same as {@link #addError(Throwable)}. */
	default void recordException(Throwable error) {
		addError(error);
	}

}
