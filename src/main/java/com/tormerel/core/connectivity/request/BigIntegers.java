/*
 * Static helpers turn text into BigInteger, often taken from an NvParameter. parseParameter goes
 * through parseInteger, which tries an exact integer parse first. On NumberFormatException it
 * reports the error and retries through BigDecimal, so "12.7" becomes 12 by truncation toward
 * zero.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.ErrorUtil;

import java.math.BigDecimal;
import java.math.BigInteger;

public class BigIntegers {

    private BigIntegers() {
        // intentionally private
    }

    public static BigInteger parseParameter(NvParameter parameter) {
        return parseInteger(parameter.getValue());
    }


    /**
     * Unlike parseParameter, there is no decimal fallback here: "12.7" yields null after the error
     * is reported.
     */
    public static BigInteger parseParameterOrNull(NvParameter parameter) {
        try {
            return new BigInteger(parameter.getValue());
        } catch (NumberFormatException ex) {
            ErrorUtil.handleThrowable(ex);
            return null;
        }
    }


    public static BigInteger parseInteger(String string) {
        try {
            return new BigInteger(string);
        } catch (NumberFormatException ex) {
            ErrorUtil.handleThrowable(ex);
            // Text that is not a decimal either makes BigDecimal throw NumberFormatException out
            // of this method.
            return parseIntegerFromDecimal(string);
        }
    }


    private static BigInteger parseIntegerFromDecimal(String string) {
        return new BigDecimal(string).toBigInteger();
    }

}
