/*
 * Static conversions between the string form of a tick and its typed value. parseValue reads a
 * string by generic type, and its parseDate accepts either epoch-millisecond numbers or regular
 * date text. parseTickValue builds on it and turns dates into epoch-millisecond Longs.
 * formatTickLabel takes such a value back to a display label, preferring a lookup label when one
 * resolves. Failures surface as wrapped unchecked exceptions; the one exception is parseValue,
 * which returns null for a void input.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.DecimalParser;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.date.DateParser;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueType2;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class TickValueConverter {
    private TickValueConverter() {
        super();
    }

    /**
     * Converts a unique tick value to a label to display in the frontend.
     *
     * @param dateFormatter present if the field is date and a certain date granularity should be applied.
     * @param decimals present if the field is numeric, to control the number of decimals to display.
     * @param valueConverter the LU (Labels resolver) to use for compute the tic labels
     * @throws com.tormerel.core.util.UncheckedException if the value of the 'comparable' variable is void
     */
    @SuppressWarnings("boxing")
    public static String formatTickLabel(Comparable<?> comp, String singleTic, ValueType2 valueType, int decimals,
                                         DateTimeFormatter dateFormatter, ValueConverter valueConverter, String labelPostfix) {
        if (Objects.isVoid(comp)) {
            throw UncheckedException.ns("The value must not be void when calling convertTicValueToTicLabel()");
        }

        // A non-void label from the converter wins over any type-based formatting, and the postfix
        // below is then not appended.
        if (valueConverter != null) {
            String convertedValue = valueConverter.resolveCode(singleTic);
            if (!Objects.isVoid(convertedValue)) {
                return convertedValue;
            }
        }

        String label;
        try {
            switch (valueType) {
                case DATE:
                    // DATE relies on the value being a Long of epoch milliseconds, as
                    // parseTickValue produces; it is rendered in UTC with the given formatter.
                    Long value = (Long) comp;
                    label = dateFormatter.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(value),
                        DateFormatHelper.UTC_ZONE_ID));
                    break;

                case NUMERIC:
                    Double numValue = ((Number) comp).doubleValue();
                    label = NumberFormatter.forUserLocale().formatDouble(numValue, decimals);
                    break;
                case STRING:
                    label = String.valueOf(comp);
                    break;

                default:
                    throw ThrowableUtil.wrap("invalid EValueType (" + valueType + ").", null);
            }
        } catch (Exception ex) {
            ErrorUtil.handleThrowable(ex);
            // Any failure inside the switch, such as a wrong cast, is reported as one conversion
            // error that carries no cause.
            throw ThrowableUtil.wrap(String.format("The value '%s' cannot be converted to the value type '%s'.", comp,
                valueType), null);
        }

        if (!Objects.isVoid(label) && !Objects.isVoid(labelPostfix)) {
            // For example, label "12.5" with postfix "km" gives "12.5 km"; a void postfix leaves
            // the label unchanged.
            label = label + " " + labelPostfix;
        }

        return label;
    }

    public static Comparable<?> parseTickValue(ValueType2 valueType, String singleTic) {
        if (Objects.isVoid(singleTic)) {
            throw UncheckedException.ns("The value must not be void when calling convertToTicValue()");
        }

        Comparable<?> newTic = parseValue(valueType.getGenericType(), singleTic);
        if (Objects.isVoid(newTic)) {
            throw ThrowableUtil.wrap(
                String.format("The value '%s' cannot be converted to the value type '%s'.", singleTic, valueType),
                null);
        }

        Comparable<?> safeTicValue;
        switch (valueType) {
            case DATE:
                // Dates are reduced to epoch milliseconds so that tick keys and DATE labels work
                // on a Long, e.g. a Date of 86400000 ms yields 86400000L.
                safeTicValue = ((Date) newTic).getTime();
                break;
            case NUMERIC:
                safeTicValue = newTic;
                break;
            case STRING:
                safeTicValue = newTic;
                break;
            default:
                throw ThrowableUtil.wrap("invalid EValueType (" + valueType + ").", null);
        }

        return safeTicValue;
    }

    @SuppressWarnings({"boxing", "unchecked" })
    public static Comparable<?> parseValue(EGenericType type, String value) {
        if (Objects.isVoid(value)) {
            return null;
        }

        Comparable<?> comp = null;

        try {
            switch (type) {
                case DATE:
                    comp = parseDate(value);
                    break;
                case STRING:
                    comp = value;
                    break;
                case NUMBER_FIXED:
                    // longValue drops any fractional part, so fixed-number values come out as
                    // whole numbers.
                    comp = BigDecimal.valueOf(DecimalParser.parseDecimal(value)).longValue();
                    break;
                case NUMBER_FLOATING:
                    comp = DecimalParser.parseDecimal(value);
                    break;
                default:
                    throw ThrowableUtil.wrap("invalid EGenericType (" + type + ").", null);
            }
        } catch (UncheckedException theUx) {
            throw theUx;
        } catch (Exception theEx) {
            ErrorUtil.handleThrowable(theEx);
            throw ThrowableUtil.wrap(String.format("The value '%s' cannot be converted to the generic type '%s'.",
                value, type), theEx);
        }

        return comp;
    }

    private static Date parseDate(String toConvert) {
        Date dateResult = null;
        try {
            if (!Objects.isVoid(toConvert)) {
                // Numeric text is taken as epoch milliseconds and rounded, e.g. "1500.6" becomes
                // Date(1501).
                double dateDouble = Double.parseDouble(toConvert);
                dateResult = new Date(Math.round(dateDouble));
            }
        } catch (NumberFormatException theEx) {
            ErrorUtil.handleThrowable(theEx);
            // We try to parse the date in the regular format because the value couldn't directly be converted to a number (e.g. str format)
        }

        // The regular-format parser runs only when the numeric reading produced nothing.
        if (dateResult == null) {
            DateParser dateParser = new DateParser();
            dateResult = dateParser.parse(toConvert);
        }
        return dateResult;
    }
}
