/*
 * Query result backed by a Recordset, using the QUERYRESULT config that Recordset generated. At
 * construction it registers one column per recordset column, each with a newly generated result
 * field config. It keeps the recordset's external application extensions as its result fields.
 */
package com.tormerel.functions.impl.resultset;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.FieldValueConcatenator;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.externalapp.ExternalAppFunction;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.List;

public class RecordsetResult extends AbstractQueryResult
{
    private final List<ExternalAppBase<?, RESULTFIELD_Config>> fieldViews;

    public RecordsetResult(Recordset recordset, QUERYRESULT_Config resultConfig, List<ExternalAppFunction> extensions)
    {
        // The third argument is null and visibility handling is switched off via DONT_USE; the
        // display target comes from the recordset.
        super(recordset, resultConfig, null, recordset.getSource(), VisibilityMode.DONT_USE);

        // initialize all result-fields from recordset
        for (RecordsetColumn column : recordset.getColumns())
        {
            // toResultField creates another config with a new id rather than reusing the one
            // Recordset already added to RESULTFIELDS.
            getOrCreateColumn(column, column.toResultField(resultConfig.getRESULTFIELDS()));
        }

        // Copies the list, so later changes to the recordset's extension list do not affect this
        // result.
        this.fieldViews = new ArrayList<>(extensions);
    }

    @Override
    public String getKey()
    {
        return getContainer().getNewGenIdentifier().toString();
    }

    @Override
    public QueryFilter getFilter()
    {
        return null;
    }

    @Override
    public LAYER_Config getLayerConfig()
    {
        return null;
    }

    @Override
    public boolean isLayerBased()
    {
        // Tied to the Show_Filter_Control flag that Recordset copied from the recordset metadata.
        return getQueryResultConfig().isShow_Filter_Control();
    }

    @Override
    public NamedColumn getFeatureSource()
    {
        return null;
    }

    @Override
    public List<ExternalAppBase<?, RESULTFIELD_Config>> getResultFields()
    {
        return this.fieldViews;
    }

    @Override
    public boolean isIdentifiable()
    {
        return false;
    }

    @Override
    public FieldValueConcatenator getConcatenator()
    {
        return null;
    }

    @Override
    protected ConfigurableColumn<RESULTFIELD_Config> createColumn(DataColumn column, RESULTFIELD_Config config)
    {
        // Column factory for this result: each column becomes a ColumnResultField, which shows the
        // recordset alias as its display name.
        return new ColumnResultField(column, config);
    }

    /**
     * The display value of the result; see {@link #getConcatenator()}.
     */
    @Override
    public FieldValueConcatenator getDefaultValue() {
        // Always null here, since getConcatenator returns null.
        return getConcatenator();
    }
}
