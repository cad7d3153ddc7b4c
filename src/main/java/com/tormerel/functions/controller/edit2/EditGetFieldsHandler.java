/*
 * Builds the field form for editing one layer, prefilled with values and narrowed by filters that
 * depend on each field's parent level. process resolves the layer and picks where prefilled values
 * come from: the stored external edit call when it belongs to this layer, otherwise records kept
 * for the layer id, wrapped as a create call. When nothing supplied column values and the layer is
 * audited, a fresh edit session is created. buildResponse then feeds the layer, each shown field
 * with its filter and value, and the field groups into one FeatureEditOperation, calls its
 * lifecycle hooks in a fixed order and renders it. The logger field is set at the start of process
 * and read by the step methods and by subclasses through getLogger, so those assume process has
 * already run.
 */
package com.tormerel.functions.controller.edit2;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_FIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_EDIT_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.data.recordsets.EditRecords;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.editing.operation.feature.OperationType;
import com.tormerel.functions.impl.editing.fieldvisibility.ConfiguredFieldModeResolver;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldEditMode;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldModeStrategy;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.List;

public class EditGetFieldsHandler<T extends ServiceMarker> extends BaseEditController<EDIT_GET_FIELDS_Client, GET_FIELDS_Client>
{
    /**
     * Compared with the request's edit action in isReadOnly to choose which editability check
     * applies.
     */
    private static final String createAction = "create";
    /**
     * Set anew by each process call; getLogger returns it, and calling a step method before
     * process would find it null.
     */
    private TimedAction logger;

    @Inject
    public EditGetFieldsHandler(EditorLookup lookup)
    {
        super(lookup);
    }

    @Override
    public EditableLayer<?> getEditData(EDIT_GET_FIELDS_Client request)
    {
        // The base controller resolves the layer; the override then drops stored external values
        // that belong to a different layer, so values left over for another layer are never used
        // here.
        EditableLayer<?> editableLayer = super.getEditData(request);

        invalidateCache(editableLayer);

        return editableLayer;
    }

    /**
     * Does nothing when no external call is stored, and keeps the stored call when it belongs to
     * the same layer.
     */
    private static void invalidateCache(EditableLayer<?> editableLayer)
    {
        EditExtCall<?> editCall = ExternalEditSession.getEditValues();

        if (editCall == null) return;

        if (!editCall.getLayer().equals(editableLayer))
        {
            ExternalEditSession.clearEditValues();
        }
    }

    @Override
    public void process(EDIT_GET_FIELDS_Client request, RES_Client response)
    {
        // Unchecked cast: the resolved layer is assumed to carry the handler's feature type T.
        EditableLayer<T> editableLayer = (EditableLayer<T>) getEditData(request);
        logger = new TimedAction("Rendering edit fields for layer " + editableLayer.getLayerName(), Logs.FUNCTIONS_EDITING);

        try
        {
            EditSession<T> editSession = null;
            EditExtCall<T> editCall = ExternalEditSession.getEditValues();

            if (editCall != null)
            {
                // invalid cache -> clear it
                if (!editCall.getLayer().equals(editableLayer))
                {
                    // The stored values are cleared and the local reference is nulled as well, so
                    // the EditRecords fallback below still runs for this layer.
                    ExternalEditSession.clearEditValues();
                    editCall = null;
                }
                else if (!Objects.isVoid(editCall.getColumns()))
                {
                    // the external call is only used as edit session if it specifies column values
                    editSession = editCall;
                }
            }
            // if no value was assigned externally, values are taken from the EditRecords class.
            if (editCall == null)
            {
                // Records kept for this layer id; when found they are wrapped as a CREATE call
                // with no column values, so they supply field values but never become the edit
                // session.
                List callz = EditRecords.get().findRecords(editableLayer.getLayerId());

                if (callz != null)
                {
                    editCall = new EditExtCall<>(editableLayer, EditAction.CREATE, callz, null);
                }
            }

            // An audit session is made only when no external call with column values became the
            // session, so external values take precedence.
            if (editSession == null && editableLayer.isAuditEnabled())
            {
                EditFactory ef = InjectorHolder.getInjector().getInstance(EditFactory.class);
                editSession = ef.createEdit(editableLayer);
            }
            // editSession can still be null here, in which case getFilter returns the empty filter
            // for every field.
            response.setGET_FIELDS(buildResponse(request, editableLayer, editSession, editCall));
        }
        catch (Exception e)
        {
            // Every checked or runtime failure leaves with this one generic message wrapped around
            // the cause.
            throw ThrowableUtil.wrap("failed to process the edit operation", e);
        }
        finally
        {
            // Runs on failure too, so "Done!" is logged even when building the response threw.
            if (logger.isEnabled())
            {
                logger.addMessage("Done!");
                logger.close();
            }
        }
    }

