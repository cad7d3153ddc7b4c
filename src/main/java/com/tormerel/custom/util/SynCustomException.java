/*
 * Unchecked exception for the custom layer that passes a message, cause, error code and parameters
 * to the core UncheckedException base.
 */
package com.tormerel.custom.util;

import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.UncheckedException;

public class SynCustomException extends UncheckedException{
    private static final long serialVersionUID = 1998439879674369377L;

	public SynCustomException(String message, Throwable cause, ErrorCode reference, Object... params) {
		super(message, cause, reference, params);
	}
	
	public SynCustomException(UncheckedException e) {
		// Rebuilds an existing unchecked exception as this type, copying its message, cause, code
		// and parameters.
		super(null, e.getMessage(), e.getCause(), e.getCode(), e.getParameters());
	}
}
