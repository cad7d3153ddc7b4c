/*
 * Maps UncheckedExceptions to a 200 OK response whose ErrorDto carries an error code, a localized
 * message and a status. It uses the same first-match scheme as ErrorByExceptionResponseBuilder,
 * with its own ordered predicates. Most of them look for UnknownHostException or
 * SSLHandshakeException behind ExecutionException and AgsRestException wrappers, or search admin
 * messages, origin messages and user-message parameters for fixed text. A null or unmatched
 * exception falls to a 500 ERROR.SERVER entry, and a missing error code becomes "server_error".
 */
package com.tormerel.rest.exception;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.rest.api.webauthor.services.arcgis.service.operation.GetInfosForSingleService;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.ResponseDto;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import javax.net.ssl.SSLHandshakeException;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class ErrorByExceptionResponseBuilderForArcGis {
    private static final String SERVER_ERROR_CODE = "server_error";
    private static final String NOT_FOUND_MESSAGE = "404 (NOT_FOUND)";
    /**
     * Searched for in origin messages and in user-message parameters.
     */
    public static final String UNAUTHORIZED_401_STRING = "401 (UNAUTHORIZED)";
    private static final String TOKEN_FAILED_MESSAGE = "FAILED :: get token authority for service connection";
    private static final int CERTIFICATE_PROBLEM_STATUS = 525;
    private static final List<ExceptionMessageBuilder> messageBuilders;
    private static final ExceptionMessageBuilder defaultMessageBuilder;

    static {
        List<ExceptionMessageBuilder> builders = new ArrayList<>();
        // First match wins. An origin that is an ExecutionException wrapping an
        // UnknownHostException stops at the second entry with 404, before the SSL, parameter or
        // timeout checks run, unless its origin message already contains the 401 text. A plain
        // UnknownHostException origin only reaches the eighth entry.
        builders.add(new ExceptionMessageBuilder(ErrorByExceptionResponseBuilderForArcGis::isUnauthorized, Response.Status.UNAUTHORIZED.getStatusCode(), "ERROR.EXTERNAL_RESOURCE_AUTHORIZATION_FAILED"));
        builders.add(new ExceptionMessageBuilder(ErrorByExceptionResponseBuilderForArcGis::isWrappedUnknownHost, Response.Status.NOT_FOUND.getStatusCode(), "ERROR.EXTERNAL_RESOURCE_NOT_AVAILABLE"));
        // For an unknown server type, the list of known server types becomes the message argument.
        builders.add(new ExceptionMessageBuilder(ErrorByExceptionResponseBuilderForArcGis::isUnknownServerType, Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), "ERROR.EXTERNAL_RESOURCE_UNKNOWN_SERVER_TYPE", (e) -> {
            return GetInfosForSingleService.KNOWN_SERVER_TYPES_MSG;
        }));
        // A token-authority failure keeps the generic ERROR.SERVER key, but this entry stops later
        // entries from classifying it differently.
        builders.add(new ExceptionMessageBuilder(ErrorByExceptionResponseBuilderForArcGis::isTokenAuthorityFailure, Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), "ERROR.SERVER"));
        builders.add(new ExceptionMessageBuilder(ErrorByExceptionResponseBuilderForArcGis::isSslHandshakeFailure, 525, "ERROR.EXTERNAL_RESOURCE_CERTIFICATE_PROBLEM"));
        builders.add(new ExceptionMessageBuilder(ErrorByExceptionResponseBuilderForArcGis::hasNotFoundUserMessage, Response.Status.NOT_FOUND.getStatusCode(), "ERROR.EXTERNAL_RESOURCE_NOT_AVAILABLE"));
        builders.add(new ExceptionMessageBuilder(ErrorByExceptionResponseBuilderForArcGis::hasUnauthorizedUserMessage, Response.Status.UNAUTHORIZED.getStatusCode(), "ERROR.EXTERNAL_RESOURCE_AUTHORIZATION_FAILED"));
        builders.add(new ExceptionMessageBuilder(ErrorByExceptionResponseBuilderForArcGis::isUnknownHost, Response.Status.NOT_FOUND.getStatusCode(), "ERROR.EXTERNAL_RESOURCE_NOT_AVAILABLE"));
        // Timeout is checked last, so a timeout exception that matches any earlier entry is
        // reported under that entry's status.
        builders.add(new ExceptionMessageBuilder(ErrorByExceptionResponseBuilder.isKindOfRequestTimeoutResponse(), Response.Status.REQUEST_TIMEOUT.getStatusCode(), "ERROR.EXTERNAL_RESOURCE_TIMEOUT"));
        messageBuilders = Collections.unmodifiableList(builders);
        // Unlike the general builder's default, this entry supplies no message argument.
        defaultMessageBuilder = new ExceptionMessageBuilder((e) -> {
            return true;
        }, Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), "ERROR.SERVER");
    }

    private ErrorByExceptionResponseBuilderForArcGis() {
    }

    /**
     * The language is resolved before the builder search, and the two steps do not depend on each
     * other.
     */
    public static Response.ResponseBuilder create(UncheckedException e, String acceptLanguageHeader) {
        ELanguage language = resolveLanguage(acceptLanguageHeader);
        Optional<ExceptionMessageBuilder> messageBuilder = findMessageBuilder(e);
        ExceptionMessageBuilder mb = messageBuilder.orElseGet(() -> {
            return defaultMessageBuilder;
        });
        return buildResponseFromBuilder(e, mb, language);
    }

    private static Optional<ExceptionMessageBuilder> findMessageBuilder(UncheckedException e) {
        if (e == null) {
            return Optional.empty();
        } else {
            return messageBuilders.stream().filter(messageBuilder -> {
                return messageBuilder.canHandle(e);
            }).findFirst();
        }
    }

    private static ELanguage resolveLanguage(String acceptLanguageHeader) {
        IRestApiLanguageProvider languageProvider = InjectorHolder.getInjector().getInstance(IRestApiLanguageProvider.class);
        return languageProvider.languageFromString(acceptLanguageHeader);
    }

    private static boolean isUnknownServerType(UncheckedException e) {
        // The function ignores its arguments and always yields NO_KNOWN_SERVER_TYPE_MSG, so this
        // is a substring test of the admin message against that constant. A null admin message
        // gives false.
        return e.getAdminMessage() != null && e.getAdminMessage().contains(ErrorByExceptionResponseBuilderForArcGis.noKnownServerTypeFunction().apply(e, null));
    }

    private static boolean isWrappedUnknownHost(UncheckedException e) {
        // Covers two wrappings: ExecutionException, then AgsRestException, then
        // UnknownHostException; and ExecutionException directly wrapping UnknownHostException.
        return isArcGisWrappedUnknownHost(e) || isExecutionWrappedUnknownHost(e);
    }

    private static boolean isUnknownHost(UncheckedException e) {
        // Only a direct UnknownHostException origin matches here, since the wrapped forms are
        // caught earlier by isWrappedUnknownHost.
        return e.getOrigin() instanceof UnknownHostException;
    }

    private static boolean hasNotFoundUserMessage(UncheckedException e) {
        boolean hasNotFoundMessage = false;
        // ArrayUtils.isEmpty treats a null parameter array as empty, so having no parameters gives
        // false. Null parameters are skipped, and the first hit stops the scan.
        if (!ArrayUtils.isEmpty(e.getUserMessage().getParameters())) {
            Object[] parameters = e.getUserMessage().getParameters();
            int count = parameters.length;

            for(int i = 0; i < count; ++i) {
                Object object = parameters[i];
                if (object != null && object.toString().contains("404 (NOT_FOUND)")) {
                    hasNotFoundMessage = true;
                    break;
                }
            }
        }

        return hasNotFoundMessage;
    }

    private static boolean isArcGisWrappedUnknownHost(UncheckedException e) {
        // Follows the chain origin, then its cause, then that cause's cause, casting the origin
        // each time.
        return e.getOrigin() instanceof ExecutionException && ((ExecutionException)e.getOrigin()).getCause() instanceof AgsRestException && ((ExecutionException)e.getOrigin()).getCause().getCause() instanceof UnknownHostException;
    }

    private static boolean isExecutionWrappedUnknownHost(UncheckedException e) {
        return e.getOrigin() instanceof ExecutionException && ((ExecutionException)e.getOrigin()).getCause() instanceof UnknownHostException;
    }

    private static boolean isTokenAuthorityFailure(UncheckedException e) {
        // Substring test of the admin message against the token-authority failure text.
        return e.getAdminMessage().contains("FAILED :: get token authority for service connection");
    }

    private static boolean isUnauthorized(UncheckedException e) {
        // StringUtils.contains returns false for a null origin message instead of throwing.
        return StringUtils.contains(originMessageFunction().apply(e, null), "401 (UNAUTHORIZED)");
    }

    private static boolean hasUnauthorizedUserMessage(UncheckedException e) {
        boolean hasUnauthorizedMessage = false;
        // Same scan as hasNotFoundUserMessage, but looking for the 401 text.
        if (!ArrayUtils.isEmpty(e.getUserMessage().getParameters())) {
            Object[] parameters = e.getUserMessage().getParameters();
            int count = parameters.length;

            for(int i = 0; i < count; ++i) {
                Object object = parameters[i];
                if (object != null && object.toString().contains("401 (UNAUTHORIZED)")) {
                    hasUnauthorizedMessage = true;
                    break;
                }
            }
        }

        return hasUnauthorizedMessage;
    }

    private static boolean isSslHandshakeFailure(UncheckedException e) {
        // Accepts an SSLHandshakeException directly as origin, wrapped directly in an
        // ExecutionException, or held as the origin of an AgsRestException inside an
        // ExecutionException.
        return e.getOrigin() instanceof SSLHandshakeException || isExecutionWrappedSslFailure(e) || isArcGisWrappedSslFailure(e);
    }

    private static boolean isArcGisWrappedSslFailure(UncheckedException e) {
        // Here the AgsRestException's getOrigin is inspected, whereas the unknown-host check reads
        // getCause.
        return e.getOrigin() instanceof ExecutionException && e.getOrigin().getCause() instanceof AgsRestException && ((AgsRestException)e.getOrigin().getCause()).getOrigin() instanceof SSLHandshakeException;
    }

    private static boolean isExecutionWrappedSslFailure(UncheckedException e) {
        return e.getOrigin() instanceof ExecutionException && e.getOrigin().getCause() instanceof SSLHandshakeException;
    }

    /**
     * The string argument is ignored, and only the origin's message is returned.
     */
    private static BiFunction<UncheckedException, String, String> originMessageFunction() {
        return (e, s) -> {
            return e.getOrigin().getMessage();
        };
    }

    private static BiFunction<UncheckedException, String, String> noKnownServerTypeFunction() {
        return (e, s) -> {
            return GetInfosForSingleService.NO_KNOWN_SERVER_TYPE_MSG;
        };
    }

    private static Response.ResponseBuilder buildResponseFromBuilder(UncheckedException e, ExceptionMessageBuilder messageBuilder, ELanguage language) {
        String message = messageBuilder.getMessage(e, language);
        return buildResponseWithMessage(e, message, messageBuilder.getStatusCode());
    }

    private static Response.ResponseBuilder buildResponseWithMessage(UncheckedException e, String message, int status) {
        ResponseDto responseDto = new ResponseDto();
        ErrorDto errorDto = new ErrorDto(errorCodeOf(e), message, status);
        responseDto.setErrorDto(errorDto);
        return Response.status(Response.Status.OK).entity(responseDto);
    }

    private static String errorCodeOf(UncheckedException e) {
        return e.getCode() != null ? e.getCode().toString() : "server_error";
    }
}
