package com.tormerel.core.util;

import com.tormerel.core.util.logging.Logs;

/**
 * Logs errors that occur while errors are being handled, where building another
 * {@link UncheckedException} could fail again.
 */
public final class ErrorLogger {

	private ErrorLogger() {
	}

	/** Same as {@link ErrorUtil#handleThrowable(Throwable)}. */
	public static void handleThrowable(RuntimeException exception) {
		ErrorUtil.handleThrowable(exception);
	}

	/** Writes the exception straight to the log. */
	public static void log(Exception exception) {
		if (exception != null) {
			Logs.UTIL.error(exception.getMessage(), exception);
		}
	}
}
