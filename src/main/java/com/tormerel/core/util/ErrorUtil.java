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
}
