/*
 * Exception for missing credentials when acquiring a token, tagged
 * CREDENTIALS_MISSING_FOR_ACQUIRING_TOKEN, with no cause and no parameters.
 */
package com.tormerel.functions.geoserver.agsrest.operation.exception;

import com.tormerel.core.util.LOG_ERROR_CODE;

public class CredentialsMissingException extends AgsRestException {
    
    private static final long serialVersionUID = 8754369899935998280L;
    
    protected CredentialsMissingException(final String message) {
        super(message, null, LOG_ERROR_CODE.CREDENTIALS_MISSING_FOR_ACQUIRING_TOKEN);
    }
}
