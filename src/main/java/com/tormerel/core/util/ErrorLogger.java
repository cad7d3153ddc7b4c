package com.tormerel.core.util;

public class ErrorLogger {

	/* used: ErrorLogger.handleThrowable(e); */

	public static void handleThrowable(RuntimeException runtimeException) {
		throw new UnsupportedOperationException("handleThrowable");
	}

	/* used: ErrorLogger.log(ex); */

	public static void log(Exception exception) {
		throw new UnsupportedOperationException("log");
	}
}
// gen2
