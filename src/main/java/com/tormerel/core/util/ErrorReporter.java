package com.tormerel.core.util;

public class ErrorReporter {

	/* used: ErrorReporter.report((Throwable) e); */

	public static void report(Throwable throwable) {
		throw new UnsupportedOperationException("report");
	}
}
// gen2
