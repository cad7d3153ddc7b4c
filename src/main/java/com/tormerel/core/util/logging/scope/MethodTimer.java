package com.tormerel.core.util.logging.scope;

/**
 * A timed log scope that collects messages (see {@link TimedAction}).
 */
public interface MethodTimer {

	void addMessage(String... messages);
}
