/*
 * Pairs an UncheckedException predicate with a status code, a message key and an optional function
 * that extracts one message argument from the exception. The error-response builders test
 * canHandle in list order, then read the message and status of the first match.
 */
package com.tormerel.rest.exception;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;

import java.util.function.Function;
import java.util.function.Predicate;

public class ExceptionMessageBuilder {

    /**
     * Fetched from the injector each time an instance is created, so the injector must be ready
     * before any class that builds these entries in a static initializer is loaded.
     */
    private final ILocalizedRestApiMessageProvider messageProvider = InjectorHolder.getInjector()
                                                                                   .getInstance(ILocalizedRestApiMessageProvider.class);

    private final Predicate<UncheckedException> predicate;
    private final int statusCode;
    private final String messageKey;
    private final Function<UncheckedException, String> messageArgument;

    ExceptionMessageBuilder(Predicate<UncheckedException> predicate, int statusCode, String messageKey) {
        this(predicate, statusCode, messageKey, null);
    }

    ExceptionMessageBuilder(Predicate<UncheckedException> predicate,
                            int statusCode,
                            String messageKey,
                            Function<UncheckedException, String> messageArgument) {
        this.predicate = predicate;
        this.statusCode = statusCode;
        this.messageKey = messageKey;
        this.messageArgument = messageArgument;
    }

    public boolean canHandle(UncheckedException e) {
        return predicate.test(e);
    }

    public String getMessage(UncheckedException exception, ELanguage language) {
        // Without an argument function the key is resolved alone; otherwise the function's result
        // becomes the single message parameter.
        if (messageArgument == null) {
            return messageProvider.getRestApiMessage(language, messageKey);
        } else {
            return messageProvider.getRestApiMessage(language, messageKey, messageArgument.apply(exception));
        }
    }

    public int getStatusCode() {
        return statusCode;
    }
}
