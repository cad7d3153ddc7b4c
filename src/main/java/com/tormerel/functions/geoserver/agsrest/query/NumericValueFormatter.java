/*
 * Formats the text of a numeric result field, leaving blank values and the layer's primary column
 * unchanged. When the result description's scale is -1, a FeatureServiceField's own DecimalFormat
 * is applied if it has one; otherwise the original text is kept. With any other scale, fixed-point
 * fields keep the original text and other numeric fields get the description's formatting.
 */
package com.tormerel.functions.geoserver.agsrest.query;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;
import com.tormerel.functions.impl.ConfigurableColumn;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

class NumericValueFormatter {
    /** Prevents instantiation of the {@code NumericValueFormatter} class. */
    private NumericValueFormatter() {}

    static String formatValue(final ConfigurableColumn<?> resultField, final ResultDescription resultDescription,
                                 final String originalValue) {
        final boolean isPrimary = isPrimaryColumn(resultField);
        if (StringUtils.isBlank(originalValue) || isPrimary) {
            return originalValue;
        }
        final String formattedValue = resultDescription.formatValue(originalValue);
        // With scale -1, the description's formatting is used only as input to the field's
        // DecimalFormat, which parses formattedValue as a Double.
        if (resultDescription.getScale() == -1) {
            if (resultField.getSourceColumn() instanceof FeatureServiceField) {
                final DecimalFormat decimalFormat = ((FeatureServiceField) resultField.getSourceColumn()).getDecimalFormat();
                if (decimalFormat != null) {
                    return decimalFormat.format(new Double(formattedValue));
                }
                return String.valueOf(originalValue);
            }
            return String.valueOf(originalValue);
        }
        return resultField.getGenericType() == EGenericType.NUMBER_FIXED ? originalValue : formattedValue;
    }

    /**
     * Compares names exactly. A source column that is not an AbstractField, or that has no layer
     * or primary column, never counts as primary.
     */
    private static boolean isPrimaryColumn(final ConfigurableColumn<?> resultField) {
        final DataColumn sourceField = resultField.getSourceColumn();
        if (!(sourceField instanceof AbstractField)) {
            return false;
        }
        final QueryableLayer<?> layer = ((AbstractField) sourceField).getLayer();
        if (layer == null || layer.getPrimaryColumn() == null) {
            return false;
        }
        return resultField.getName().equals(layer.getPrimaryColumn().getName());
    }
}
