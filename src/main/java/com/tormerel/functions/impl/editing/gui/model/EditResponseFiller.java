/*
 * Collects the edit dialog's data as plain response beans rather than as a rendered GUI. The edit
 * callbacks write fields, field groups, features and display flags into one EditGuiState held by
 * the instance. There are two exceptions: onEditStart sets the geometry-editing flags on the
 * response directly, and GET_VALUES fills an EDIT_VALUES_Client response on the spot. execute
 * later copies the collected state into the response according to its concrete type, so it sees
 * only what the callbacks stored before it runs.
 */
package com.tormerel.functions.impl.editing.gui.model;

import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.comm.beans.wocomm_cs.GET_FIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Feature;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Field;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_EDIT_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.field.fake.NumberedSkField;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.FieldGroup;
import com.tormerel.functions.impl.editing.editability.rules.EditPermissions;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldEditMode;
import com.tormerel.functions.impl.editing.fieldvisibility.groups.EditFieldBuilder;
import com.tormerel.functions.impl.editing.fieldvisibility.groups.FieldGroupMapper;
import com.tormerel.functions.impl.editing.fieldvisibility.groups.ShapeFieldFactory;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.editing.operation.feature.OperationType;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.gui5.catalog.SearchValueLists;

import java.util.EnumSet;
import java.util.List;

public final class EditResponseFiller<Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> extends FeatureEditOperation<Q, R, T> {

    /**
     * Per-instance accumulator that the callbacks fill and that only execute reads; no method
     * shown here clears it.
     */
    private final EditGuiState editGuiState = new EditGuiState();

    public EditResponseFiller(OperationType operationType, EditableLayer<T> layer, Q request, R response, AbstractEditRecord changes, RowIterator matrix, EditAction field) {
        super(operationType, layer, request, response, changes, matrix, field);
    }

    private EditGuiState guiState() {
        return editGuiState;
    }

    /**
     * Only GET_FIELDS_Client and EDIT_FEATURES_Client responses are filled here, and any other
     * response type keeps what the callbacks set. The features branch sends no edit-templates
     * flag, and GET_FIELDS sends no features.
     */
    @Override
    public void execute() {
        final Edit_Response response = getResponse();
        if (response instanceof GET_FIELDS_Client) {
            GET_FIELDS_Client client = (GET_FIELDS_Client) response;
            client.getEdit_Fields().addAll(guiState().getFields());
            client.getEdit_Field_Groups().addAll(guiState().getFieldGroups());
            client.setShow_Symbol_Preview(guiState().getShowSymbolPreview());
            client.setShow_Edit_Templates(guiState().getShowEditTemplates());
        } else
            if (response instanceof EDIT_FEATURES_Client) {
                EDIT_FEATURES_Client emc = (EDIT_FEATURES_Client) response;
                emc.getEdit_Fields().addAll(guiState().getFields());
                // The symbol-preview flag is stamped on each feature here rather than when the
                // feature is built, so every feature gets the value that setLayer stored,
                // whichever callback ran first.
                List<Type_Gui5_Edit_Feature> features = guiState().getFeatures();
                features.stream().forEach(f -> {
                    f.setShow_Symbol_Preview(guiState().getShowSymbolPreview());
                });
                emc.getEdit_Features().addAll(features);
                emc.getEdit_Field_Groups().addAll(guiState().getFieldGroups());
            }
    }

    /**
     * Each group is converted with FieldGroupMapper and appended in list order; an empty list adds
     * nothing.
     */
    @Override
    public void setFields(List<FieldGroup> groups) {
        for (FieldGroup group : groups)
            guiState().addFieldGroup(new FieldGroupMapper(group).toGuiGroup());
    }

    /**
     * Both flags change only when the layer has an optional filter; otherwise they keep whatever
     * EditGuiState holds. A creatable, temporary layer turns both templates and preview on. A
     * non-creatable layer turns templates off and leaves preview unchanged.
     */
    @Override
    public void setLayer(EditableLayer<T> layer) {
        if (layer.getOptionalFilter().isPresent()) {
            boolean isCreatable = layer.isCreatable();
            guiState().setShowEditTemplates(isCreatable);
            if (isCreatable)
                guiState().setShowSymbolPreview(layer.isTemporary());
        }
    }

