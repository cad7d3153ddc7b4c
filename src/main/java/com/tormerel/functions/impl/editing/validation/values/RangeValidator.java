/*
 * Checks each edited value against a numeric range. The field's own range domain wins; otherwise
 * the range comes from subtype-dependent domains picked by the record's subtype. The subtype comes
 * from the session if it edits the subtype field, else from the stored record found by the oids. A
 * value outside the range throws InvalidValueException with INVALID_OUT_OF_RANGE and the range
 * text.
 */
package com.tormerel.functions.impl.editing.validation.values;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.agsrest.model.fields.domains.RangeDomain;
import com.tormerel.functions.geoserver.agsrest.model.fields.domains.SubtypeRangeDomains;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Range;

public class RangeValidator {
    private RangeValidator() {
    }

    /**
     * The oids name the stored records being edited. They are used only when a column's range
     * depends on a subtype that the session doesn't edit.
     */
    public static void validateRanges(EditableLayer<?> editableLayer, EditSession<?> editSession, List<String> oids) {
        for (EditField column : editSession.getColumns()) {
            checkRange(editableLayer, column, editSession, oids);
        }
    }

    private static void checkRange(EditableLayer<?> editableLayer, EditField<?> column, EditSession<?> editSession, List<String> oids) {
        final Range<Double> range = rangeFor(editSession, column, editableLayer, oids);
        // A column with neither a field range nor a domain registry isn't range-checked.
        if (range == null) {
            return;
        }
        final Object value = editSession.evaluate((DataColumn) column);
        // Null values skip the check; any other value must be a Number. Range.contains includes
        // both ends, so in [0..100], 100 passes and 150 fails.
        if (value != null) {
            double d = ((Number) value).doubleValue();
            if (!range.contains(d)) {
                throw new InvalidValueException(column, value, CLIENT_ERROR_CODE.INVALID_OUT_OF_RANGE, range.toString());
            }
        }
    }

    private static Range<Double> rangeFor(EditSession<?> editSession, EditField<?> column, EditableLayer<?> editableLayer, List<String> oids) {
        final RangeDomain field = column.getFieldInfo();
        // A range domain on the field itself takes priority over the subtype domains.
        if (field != null) {
            return field.getRange();
        }
        return domainRange(editSession, column, editableLayer, oids);
    }

    // resolves the range from the subtype-dependent domains, using the subtype value of the edit or of the stored record
    private static Range<Double> domainRange(EditSession<?> editSession, EditField<?> column, EditableLayer<?> editableLayer, List<String> oids) {
        final SubtypeRangeDomains registry = column.getDomainRegistry();
        if (registry == null) {
            return null;
        }
        final LayerField<?> subtypeColumn = editableLayer.getResource().getLayerField(registry.getSubtypeField());
        String subtypeValue = null;
        final EditField<?> subtypeField = editSession.getField(registry.getSubtypeField());
        if (editSession.hasColumn(subtypeField.getName9())) {
            // The edited subtype is turned into a string and mapped through resolveCode of the
            // column's value converter; without a converter the subtype becomes null.
            subtypeValue = String.valueOf(editSession.evaluate((DataColumn) subtypeField));
            final ValueConverter converter = ValueConverter.converterOf(subtypeColumn);
            subtypeValue = converter != null ? converter.resolveCode(String.valueOf(subtypeValue)) : null;
        } else if (oids != null && !oids.isEmpty()) {
            // The query asks only for the subtype column, and the first returned record decides
            // the domain, so with several oids the other records' subtypes aren't consulted.
            try {
                final ConfiguredQuery query = new ConfiguredQuery(editableLayer.getResource(), editableLayer.getDataSource2(), oids, false, Arrays.asList(new DataColumn[]{subtypeColumn}));
                subtypeValue = String.valueOf(editableLayer.getResource().query(query).getFirstRecord().getValue(subtypeColumn));
            } catch (Exception e) {
                // The original exception goes to ErrorUtil.handleThrowable; the thrown wrapper
                // carries only the message.
                ErrorUtil.handleThrowable(e);
                throw ThrowableUtil.wrap("Failed to retrieve the record with oid '" + oids + "' to get the suptype value (field '" + registry.getSubtypeField() + "') for checking the range ", (Throwable) null);
            }
        }
        // A null subtype reaches the lookup as the string "null" through String.valueOf.
        final RangeDomain domain = registry.getDomain(String.valueOf(subtypeValue));
        return domain.getRange();
    }
}
