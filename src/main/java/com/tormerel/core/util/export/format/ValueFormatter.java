/*
 * Turns a raw cell value into its export text according to the column's data type. Dates go
 * through a QueryDateFormatter built for the column and precision. Fixed numbers are reduced with
 * extractDigits. Floating numbers are either passed through or reformatted in the user's locale.
 * Any other type uses the value's text form.
 */
package com.tormerel.core.util.export.format;

import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.TextUtil;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.gui.builders2.QueryDateFormatter;

/**
 * Formats a raw cell value into its export representation based on the column's data type.
 */
class ValueFormatter {
    /**
     * A private constructor keeps the class static-only.
     */
    private ValueFormatter() {
    }

    static String format(final Object value, final AbstractResultColumn<?> resultColumns,
                         final ConfigurableColumn<?> column, final DecimalPrecision decimalPrecision,
                         final boolean isSupportsEsriTimeFormat, final NumberFormatter numberFormatter,
                         final NumberFormatter userLocaleFormatter) {
        switch (column.getDataType()) {
            case DATE:
                // A fresh formatter per cell; the caller's flag becomes the
                // hide-time-on-audit-fields setting.
                return new QueryDateFormatter()
                        .withValue(TextUtil.valueOf(value))
                        .withColumn(column)
                        .withPrecision(decimalPrecision)
                        .withHideTimeOnAuditFields(isSupportsEsriTimeFormat)
                        .format();
            case NUMBER_FIXED:
                // Only the output of extractDigits on the value's text is returned; precision is
                // not applied to this type.
                return NumberFormatter.extractDigits(TextUtil.valueOf(value));
            case NUMBER_FLOATING:
                // Extracted before the branch, but only the locale branch uses it.
                final String valueToFormat = NumberFormatter.extractNumber(TextUtil.valueOf(value));
                // values of layers with their own precision are rendered as delivered
                return decimalPrecision.isUseEsriPrecision() && resultColumns.getLayer().isSupportsEsriPrecision()
                        ? TextUtil.valueOf(value)
                        : userLocaleFormatter.format(valueToFormat, numberFormatter, decimalPrecision.getDecimalPlaces());
            default:
                // The text form is returned unchanged; this covers every data type without its own
                // case.
                return TextUtil.valueOf(value);
        }
    }
}
