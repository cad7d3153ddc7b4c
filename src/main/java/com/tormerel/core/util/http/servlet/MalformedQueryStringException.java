/*
 * Reports a name-value pair in a query string that lacks the '=' separator, tagged with the
 * unparsable-request log code.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

public class MalformedQueryStringException extends UncheckedException {
    private static final long SERIAL_VERSION_UID = 5623452345345697783L;

    public MalformedQueryStringException(String keyValue, String queryString) {
        super(buildMessage(keyValue, queryString), null, LOG_ERROR_CODE.REQUEST_CAN_NOT_BE_PARSED);
    }

    private static String buildMessage(String keyValue, String queryString) {
        // The message quotes the bad pair and the whole query string, e.g. pair "abc" inside
        // "x=1&abc".
        return String.format("Malformed client parameter. Missing name-value-separator '%s' in name-value pair '%s' when parsing the query string '%s'", "=", keyValue, queryString);
    }

}
