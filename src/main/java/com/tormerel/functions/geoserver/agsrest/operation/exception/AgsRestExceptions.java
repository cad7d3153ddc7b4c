/*
 * Static factories that turn REST failures into AgsRestException or one of its subclasses.
 * fromResponse maps the code and detail code of a server response onto a specific subclass,
 * checked in a fixed order. Otherwise it returns a generic exception tagged ERROR_IN_RESPONSE,
 * with the code, detail code and detail as parameters. fromThrowable maps a failure raised while
 * running an operation, first by known phrases in its message. Failing that, it passes an
 * AgsRestException through unchanged, or else wraps the failure as an unexpected error naming the
 * operation and its connection.
 */
package com.tormerel.functions.geoserver.agsrest.operation.exception;

import com.tormerel.comm.util.ECodeAgsRest;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class AgsRestExceptions {
    
    private AgsRestExceptions() {
        
    }
    
    public static AgsRestException createWithCodes(String message, final List<ECodeAgsRest> errorCodes) {
        
        return new AgsRestException(message, errorCodes);
    }
    
    public static AgsRestException create(String message) {
        
        // Same as createWithCodes with an empty code list.
        return createWithCodes(message, new ArrayList<ECodeAgsRest>());
    }
    
    public static CredentialsMissingException credentialsMissing(String message) {
        
        return new CredentialsMissingException(message);
    }
    
    public static AgsRestException fromResponse(String message,
            final String code,
            final String detailCode,
            final String detail) {
        
        final AgsRestException specific = matchSpecific(message, code, detailCode, detail);
        if (null != specific) {
            
            return specific;
        }
        
        // No specific kind matched, so the three response fields become the error parameters of
        // ERROR_IN_RESPONSE.
        return new AgsRestException(message,
                null,
                CLIENT_ERROR_CODE.ERROR_IN_RESPONSE,
                code,
                detailCode,
                detail);
    }
    
    private static AgsRestException matchSpecific(final String message,
            final String code,
            final String detailCode,
            final String detail) {
        
        // The first matching check wins: if code matches TOKEN_REQUIRED and detailCode matches
        // NO_OPERATION_PERMISSION, the result is a TokenRequiredException.
        if (isTokenRequired(code, detailCode)) {
            
            return new TokenRequiredException(message, code, detailCode, detail);
            
        } else if (isExtensionMissing(code, detailCode)) {
            
            return new ExtensionNotFoundException(message, code, detailCode, detail);
        } else if (isTokenGenerationFailure(code, detailCode)) {
            
            return new TokenGenerationException(message, code, detailCode, detail);
        } else if (isNoPermission(code, detailCode)) {
            
            return new RequestForbiddenException(message, code, detailCode, detail);
        }
        
        // Null tells fromResponse to build the generic exception instead.
        return null;
    }
    
    private static boolean isTokenRequired(final String code, final String detailCode) {
        
        return matches(ECodeAgsRest.TOKEN_REQUIRED, code, detailCode);
    }
    
    private static boolean isExtensionMissing(final String code,
            final String detailCode) {
        
        return matches(ECodeAgsRest.SERVER_OBJECT_EXTENSION_NOT_FOUND, code, detailCode);
    }
    
    private static boolean isTokenGenerationFailure(final String code,
            final String detailCode) {
        
        return matches(ECodeAgsRest.UNABLE_TO_GENERATE_TOKEN, code, detailCode);
    }
    
    private static boolean isNoPermission(final String code,
            final String detailCode) {
            
        return matches(ECodeAgsRest.NO_OPERATION_PERMISSION, code, detailCode);
    }
    
    private static boolean matches(final ECodeAgsRest expectedCode,
            final String code,
            final String detailCode) {
            
        // A match on either the code or the detail code is enough.
        return expectedCode.isPossible(code) || expectedCode.isPossible(detailCode);
    }
    
    public static AgsRestException fromThrowable(final RestOperation<?> operation, final Throwable origin) {
        
        // Message phrases are checked before the type, so an AgsRestException whose message
        // contains Socket Timeout is wrapped anew rather than returned as it is.
        final AgsRestException specific = fromMessage(operation, origin);
        
        if (null != specific) {
            
            return specific;
        }
        
        if (origin instanceof AgsRestException) {
            return (AgsRestException) origin;
        }
        
        // operation must not be null here, since its name and connection go into the message.
        return unexpectedError(operation, origin);
    }
    
    private static AgsRestException fromMessage(final RestOperation<?> operation,
            final Throwable origin) {
        
        // isBlank also covers a null message, so such throwables go straight to the type check.
        if (StringUtils.isBlank(origin.getMessage())) {
            
            return null;
        }
        
        // Case-sensitive substring checks, tried in this order; the first phrase found picks the
        // exception.
        if (origin.getMessage().contains("Java heap space")) {
            
            return insufficientMemory(origin);
        } else if (origin.getMessage().contains("Error in handling operation soe_base")) {
            
            return unexpectedSoeError(operation, origin);
        } else if (origin.getMessage().contains("Socket Timeout")) {
            
            return socketTimeout(operation, origin);
        }
        return null;
    }
    
    private static AgsRestException insufficientMemory(final Throwable origin) {
        
        // Only this message leaves out the operation and service; the code INSUFFICIENT_SOE_MEMORY
        // marks the case instead.
        return new AgsRestException(
                "Insufficient SOE Memory allocated for this Operation. "
                        + "Please increase the SOE Memory by setting a higher value (e.g. 256 MB) using the GIS Server Administration GUI.",
                origin, CLIENT_ERROR_CODE.INSUFFICIENT_SOE_MEMORY);
    }
    
    private static AgsRestException unexpectedSoeError(final RestOperation<?> operation,
            final Throwable origin) {
        
        // Carries no error code, only the formatted message and the cause.
        return new AgsRestException(
                String.format("failed to process REST operation (operation: '%s', service: %s) due to an unexpected error. "
                        + "Please try to increase the SOE Memory by setting a higher value (e.g. 256 MB) "
                        + "using the GIS Server Administration GUI. ", operation.getName(),
                        String.valueOf(operation.getConnection())),
                origin, null);
    }
    
    private static AgsRestException socketTimeout(final RestOperation<?> operation,
            final Throwable origin) {
        // Same form as the soe_base case, but with a hint about the service's timeout instead of
        // memory.
        return new AgsRestException(
                String.format("failed to process REST operation (operation: '%s', service: %s). Hint: try to increase timeout value of the service in the project configuration!",
                        operation.getName(),
                        String.valueOf(operation.getConnection())),
                origin, null);
    }
    
    private static AgsRestException unexpectedError(final RestOperation<?> operation,
            final Throwable origin) {
        
        return new AgsRestException(
                String.format("failed to process REST operation (operation: '%s', service: %s ) due to an unexpected error",
                        operation.getName(), operation.getConnection()),
                origin, null);
    }
    
}
