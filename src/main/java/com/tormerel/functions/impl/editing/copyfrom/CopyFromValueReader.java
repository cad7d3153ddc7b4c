package com.tormerel.functions.impl.editing.copyfrom;

import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.ResultRow;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.lookup.LookupSource;

import java.util.Optional;

/** Edit-session that can be used to get values from a source layer, or mapped value, if present. */
public class CopyFromValueReader<T extends ServiceMarker> extends EditSession<T>
{
    /**
     * Set by the source-loaded callback during construction and read by evaluate.
     */
    private ValueSource row;

    public CopyFromValueReader(ValueSource row, EditableLayer<T> editLayer)
    {
        // use row as original source layer
        super(editLayer, row, true);
    }

    @Override
    protected void onSourceLoaded(ValueSource row)
    {
        // remember row for later checks
        this.row = row;
    }

    // value of the source row, replaced by its code if the field has a lookup source
    @Override
    public Object evaluate(DataColumn column)
    {
        try
        {
            // Columns are matched by name, so rows with a different column order still yield the
            // right value.
            DataColumn rowColumn = resolveColumn(column, row);
            Object value = row.evaluate(rowColumn);
            if (value != null)
            {
                // A non-null source value wins; only a null value falls back to the session's own
                // value.
                return translateValue(value, column);
            }
            // use the value of the edit session
            return super.evaluate(column);
        }
        catch (Exception e)
        {
            if (Logs.FUNCTIONS_EDITING.isDebugEnabled())
            {
                ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, "no value available for field (" + column.getColumnName() + ")", e);
            }
            return null;
        }
    }

    private Object translateValue(Object value, DataColumn column)
    {
        // check if it's a coded value field and if a code was found -> replace
        Optional<LookupSource> lkupOpt = findDomain(column);
        if (lkupOpt.isPresent())
        {
            // When the lookup has no code for the value, the raw value is returned unchanged.
            String code = lkupOpt.get().findCode(value);
            if (code != null)
            {
                // replace by the corresponding code value
                value = code;
            }
        }
        return value;
    }

    private Optional<LookupSource> findDomain(DataColumn column)
    {
        // is coded value, if a domain is configured
        EditField<T> fld = getLayer().getEditField(column.getColumnName());
        if (fld != null)
        {
            // check if coded value source is present
            if (fld.getDomainSource() instanceof LookupSource)
            {
                return Optional.of((LookupSource) fld.getDomainSource());
            }
        }
        return Optional.empty();
    }

    /**
     * In some cases the input row that serves as source for a value evaluation can be of another structure as
     * the expected layer. That means, the row fields are in another order. In that case we should map the
     * DataColumn of the ApplicationLayer to the same column as the InputRow
     */
    protected static DataColumn resolveColumn(DataColumn oldDc, ValueSource row)
    {
        if (row instanceof ResultRow)
        {
            ColumnSet schema = ((ResultRow) row).getSchema();
            DataColumn newDc = schema.getColumn(oldDc.getColumnName());
            if (newDc != null)
            {
                return newDc;
            }
            for (DataColumn dc : schema.getColumns())
            {
                if (dc.getColumnName().equalsIgnoreCase(oldDc.getColumnName()))
                {
                    return dc;
                }
            }
        }
        return oldDc;
    }

}
