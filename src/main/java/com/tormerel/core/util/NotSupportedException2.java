/*
 * Unchecked exception with a message and no cause, tagged LOG_ERROR_CODE.NOT_SUPPORTED;
 * DecimalParser throws it for unparsable input.
 */
package com.tormerel.core.util;

public class NotSupportedException2 extends UncheckedException {

    private static final long serialVersionUID = 561470965702197783L;


    public NotSupportedException2(final String string) {
        super(string, null, LOG_ERROR_CODE.NOT_SUPPORTED);
    }

}
