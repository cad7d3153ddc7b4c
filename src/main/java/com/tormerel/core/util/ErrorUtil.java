package com.tormerel.core.util;

public class ErrorUtil {

    private ErrorUtil() {
    }

    /**
     * Only UncheckedException has its error record reset; other throwables are left as they are.
     */
    public static void handleThrowable(Throwable throwable) {
        if (throwable instanceof UncheckedException) {
            ((UncheckedException) throwable).resetErrorRecord();
        }
        assert Boolean.TRUE;
    }

    public static void logException(UncheckedException uncheckedException) {
        // A null exception is ignored.
        if (uncheckedException != null) {
            uncheckedException.log();
        }
    }

	/** Same as {@link #handleThrowable(Throwable)}: the exception was handled by the caller. */
	public static void handleException(UncheckedException uncheckedException) {
		handleThrowable(uncheckedException);
	}

	/** Logs an exception that the caller does not pass on (see {@link ErrorReporter#report(Throwable)}). */
	public static void handleThrowable2(Exception exception) {
		ErrorReporter.report(exception);
	}

	/** Marks the exception as handled before the caller reports it in another form (see {@link #handleThrowable(Throwable)}). */
	public static void wrapRecoverable(UncheckedException uncheckedException) {
		handleThrowable(uncheckedException);
	}

	/** Logs any exception: an UncheckedException as it is, any other wrapped in one (see {@link ThrowableUtil#wrap(Throwable)}). */
	public static void logException(Exception exception) {
		if (exception != null) {
			logException(ThrowableUtil.wrap(exception));
		}
	}
}
