/*
 * Exception that fromResponse checks for first among the specific kinds, when the code or detail
 * code matches TOKEN_REQUIRED; tagged AGS_TOKEN_REQUIRED with the response fields as parameters.
 */
package com.tormerel.functions.geoserver.agsrest.operation.exception;

import com.tormerel.core.util.LOG_ERROR_CODE;

public class TokenRequiredException extends AgsRestException {
    
    private static final long serialVersionUID = -905934611335242501L;
    
    protected TokenRequiredException(final String message,
            final String code,
            final String detailCode,
            final String detail) {
            
        super(message, null, LOG_ERROR_CODE.AGS_TOKEN_REQUIRED, code, detailCode, detail);
    }
    
}