    /**
     * The original value first passes through the field's filter, using the caller's
     * withRemoteData flag, and the result becomes the GUI field's value; applyFieldValue below
     * skips that step.
     */
    @Override
    public void setFieldValue(EditField<T> field, FieldEditMode serviceMode, Filter2 filter, Object originalValue, boolean withRemoteData) {
        guiState().addField(
            new EditFieldBuilder(
                getLayer(),
                field,
                serviceMode,
                filter,
                field.applyFilterValue(originalValue, filter, withRemoteData),
                getEditAction()).build());
    }

    @Override public void applyFieldValue(EditField<T> field, FieldEditMode serviceMode, Filter2 filter, Object valueToApply) {
        guiState().addField(new EditFieldBuilder(getLayer(), field, serviceMode, filter, valueToApply, getEditAction()).build());

    }

    /**
     * Sets two response flags from the subaction. Sketching is user-switchable only when the tool
     * config allows it and the subaction is not a multi, delete, merge, copy or multipart action.
     * Geometry editing starts on for a null subaction, a split or a multipart cut. For example,
     * SPLIT___FEATURE with a switchable config gives both flags true, and DELETE___FEATURE gives
     * both false. For a null subaction, EnumSet.contains returns false, so canSketch then depends
     * on the config alone.
     */
    @Override
    public void onEditStart() {
        Subaction_List subaction = getRequest().getSubaction();

        EnumSet<Subaction_List> noSketchActions = EnumSet.of(
            Subaction_List.EDIT___MULTIFEATURE,
            Subaction_List.DELETE___FEATURE,
            Subaction_List.MERGE___FEATURE,
            Subaction_List.COPYFROM___FEATURE,
            Subaction_List.COPYFROM___MULTIFEATURE,
            Subaction_List.EXPLODE___MULTIPART___FEATURE,
            Subaction_List.MERGE___MULTIPART___FEATURE,
            Subaction_List.COPY___FEATURE);

        EnumSet<Subaction_List> autoEditStateSetter = EnumSet.of(
            Subaction_List.SPLIT___FEATURE,
            Subaction_List.CUT___MULTIPART___FEATURE);

        boolean canSketch = toolEditConfig().isGeometry_Userswitchable() && !noSketchActions.contains(subaction);
        boolean autoEditState = subaction == null || autoEditStateSetter.contains(subaction);
        getResponse().setGeometry_Editing_Userswitchable(canSketch);
        getResponse().setGeometry_Editing_Default_On(autoEditState);
    }

    /**
     * Read from the current group project's configuration on every call, not cached.
     */
    private static TOOL_EDIT_Config toolEditConfig() {
        return GroupProjectSession.requireGroupProject().getProjectConfig().getConfig(TOOL_EDIT_Config.class);
    }

    /**
     * Branches are tested in order and only the first match runs. GET_FIELDS and the template
     * types therefore take their own branch even if they are queryable, and GET_VALUES is reached
     * only when it is not queryable. Types matching no branch add nothing.
     */
    @Override
    public void onEditEnd() {
        if (getOperationType() == OperationType.GET_FIELDS)
            attachFeatureSource();
        else if (getOperationType() == OperationType.GET_TEMPLATE_FEATURES)
            addTemplateFeatures();
        else if (getOperationType() == OperationType.GET_TEMPLATE_FEATURE)
            addTemplateFeature();
        else if (getOperationType().isQueryable())
            addGeometryFeatures();
        else if (getOperationType() == OperationType.GET_VALUES)
            addValueChoices();
    }

    @Override
    public void onEditRollback() {
        //Nothing to do
    }
    
    @Override public void onEditCommit(){
        //Nothing to do
    }

    /**
     * Without a cursor nothing is added. After reset, the do-while handles the current row before
     * calling next, adding one feature per row until next returns false. Each row is cast to
     * FeatureGeometryProvider so its geometry is included; no index is set.
     */
    private void addTemplateFeature() {
        RowIterator matrix = getCursor();
        if (matrix == null)
            return;
        DataColumn keyfield = matrix.getDataSet().getPrimaryColumn();
        DataColumn displayValue = displayColumn();
        matrix.reset();
        do {
            ValueSource r = matrix.current();
            Type_Gui5_Edit_Feature feature = createFeature(keyfield,
                                                           displayValue,
                                                           r,
                                                           ((FeatureGeometryProvider) r).getFeatureDescription(),
                                                           null);
            guiState().addFeature(feature);
        } while (matrix.next());
    }

