/*
 * Formats dates for columns that wrap a source column. The service check and the host lookup go to
 * the wrapped source column, and the audit-field check tests the wrapper itself. Every hook casts
 * the field to ConfigurableColumn, so the field must be one whenever format() gets past the
 * missing-value check.
 */
package com.tormerel.gui.builders2;

import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.editing.data.fields.edit.ChangeDateField;
import com.tormerel.functions.impl.editing.data.fields.edit.CreateDateField;

public class QueryDateFormatter extends DateValueFormatter {

    // ## methods
    ConfigurableColumn<?> getColumn() {
        // Throws ClassCastException if the field set on the formatter is not a ConfigurableColumn.
        return (ConfigurableColumn<?>) getField();
    }

    // ## hooks
    @Override
    protected boolean isServiceField() {
        if ( getFieldType()==null ) { return false; }
        return getFieldType().isEsriPrecisionApplicable( getColumn().getSourceColumn() )
                && getColumn().getSourceColumn() instanceof AbstractField;
    }

    /**
     * The wrapper, not its source column, decides whether this is a create/change date column.
     */
    @Override
    protected boolean isDateField() {
        return getColumn() instanceof ChangeDateField || getColumn() instanceof CreateDateField;
    }

    @Override
    protected RestHost getDateSpec() {
        return HostUtils.getHostOfService( ( (AbstractField) getColumn().getSourceColumn() ) );
    }

}
