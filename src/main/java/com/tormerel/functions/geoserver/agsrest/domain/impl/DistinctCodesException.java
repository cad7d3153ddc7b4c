/*
 * Unchecked error raised by SubtypeDomain when one code resolves to different names in different
 * subtypes; it is tagged with the SUBTYPE_VALUE_HAS_DIFFERENT_CODES log code and carries no cause.
 */
package com.tormerel.functions.geoserver.agsrest.domain.impl;

import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

public class DistinctCodesException extends UncheckedException {

    private static final long serialVersionUID = 8045281409375543470L;

    public DistinctCodesException(String value, ValueConverter codeList) {
        super(buildMessage(value, codeList), null, LOG_ERROR_CODE.SUBTYPE_VALUE_HAS_DIFFERENT_CODES);
    }

    private static String buildMessage(String value, ValueConverter codeList) {
        // codeList.toString() embeds the converter's own description, which for SubtypeDomain
        // lists every subtype entry.
        return String.format("The value '%s' from '%s' has distinct codes depending on the subtype value.", value,
                codeList.toString());
    }
}
