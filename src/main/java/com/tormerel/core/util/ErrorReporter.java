package com.tormerel.core.util;

/**
 * Reports an error that is not passed on: it is wrapped (if needed) and logged.
 */
public final class ErrorReporter {

	private ErrorReporter() {
	}

	public static void report(Throwable throwable) {
		if (throwable == null) {
			return;
		}
		UncheckedException exception = throwable instanceof UncheckedException ? (UncheckedException) throwable
				: ThrowableUtil.wrap(throwable);
		exception.log();
	}
}
