package com.tormerel.functions.impl.editing.copyfrom;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.ResultRow;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.changes.CodedValueResolver;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.changes.EditStrategies;
import com.tormerel.functions.impl.editing.data.changes.EditValueConverter;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.editing.topology.TopologyRelationSet;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

/** Editor session that copies record data from a source layer. */
public class CopyFromFeatureEditor<T extends ServiceMarker> extends EditSession<T>
{
    public CopyFromFeatureEditor(EditableLayer<T> editLayer,
            DisplayableColumnSet selection,
            ValueSource source,
            List<PARAMETER_Client> parameter,
            IPointColl point,
            TopologyRelationSet relations,
            boolean useMatchingFields)
    {
        // No record id is passed: the session starts from copied values, not an existing record.
        super(editLayer, point, relations, (Long) null, EditAction.COPY_FROM);
        initFields(editLayer, selection, source, parameter, useMatchingFields);
    }

    /**
     * Matching fields are added before column fields; the edit strategy is applied last and only
     * when editing is allowed and dialog parameters exist.
     */
    private void initFields(EditableLayer<T> editLayer,
            DisplayableColumnSet columns,
            ValueSource copyFromFeature,
            List<PARAMETER_Client> dialogParameter,
            boolean useMatchingFields)
    {
        resetFields();
        // fields whose dialog parameter carries the "non matching values" text
        if (useMatchingFields)
        {
            // Requires non-null dialog parameters, else this loop fails.
            addMatchingFields(editLayer, columns, copyFromFeature, dialogParameter);
        }
        // add editFields from selection
        addColumnFields(editLayer, columns, copyFromFeature, dialogParameter);
        // check if editing of fields is allowed at all
        if (Editability.isEditingAllowed(editLayer))
        {
            if (dialogParameter != null)
            {
                // use adhoc dialog parameters
                EditStrategies.createEditStrategy(this, useMatchingFields)
                        .applyParameters(true, editLayer.getActionConfig(EditAction.COPY_FROM), dialogParameter);
            }
        }
    }

    private void addMatchingFields(EditableLayer<T> editLayer,
            DisplayableColumnSet columns,
            ValueSource copyFromFeature,
            List<PARAMETER_Client> dialogParameter)
    {
        // resolve columns and add fields
        for (DataColumn column : columns.getColumns())
        {
            if (!hasColumn(editLayer, column.getColumnName()))
            {
                continue;
            }
            // A column gets one field per matching parameter, so duplicate parameter names add it
            // more than once.
            for (PARAMETER_Client param : dialogParameter)
            {
                if (matchesParameter(column, param))
                {
                    LayerField<T> attr = getColumnField(editLayer, column);
                    EditField<T> fld = new EditField<>(editLayer.getResource(), attr, null, new ArrayList<>());
                    Object value = computeFieldValue(copyFromFeature, column, attr, editLayer);
                    getChanges().addField(fld, value);
                }
            }
        }
    }

    private static boolean matchesParameter(DataColumn column, PARAMETER_Client param)
    {
        // Names compare case-insensitively; the value must equal the localized "non matching
        // values" text in the user's language.
        return column.getColumnName().equalsIgnoreCase(param.getName()) && isNonMatchingValue(param.getValue());
    }

    private void addColumnFields(EditableLayer<T> editLayer,
            DisplayableColumnSet columns,
            ValueSource copyFromFeature,
            List<PARAMETER_Client> dialogParameter)
    {
        // primary column is the column that identifies the record in the
        // UserInterface and that should therefore be excluded from selection-
        // copy
        DataColumn primaryColumn = columns.getPrimaryColumn();

        // resolve columns and add fields
        for (DataColumn column : columns.getColumns())
        {
            if (!hasColumn(editLayer, column.getColumnName()))
            {
                continue;
            }
            // Columns already named in the dialog parameters are skipped, so dialog values are not
            // overwritten by copied ones.
            if (isEditableCopyColumn(editLayer, primaryColumn, column) &&
                    // only select, when field was not yet selected
                    !hasParameter(dialogParameter, column.getColumnName()) &&
                    // and not when the column is marked to be ignored
                    !getChanges().isIgnored(column))
            {
                LayerField<T> attr = getColumnField(editLayer, column);
                EditField<T> fld = new EditField<>(editLayer.getResource(), attr, null, new ArrayList<>());
                Object value = computeFieldValue(copyFromFeature, column, attr, editLayer);
                getChanges().addField(fld, value);
            }
        }
    }

    private LayerField<T> getColumnField(EditableLayer<T> editLayer, DataColumn column)
    {
        return (LayerField<T>) editLayer.getResource().getColumn_2(column.getColumnName());
    }

    /**
     * The raw source value is first resolved to its code, then converted to the target field's
     * type.
     */
    private Object computeFieldValue(ValueSource copyFromFeature, DataColumn column, LayerField<T> attr, EditableLayer<T> editLayer)
    {
        // get original value from source selection
        Object value = copyFromFeature.evaluate(column);
        // field used for the conversion of the value
        EditField<T> fld = new EditField<>(editLayer.getResource(), attr, null, new ArrayList<>());
        // resolve its coded value and convert it for the field
        return EditValueConverter.convert(fld, CodedValueResolver.resolveCode(fld, value));
    }

    private static boolean isNonMatchingValue(Object value)
    {
        LanguageResolver langResolver = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
        String nnm = LocalizedMessages.getInstance().translate(langResolver.getUserLanguage(), "EDIT.MULTIEDIT.NON_MATCHING_VALUES", true);
        // String.valueOf makes a null value compare as the text "null".
        return String.valueOf(value).equals(nnm);
    }

    /**
     * Returns true, if the given layer has a corresponding field for the
     * passed column.
     */
    private boolean hasColumn(EditableLayer<T> editLayer, String columnName)
    {
        if (editLayer.getEditField(columnName) == null)
        {
            if (Logs.FUNCTIONS_EDITING.isDebugEnabled())
            {
                Logs.FUNCTIONS_EDITING.debug(
                        "invalid column (" + columnName + ") for layer (" + editLayer.getLayerName() + "). The column will be skipped for CopyFrom edit action.",
                        null);
            }
            return false;
        }
        return true;
    }

    private boolean isEditableCopyColumn(EditableLayer<T> editLayer,
            DataColumn oidDataColumn,
            DataColumn dc)
    {
        // don't want to edit the primary column, if user select a record for
        // copyfrom.
        boolean isOidColumn = dc == oidDataColumn;
        // Safe from null because hasColumn already checked the edit field exists.
        boolean editable = editLayer.getEditField(dc.getColumnName()).isEditable();
        boolean chosenToCopy = getColumnField(editLayer, dc).getCopyFlag().asBoolean();
        return !isOidColumn && editable && chosenToCopy;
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