    private GET_FIELDS_Client buildResponse(EDIT_GET_FIELDS_Client request, EditableLayer<T> editableLayer, EditSession<T> editSession, EditExtCall<T> editValues)
    {
        GET_FIELDS_Client result = new GET_FIELDS_Client();
        // The operation fills result in place, so returning result returns what render produced;
        // the final null takes the place of the value list that EditGetValuesHandler passes.
        FeatureEditOperation<EDIT_GET_FIELDS_Client, GET_FIELDS_Client, T> layerEdit = FeatureEditOperation.create(OperationType.GET_FIELDS, editableLayer, request, result, editValues, null);

        applyLayer(editableLayer, layerEdit);
        addFields(editableLayer, editSession, editValues, layerEdit);
        applyLayerBase(editableLayer, layerEdit);
        addGeometryControls(layerEdit);
        setSnapping(layerEdit);
        setComponents(layerEdit);
        renderResponse(layerEdit);

        return result;
    }

    protected static <T extends ServiceMarker> void applyLayerBase(EditableLayer<T> editableLayer, FeatureEditOperation<EDIT_GET_FIELDS_Client, GET_FIELDS_Client, T> optim)
    {
        // Hands the layer's field groups to the operation; buildResponse calls this only after
        // every shown field was applied.
        optim.setFields(editableLayer.getFieldGroups());
    }

    private static <T extends ServiceMarker> void applyLayer(EditableLayer<T> editableLayer, FeatureEditOperation<EDIT_GET_FIELDS_Client, GET_FIELDS_Client, T> optim)
    {
        optim.setLayer(editableLayer);
    }

    protected void addFields(EditableLayer<T> editableLayer, EditSession<T> editSession, EditExtCall<T> editValues, FeatureEditOperation<EDIT_GET_FIELDS_Client, GET_FIELDS_Client, T> optim)
    {
        // The resolver is built once per response with the read-only flag of the current request
        // and decides per field whether it is shown and how.
        FieldModeStrategy fieldRule = new ConfiguredFieldModeResolver<>(editableLayer, isReadOnly(editableLayer), getLogger());

        for (EditField<T> field : editableLayer.getFields())
        {
            FieldEditMode fieldMode = fieldRule.resolve(field);

            // Hidden fields are skipped entirely, so no filter or initial value is computed for
            // them.
            if (!fieldMode.getShown()) continue;

            addField(editableLayer, editSession, editValues, optim, field, fieldMode);
        }
    }

    private void addField(EditableLayer<T> editableLayer, EditSession<T> editSession, EditExtCall<T> editValues, FeatureEditOperation<EDIT_GET_FIELDS_Client, GET_FIELDS_Client, T> optim, EditField<T> field, FieldEditMode fieldMode)
    {
        // The filter is computed first because getFieldValue needs it to convert or narrow the
        // initial value.
        Filter2 filter = getFilter(editableLayer, field, editSession, editValues);
        Object practiceValue = getInitialValue(field, editValues);

        if (getLogger().isEnabled()) getLogger().addMessage("Adding field " + field.getName() + "...");

        // Logged before the value is converted, so a failure in conversion still shows which field
        // was being added.
        optim.applyFieldValue(field, fieldMode, filter, getFieldValue(field, editValues, filter, practiceValue));
    }

