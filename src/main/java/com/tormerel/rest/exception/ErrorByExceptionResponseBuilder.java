/*
 * Turns an UncheckedException into a JAX-RS response builder whose entity holds a localized
 * ErrorDto. An ordered list of ExceptionMessageBuilder entries pairs predicates with a status code
 * and a message key. create() takes the first entry whose predicate matches, falls back to a
 * catch-all 500 entry, and resolves the language through the injected IRestApiLanguageProvider.
 * The response itself always has status 200 OK, and the chosen status travels inside the ErrorDto.
 */
package com.tormerel.rest.exception;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.geoserver.agsrest.operation.exception.RequestForbiddenException;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.ResponseDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import javax.ws.rs.core.Response;

public final class ErrorByExceptionResponseBuilder {

    /**
     * Status put into the ErrorDto for certificate and SSL handshake problems.
     */
    private static final int certificateProblemStatus = 525;

    /**
     * Order decides the outcome because only the first match is used. For example, a
     * QueryException whose text contains "password" reaches the JDBC login entry (401) before the
     * general JDBC entry (500), unless an earlier entry already matched.
     */
    private static final List<ExceptionMessageBuilder> messageBuilders;
    private static final ExceptionMessageBuilder defaultMessageBuilder;

    static {
        List<ExceptionMessageBuilder> builders = new ArrayList<>();
        builders.add(
                new ExceptionMessageBuilder(
                        new UnauthorizedResponsePredicate(),
                        Response.Status.UNAUTHORIZED.getStatusCode(),
                        "ERROR.EXTERNAL_RESOURCE_AUTHORIZATION_FAILED"
                )
        );
        builders.add(
                new ExceptionMessageBuilder(
                        arcGisExceptionPredicate(),
                        Response.Status.FORBIDDEN.getStatusCode(),
                        "ERROR.EXTERNAL_RESOURCE_AUTHORIZATION_FAILED"
                )
        );
        builders.add(
                new ExceptionMessageBuilder(
                        new SslHandshakeFailedResponsePredicate(),
                        certificateProblemStatus,
                        "ERROR.EXTERNAL_RESOURCE_CERTIFICATE_PROBLEM"
                )
        );
        // The timeout predicate is public and shared with
        // ErrorByExceptionResponseBuilderForArcGis.
        builders.add(
                new ExceptionMessageBuilder(
                        ErrorByExceptionResponseBuilder.isKindOfRequestTimeoutResponse(),
                        Response.Status.REQUEST_TIMEOUT.getStatusCode(),
                        "ERROR.EXTERNAL_RESOURCE_TIMEOUT"
                )
        );
        // The three JDBC entries and the default pass the exception's admin message as the single
        // message argument, while the other entries resolve the bare key.
        builders.add(
                new ExceptionMessageBuilder(
                        new JdbcLoginFailedResponsePredicate(),
                        Response.Status.UNAUTHORIZED.getStatusCode(),
                        "ERROR.JDBC_LOGIN_FAILED",
                        UncheckedException::getAdminMessage
                )
        );
        builders.add(
                new ExceptionMessageBuilder(
                        new JdbcConnectFailedResponsePredicate(),
                        Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),
                        "ERROR.JDBC_CONNECT_FAILED",
                        UncheckedException::getAdminMessage
                )
        );
        builders.add(
                new ExceptionMessageBuilder(
                        new JdbcGeneralProblemPredicate(),
                        Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),
                        "ERROR.JDBC_PROBLEM",
                        UncheckedException::getAdminMessage
                )
        );
        builders.add(
                new ExceptionMessageBuilder(
                        new WebMapNotFoundPredicate(),
                        Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),
                        "ERROR.WEB_MAP_NOT_FOUND"
                )
        );
        // Last in the list, so every earlier entry takes precedence over the not-found mapping.
        builders.add(
                new ExceptionMessageBuilder(
                        new NotFoundResponsePredicate(),
                        Response.Status.NOT_FOUND.getStatusCode(),
                        "ERROR.EXTERNAL_RESOURCE_NOT_AVAILABLE"
                )
        );
        // The list is static state read by every call, so it is made unmodifiable once built.
        messageBuilders = Collections.unmodifiableList(builders);
        // Accepts every exception and answers 500 with ERROR.SERVER plus the admin message.
        defaultMessageBuilder = new ExceptionMessageBuilder(
                exception -> true,
                Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),
                "ERROR.SERVER",
                UncheckedException::getAdminMessage
        );
    }

    private ErrorByExceptionResponseBuilder() {
    }

    /**
     * value is the requested language string, handed to the language provider.
     */
    public static Response.ResponseBuilder create(final UncheckedException e, String value) {
        Optional<ExceptionMessageBuilder> messageBuilder = findMessageBuilder(e);
        ExceptionMessageBuilder mb = messageBuilder.orElseGet(() -> defaultMessageBuilder);
        ELanguage language = resolveLanguage(value);
        return buildResponseFromBuilder(e, mb, language);
    }

    private static Optional<ExceptionMessageBuilder> findMessageBuilder(UncheckedException e) {
        // A null exception skips the predicate scan and goes straight to the default entry.
        if (e == null) {
            return Optional.empty();
        }
        return messageBuilders.stream()
                              .filter(messageBuilder -> messageBuilder.canHandle(e))
                              .findFirst();
    }

    private static Response.ResponseBuilder buildResponseFromBuilder(final UncheckedException e,
                                                            ExceptionMessageBuilder messageBuilder,
                                             ELanguage language) {
        String message = messageBuilder.getMessage(e, language);
        return buildResponseWithMessage(e, message, messageBuilder.getStatusCode());
    }

    private static Response.ResponseBuilder buildResponseWithMessage(UncheckedException e, String message, int status) {
        ResponseDto responseDto = new ResponseDto();
        ErrorDto errorDto = new ErrorDto(errorCodeOf(e), message, status);
        responseDto.setErrorDto(errorDto);
        // The real error status only appears in the ErrorDto, so clients must read it from there.
        return Response.status(Response.Status.OK).entity(responseDto);
    }

    private static String errorCodeOf(final UncheckedException e) {
        // Uses the code's string form, or the string form of INTERNAL_SERVER_ERROR when the
        // exception has no code.
        return e.getCode() != null ? e.getCode().toString() : Response.Status.INTERNAL_SERVER_ERROR.toString();
    }

    private static ELanguage resolveLanguage(String value) {
        IRestApiLanguageProvider languageProvider = InjectorHolder.getInjector()
                                                                  .getInstance(IRestApiLanguageProvider.class);
        return languageProvider.languageFromString(value);
    }

    private static Predicate<UncheckedException> arcGisExceptionPredicate() {
        return ErrorByExceptionResponseBuilder::isArcGisException;
    }
    public static Predicate<UncheckedException> isKindOfRequestTimeoutResponse(){
        // Compares the code with == against TASK_WAIT_TIMEOUT, so only that exact code counts as a
        // timeout.
        return uncheckedException ->  uncheckedException.getCode() == LOG_ERROR_CODE.TASK_WAIT_TIMEOUT;
    }

    private static boolean isArcGisException(final UncheckedException e) {
        // Only RequestForbiddenException and its subclasses map to 403.
        return e instanceof RequestForbiddenException;
    }
}
