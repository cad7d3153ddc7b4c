/*
 * Names the expected type of a request parameter and converts its string value with parse. Numeric
 * and boolean types give Integer, Long, Double or Boolean, and all other types return the string
 * unchanged. Input that Objects.isVoid rejects, the text "null" and unparsable numbers give null
 * instead of an exception.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.log4j.Level;

public enum ParamType {
    STRING,
    ENUM,
    IDENTIFIER,
    CREDENTIAL,
    URL,
    BOOLEAN,
    DOUBLE,
    INTEGER,
    LONG;

    private static final String TRUE_TEXT = "true";
    private static final String FALSE_TEXT = "false";

    public Object parse(final String parameterValue) {
        if (Objects.isVoid(parameterValue) || "null".equals(parameterValue)) {
            return null;
        }
        try {
            switch (this) {
                // Only NumberFormatException is caught; for example, INTEGER with "12a" or
                // "2147483648" logs a warning and returns null.
                case DOUBLE:
                    return NumberFormatter.parseDouble(parameterValue);
                case INTEGER:
                    return Integer.valueOf(parameterValue);
                case LONG:
                    return Long.valueOf(parameterValue);
                case BOOLEAN:
                    return parseBoolean(parameterValue);
                default:
                    return parameterValue;
            }
        } catch (NumberFormatException nfe) {
            if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.CONTROLLER, "raw value (" + parameterValue + ") cannot be parsed as a number", nfe);
            }
        }
        return null;
    }

    private static Object parseBoolean(final String parameterValue) {
        if (TRUE_TEXT.equalsIgnoreCase(parameterValue)) {
            return Boolean.TRUE;
        }
        if (FALSE_TEXT.equalsIgnoreCase(parameterValue)) {
            return Boolean.FALSE;
        }
        // Anything other than true or false in any letter case, such as "yes" or "1", yields null
        // rather than false.
        return null;
    }
}