    /**
     * The key is the key column's text, and the alias is the display column's value
     * (String.valueOf turns null into "null"). Geometry is set only when a description is given.
     * In a multi-edit request every feature's geometry is unchangeable; otherwise EditPermissions
     * decides per row.
     */
    private Type_Gui5_Edit_Feature createFeature(DataColumn keyfield, DataColumn displayValue, ValueSource r, FeatureDescription fd, Integer index) {
        Type_Gui5_Edit_Feature feature = new Type_Gui5_Edit_Feature();
        String key = r.evaluate(keyfield).toString();
        feature.setId_Feature(key);
        String display = String.valueOf(r.evaluate(displayValue));
        feature.setAlias(display);
        if (null != fd) {
            String geometryCoords = geometryToString(fd);
            feature.setGeometry(geometryCoords);
        }
        feature.setIndex(index);
        if (isMultiEdit(getRequest())) {
            feature.setIs_Geometry_Changeable(false);
        } else {
            feature.setIs_Geometry_Changeable(EditPermissions.canChange(getLayer(), r));
        }
        return feature;
    }

    /**
     * @param op the request
     * @return true if the layer allows multi edit and a multi-feature operation is requested.
     */
    private boolean isMultiEdit(Q op) {
        // Both conditions are needed: a multi-feature subaction on a layer without multi edit still checks
        // per-row permissions.
        return (op.getSubaction() == Subaction_List.EDIT___MULTIFEATURE ||
                op.getSubaction() == Subaction_List.COPYFROM___MULTIFEATURE)
               && getLayer().isMultiEditEnabled();
    }

    /**
     * Same row loop as addTemplateFeature but without geometry, so rows are not cast and each
     * feature holds only key, alias and the changeable flag.
     */
    private void addTemplateFeatures() {
        RowIterator matrix = getCursor();
        if (matrix == null)
            return;
        DataColumn keyfield = matrix.getDataSet().getPrimaryColumn();
        DataColumn displayValue = displayColumn();
        matrix.reset();
        do {
            guiState().addFeature(createFeature(keyfield, displayValue, matrix.current(), null, null));
        } while (matrix.next());
    }

    /**
     * Like addTemplateFeature, but each feature also takes its index from the numbered fake field.
     */
    private void addGeometryFeatures() {
        RowIterator matrix = getCursor();
        if (matrix == null)
            return;
        DataColumn keyfield = matrix.getDataSet().getPrimaryColumn();
        DataColumn displayValue = displayColumn();
        NumberedSkField numbered = FakeFieldConstants.NUMBERED_SK_FIELD;
        matrix.reset();
        do {
            ValueSource r = matrix.current();
            Integer number = null;
            // The value is converted through its text, so a stored 3 becomes "3" and then index 3.
            // A missing value leaves the index null, and text that is not an integer makes
            // Integer.valueOf throw NumberFormatException.
            if (r.evaluate(numbered) != null) {
                String n = String.valueOf(r.evaluate(numbered));
                number = Integer.valueOf(n);
            }
            guiState().addFeature(createFeature(keyfield,
                                                displayValue,
                                                r,
                                                ((FeatureGeometryProvider) r).getFeatureDescription(),
                                                number));
        } while (matrix.next());
    }

    /**
     * Casts the response to EDIT_VALUES_Client, so another response type fails with
     * ClassCastException. The field is returned under the id the response already carries. Each
     * row gives one choice, with column 0 as the value and column 1 as the label; the field is
     * attached first and then filled through the same object.
     */
    private void addValueChoices() {
        EDIT_VALUES_Client evc = (EDIT_VALUES_Client) getResponse();
        List<String[]> values = SearchValueLists.toSearchValueRows(getCursor());
        Type_Gui5_Edit_Field field = new Type_Gui5_Edit_Field();
        field.setId_Field(evc.getFieldid());
        evc.setData_Core(field);
        for (String[] row : values) {
            Type_Gui5_Choice choice = new Type_Gui5_Choice();
            choice.setValue(row[0]);
            choice.setLabel(row[1]);
            field.getValues().add(choice);
        }
    }

    /**
     * Only an EditExtCall record that has a geometry contributes; that geometry becomes a GUI
     * field, which execute later copies into the response's field list.
     */
    private void attachFeatureSource() {
        AbstractEditRecord da = getEditability();
        if (!(da instanceof EditExtCall))
            return;
        EditExtCall dax = (EditExtCall) da;
        if (dax.getGeometry() != null) {
            Type_Gui5_Edit_Field fdf = ShapeFieldFactory.createGeometryField(dax.getGeometry());
            guiState().addField(fdf);
        }
    }

}
