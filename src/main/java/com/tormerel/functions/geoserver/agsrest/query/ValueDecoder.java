/*
 * Turns one raw string from a feature row into the value of a non-synthetic result column.
 * decodeValue reads the string through the field's position and records it in the distinct array
 * for a distinct query. It returns blank and null-like text early, then tries the field's
 * converter, falling back to the raw text. With no converter, it formats numbers through
 * NumericValueFormatter. Coded value converters decode only for distinct queries; otherwise they
 * just inspect the value and the raw text is kept.
 */
package com.tormerel.functions.geoserver.agsrest.query;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.column.CodedValueDomain;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.util.StringUtil;

import org.apache.commons.lang3.StringUtils;

class ValueDecoder {
    /**
     * Same value as ResultRowBuilder.NO_INDEX: both mark a field without a position in the row.
     */
    private static final int NO_INDEX = -1;

    /** Prevents instantiation of the {@code ValueDecoder} class. */
    private ValueDecoder() {}

    /**
     * Returns the string value of the field.
     * <p>
     * The field value is found in the {@code strValues[arcgisFieldIndices[fieldIndex]]}.
     *
     * @param resultField The resultField argument to use.
     * @param resultDescription The resultDescription argument to use.
     * @param decoders The decoders argument to use.
     * @param arcgisFieldIndices The arcgisFieldIndices argument to use.
     * @param objectIdIndex The objectIdIndex argument to use.
     * @param strValues The strValues argument to use.
     * @param distinctValues The distinctValues argument to use.
     * @param fieldIndex The fieldIndex argument to use.
     */
    static Object decodeValue(final ConfigurableColumn<?> resultField, final ResultDescription resultDescription,
                            final ValueConverter[] decoders, final int[] arcgisFieldIndices, final int objectIdIndex, final String[] strValues,
                            final Object[] distinctValues, final int fieldIndex) {
        // A field without a position has no value in the row and yields null rather than a string.
        if (arcgisFieldIndices[fieldIndex] == NO_INDEX) {
            return null;
        }
        final String originalValue = strValues[arcgisFieldIndices[fieldIndex]];
        if (resultDescription.isDistinct()) {
            // The raw text is recorded before any decoding, so distinct values compare undecoded
            // strings. distinctValues must be allocated whenever the query is distinct.
            distinctValues[fieldIndex] = originalValue;
        }
        // Blank text is returned as it is, so an empty string stays empty; only null-like text,
        // checked next, becomes null.
        if (StringUtils.isBlank(originalValue)) {
            return originalValue;
        }
        if (StringUtil.isNullExtended(originalValue)) {
            return null;
        }
        if (decoders != null) {
            final ValueConverter decoder = decoders[fieldIndex];
            if (decoder != null) {
                // A blank or null decoding result falls back to the original text, as when a coded
                // domain on a non-distinct query returns null.
                final String retVal = decodeWithIndex(resultDescription, resultField, decoder, strValues, objectIdIndex, originalValue);
                if (StringUtils.isNotBlank(retVal)) {
                    return retVal;
                }
                return originalValue;
            }
        }
        // Number formatting is reached only when no converter is set for the field.
        if (isNumericField(resultField)) {
            return NumericValueFormatter.formatValue(resultField, resultDescription, originalValue);
        }
        return originalValue;
    }

    private static boolean isNumericField(final ConfigurableColumn<?> resultField) {
        return resultField.getGenericType() == EGenericType.NUMBER_FLOATING ||
               resultField.getGenericType() == EGenericType.NUMBER_FIXED;
    }

    private static String decodeWithIndex(final ResultDescription resultDescription, final ConfigurableColumn<?> resultField,
                                      final ValueConverter decoder, final String[] strValues, final int objectIdIndex, final String originalValue) {
        if (decoder instanceof CodedValueDomain) {
            return decodeAndStore(resultDescription, resultField, decoder, strValues, objectIdIndex, originalValue);
        } else {
            return decoder.resolveCode(originalValue);
        }
    }

    private static String decodeAndStore(final ResultDescription resultDescription, final ConfigurableColumn<?> resultField,
                                     final ValueConverter decoder, final String[] strValues, final int objectIdIndex, final String originalValue) {
        // For a non-distinct query the coded domain only inspects the value and null is returned,
        // so decodeValue keeps the original text.
        if (!resultDescription.isDistinct()) {
            ((CodedValueDomain) decoder).inspectValue(String.valueOf(originalValue));
            return null;
        } else {
            return decodeWithDecoder(resultField, decoder, strValues, objectIdIndex, originalValue);
        }
    }

    private static String
            decodeWithDecoder(final ConfigurableColumn<?> resultField, final ValueConverter decoder, final String[] strValues,
                    final int objectIdIndex, final String originalValue) {
        try {
            // When the converter is the domain SubtypeDomain and a subtype position exists, the
            // subtype value in the same row selects the coded domain that decodes this value.
            // Otherwise the converter decodes directly. Failures are logged with the FAILOVER code
            // and give null, which decodeValue turns back into the original text.
            if (isCodedDomainDecoder(decoder, objectIdIndex)) {
                return getCodedDomain(decoder, strValues, objectIdIndex).resolveCode(originalValue);
            } else {
                return decoder.resolveCode(originalValue);
            }
        } catch (final Exception e) {
            ThrowableUtil.wrapWithCode("Failed to decode the value " + originalValue + " on the field " +
                    resultField.toString(), e, LOG_ERROR_CODE.FAILOVER).log();
        }
        return null;
    }

    private static boolean isCodedDomainDecoder(final ValueConverter decoder, final int objectIdIndex) {
        return decoder instanceof com.tormerel.functions.geoserver.agsrest.column.domain.impl.SubtypeDomain
                && objectIdIndex != NO_INDEX;
    }

    /**
     * objectIdIndex is the position in strValues that holds the subtype value, as computed by
     * FeatureResultBuilder.lookupIndex.
     */
    private static com.tormerel.functions.geoserver.agsrest.column.domain.impl.CodedValueDomain getCodedDomain(
            final ValueConverter decoder, final String[] strValues, final int objectIdIndex) {
        return ((com.tormerel.functions.geoserver.agsrest.column.domain.impl.SubtypeDomain) decoder)
                .detectValueType(strValues[objectIdIndex]);
    }
}
