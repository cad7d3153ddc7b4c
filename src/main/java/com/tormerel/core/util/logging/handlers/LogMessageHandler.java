package com.tormerel.core.util.logging.handlers;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

/**
 * A timed action that collects the messages of an editing step (e.g. the validation of a new
 * geometry) and writes them to the editing log when it is flushed or closed.
 */
public class LogMessageHandler extends TimedAction {

	public LogMessageHandler() {
		super("editing messages", Logs.FUNCTIONS_EDITING);
	}
}
