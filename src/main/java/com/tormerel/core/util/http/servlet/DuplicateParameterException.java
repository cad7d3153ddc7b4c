/*
 * Signals that one request parameter carries two differing values. The message names the
 * parameter, both values and the referer, and the client error code receives the parameter name
 * and both values.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

class DuplicateParameterException extends UncheckedException {
    private static final long SERIAL_VERSION_UID = 6118973338300112757L;


    public DuplicateParameterException(IHttpRequestWrapper requestWrapper, IParameterDescription<?> parameterDescription, Object firstValue, Object secondValue) {
        super(buildMessage(requestWrapper, parameterDescription, firstValue, secondValue), null, CLIENT_ERROR_CODE.HTTP_PARAMETER_DEFINED_TWICE, parameterDescription.getName(), firstValue, secondValue);
    }

    private static String buildMessage(IHttpRequestWrapper requestWrapper, IParameterDescription<?> parameterDescription, Object firstValue, Object secondValue) {
        // The referer comes from the request wrapper; in ServletRequestWrapper a referer parameter
        // wins over the header.
        return String.format("The parameter '%s' has multiple values ['%s', '%s'] in the request: %s", parameterDescription.toString(), firstValue, secondValue, new RefererDescription(requestWrapper.getReferer()));
    }
}
