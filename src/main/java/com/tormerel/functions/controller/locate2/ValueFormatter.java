/*
 * Turns a record's value for one column into display text. Floating-point numbers go through
 * ResultValueFormatter with the user's number locale, the given precision and the session
 * project's precision. Dates are parsed with the default date format and rewritten in the user's
 * format. Any other value is returned as TextUtil.valueOf gives it.
 */
package com.tormerel.functions.controller.locate2;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.gui.result.meta.ResultValueFormatter;

public final class ValueFormatter {

    private ValueFormatter() {
    }

    public static String formatValue(AbstractRecordItem<?> resLayerInst, ConfigurableColumn<?> col, int precision) {
        Object value = resLayerInst.getValue(col);
        String valueAsString = TextUtil.valueOf(value);
        if (col.getGenericType() == EGenericType.NUMBER_FLOATING) {
            return ResultValueFormatter.formatValue(valueAsString, col, NumberFormatter.forUserLocale(), precision, getUnitFormat());
        } else if (col.getGenericType() == EGenericType.DATE) {
            // re-format the stored date with the user's date format
            return DateUtil.getUserFormatter().format(DateUtil.getDefaultFormatter().parse(valueAsString));
        } else {
            return valueAsString;
        }
    }

    /**
     * Needs a group project in the current session; formatValue calls this only for floating-point
     * columns.
     */
    private static DecimalPrecision getUnitFormat() {
        return GroupProjectSession.requireGroupProject().getProject().getPrecisionConfig().getPrecision();
    }
}