    /**
     * Converts the initial value for the field, depending on whether an external call already assigned values to it.
     */
    private Object getFieldValue(EditField<T> field, EditExtCall<T> editValues, Filter2 filter, Object practiceValue)
    {
        // Example: with external values present and a field that has a query, the value goes
        // through toDataValue; with no external call, or a field without a query, it goes through
        // applyFilterValue.
        if (hasExistingValue(field, editValues))
            return field.toDataValue(practiceValue, filter, false);
        else
            return field.applyFilterValue(practiceValue, filter, false);
    }

    /**
     * Whether the field already has values assigned by an external call, judged by the presence of a query rather than by the values.
     */
    private boolean hasExistingValue(EditField<T> field, EditExtCall<T> editValues)
    {
        return editValues != null && field.getQuery() != null;
    }

    protected boolean isReadOnly(EditableLayer<T> editableLayer)
    {
        EDIT_GET_FIELDS_Client request = getRequest();
        // Example: action "create" gives read-only when the layer is not editable; any other
        // action, including a missing one, gives read-only when editing is not allowed. Calling
        // equals on the constant keeps a null action from throwing.
        return createAction.equals(request.getEditaction()) ? !Editability.isEditable(editableLayer) : !Editability.isEditingAllowed(editableLayer);
    }

    private void addGeometryControls(FeatureEditOperation<EDIT_GET_FIELDS_Client, GET_FIELDS_Client, T> optim)
    {
        if (logger.isEnabled()) logger.addMessage("Adding geometry controls (base GUI)...");

        optim.onEditStart();
    }

    private void setSnapping(FeatureEditOperation<EDIT_GET_FIELDS_Client, GET_FIELDS_Client, T> optim)
    {
        if (logger.isEnabled()) logger.addMessage("Setting snapping...");

        // Requires an active group project; the snap distance is read from the project's edit tool
        // configuration.
        TOOL_EDIT_Config editConfig = GroupProjectSession.requireGroupProject().getProjectConfig().getConfig(TOOL_EDIT_Config.class);
        double snapDistance = editConfig.getSnapgrid_Distance();

        // A positive distance triggers onEditRollback, zero or negative triggers onEditCommit;
        // exactly one of the two runs per response.
        if (snapDistance > 0)
        {
            optim.onEditRollback();
        }
        else
        {
            optim.onEditCommit();
        }
    }

    private void setComponents(FeatureEditOperation<EDIT_GET_FIELDS_Client, GET_FIELDS_Client, T> optim)
    {
        if (logger.isEnabled()) logger.addMessage("Setting other components, properties...");

        optim.onEditEnd();
    }

    private void renderResponse(FeatureEditOperation<EDIT_GET_FIELDS_Client, GET_FIELDS_Client, T> optim)
    {
        if (logger.isEnabled()) logger.addMessage("Rendering the GUI response...");

        optim.render();
    }

    private static <T extends ServiceMarker> Filter2 getFilter(EditableLayer<T> editableLayer, EditField<T> field, EditSession<T> editSession, EditExtCall<T> editValues)
    {
        // Root fields (hierarchy index 0 or below) and calls without a session get the empty
        // filter. Example: a field at index 2 is filtered by the values at parent index 1.
        if (editSession == null || field.getHierarchyIndex() <= 0) return ConditionFilter.EMPTY;

        int parentIndex = field.getHierarchyIndex() - 1;

        // External values take precedence over the session as the source of the parent filter.
        return editValues != null
            ? editableLayer.createFilter(parentIndex, editValues)
            : editableLayer.createFilter(parentIndex, editSession);
    }

    /**
     * Initial value of the field: taken from the external call if present, else the field's default value.
     */
    private static <T extends ServiceMarker> Object getInitialValue(EditField<T> field, EditExtCall<T> editValues)
    {
        // The cast assumes every EditField is also a DataColumn; the external value is used even
        // when the field has no query.
        return editValues != null ? editValues.evaluate((DataColumn) field) : field.getDefaultValue();
    }

    protected TimedAction getLogger()
    {
        return logger;
    }
}
