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

	/* used: ErrorUtil.handleException(e); */

	public static void handleException(UncheckedException uncheckedException) {
		throw new UnsupportedOperationException("handleException");
	}

	/* used: ErrorUtil.handleThrowable2(ex); */

	public static void handleThrowable2(Exception exception) {
		throw new UnsupportedOperationException("handleThrowable2");
	}

	/* used: ErrorUtil.wrapRecoverable(exception); */

	public static void wrapRecoverable(UncheckedException uncheckedException) {
		throw new UnsupportedOperationException("wrapRecoverable");
	}
}
