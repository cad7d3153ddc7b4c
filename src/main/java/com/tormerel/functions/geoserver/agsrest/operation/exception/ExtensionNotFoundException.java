/*
 * Exception that fromResponse returns when the code or detail code matches
 * SERVER_OBJECT_EXTENSION_NOT_FOUND; the response's code, detail code and detail become its
 * parameters.
 */
package com.tormerel.functions.geoserver.agsrest.operation.exception;

import com.tormerel.core.util.LOG_ERROR_CODE;

public class ExtensionNotFoundException extends AgsRestException {
    
    private static final long serialVersionUID = -5723891078586358491L;
    
    protected ExtensionNotFoundException(final String message,
            final String code,
            final String detailCode,
            final String detail) {
            
        super(message, null, LOG_ERROR_CODE.SERVER_OBJECT_EXTENSION_NOT_FOUND, code, detailCode, detail);
    }

}
