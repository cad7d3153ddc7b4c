/*
 * Answers a change of one trigger field by computing the allowed values of every field below it in
 * the field hierarchy. handle finds the trigger field by id, builds an edit session from the
 * request parameters, and for each later field derives a value list filtered at the trigger's
 * level and the request's edit action. A GET_VALUES operation writes each list into its own
 * EDIT_VALUES entry, which is appended to the response in hierarchy order.
 */
package com.tormerel.functions.controller.edit2;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.editing.operation.feature.OperationType;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.List;

public class EditGetValuesHandler<T extends ServiceMarker> extends BaseEditController<EDIT_GET_VALUES_Client, EDIT_VALUES_Client>
{
    @Inject
    public EditGetValuesHandler(EditorLookup lookup)
    {
        super(lookup);
    }

    @Override
    public void handle(EDIT_GET_VALUES_Client req, RES_Client resp)
    {
        try
        {
            // Unchecked cast: the resolved layer is assumed to carry the handler's feature type T.
            EditableLayer<T> editData = (EditableLayer<T>) getEditData(req);
            EditField<T> field = editData.getField(req.getFieldid());

            if (field == null)
            {
                // An unknown field id stops the request before any edit session is built.
                throw ThrowableUtil.wrap("failed to identify trigger field (fieldid: " + req.getFieldid() + ")", (Throwable) null);
            }

            EditFactory ef = InjectorHolder.getInjector().getInstance(EditFactory.class);
            // The session holds the values the client sent, which the filters below read.
            EditSession<T> editSession = ef.createEdit(editData, req.getPARAMETERS(), null);

            // Example: a trigger at hierarchy index 1 yields the fields from index 2 onward; the
            // trigger itself is excluded.
            List<EditField<T>> subsequentFields = editData.getFieldsFrom(field.getHierarchyIndex() + 1);

            for (EditField<T> subseqField : subsequentFields)
            {
                EDIT_VALUES_Client editValues = new EDIT_VALUES_Client();
                editValues.setFieldid(String.valueOf(subseqField.getIdentifier()));

                // Every dependent field is filtered at the trigger's level, not at its own parent
                // level.
                Filter2 filter = editData.createFilter(field.getHierarchyIndex(), editSession);
                ValueList filterResult = subseqField.buildFilterWithRule(filter, EditAction.fromName(req.getEditaction()));

                FeatureEditOperation<EDIT_GET_VALUES_Client, EDIT_VALUES_Client, T> operation = FeatureEditOperation.create(OperationType.GET_VALUES, editData, req, editValues, null, filterResult);
                // Only the end hook runs; it writes the filtered values into editValues.
                operation.onEditEnd();

                resp.getEDIT_VALUES().add(editValues);
            }
        }
        catch (Exception e)
        {
            throw ThrowableUtil.wrap("failed to process the edit operation [EDIT_GET_VALUES]", e);
        }
    }
}
