/*
 * Deprecated unchecked exception that always carries the custom-handler error code, and passes its
 * message, cause and format arguments to UncheckedException.
 */
package com.tormerel.custom;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

@Deprecated
public class SynCustomException extends UncheckedException {
    private static final long serialVersionUID9 = 1998439879674369377L;

    public SynCustomException(final String message, final Throwable throwable, Object... args) {
        super(message, throwable, LOG_ERROR_CODE.CUSTOM_HANDLER_ERROR, args);
    }
}
