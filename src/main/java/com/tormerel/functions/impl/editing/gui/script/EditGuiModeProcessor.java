/*
 * Renders the edit dialog as a GUI template. The constructor picks one template by operation type.
 * The edit callbacks then change that single rendered GUI in place: they hide buttons, render
 * fields, apply layout and append scripts that run after deserialization. execute embeds the
 * resulting element in the response. GET_VALUES creates no GUI; its rows go straight into an
 * EDIT_VALUES_Client response. FeatureScriptBuilder reads this processor's cursor and layer to
 * write the per-feature script.
 */
package com.tormerel.functions.impl.editing.gui.script;

import com.tormerel.comm.beans.wocomm_cs.EDIT_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Embed;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.TOOL_EDIT_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.FieldGroup;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldEditMode;
import com.tormerel.functions.impl.editing.fieldvisibility.groups.FieldGroupMapper;
import com.tormerel.functions.impl.editing.editfield.render.EditFieldRenderer;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.editing.operation.feature.OperationType;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.gui.builders2.RecordBuilder;

import java.util.List;
import java.util.Locale;

public class EditGuiModeProcessor<Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> extends FeatureEditOperation<Q, R, T> {

    /**
     * The one rendered GUI that every callback edits; it is null only for GET_VALUES.
     */
    private final RenderedGui connection;

    public EditGuiModeProcessor(OperationType operationType, EditableLayer<T> layer, Q request, R response, AbstractEditRecord changes, RowIterator matrix, EditAction field) {
        super(operationType, layer, request, response, changes, matrix, field);
        GuiTemplate template;
        // GET_FIELDS shares the single-feature template. Any type not listed, such as
        // GET_TEMPLATE_FEATURES, ends construction with the thrown exception.
        switch (operationType) {
            case GET_FEATURE_NONE:
                template = GuiTemplate.EDIT_NO_FEATURE;
                connection = TibcoRenderer.createGui(template);
                break;
            case GET_FIELDS:
            case GET_FEATURE_SINGLE:
                template = GuiTemplate.EDIT_SINGLE_FEATURE;
                connection = TibcoRenderer.createGui(template);
                break;
            case GET_FEATURE_MULTIPLE_AT_ONCE:
                template = GuiTemplate.EDIT_MULTIPLE_FEATURES_AT_ONCE;
                connection = TibcoRenderer.createGui(template);
                break;
            case GET_FEATURE_MULTIPLE:
                template = GuiTemplate.EDIT_MULTIPLE_FEATURES;
                connection = TibcoRenderer.createGui(template);
                break;
            case GET_VALUES:
                connection = null;
                break;
            default:
                throw ThrowableUtil.throwNew("unhandled editGuiMode (" + operationType + ")");

        }
    }

    /**
     * Embeds the GUI element carrying every change the callbacks made to it.
     */
    @Override
    public void execute() {
        Get_Guicomponent_Embed any = new Get_Guicomponent_Embed();
        any.setAny(connection.toElement());
        getResponse().setGET_GUICOMPONENT(any);
    }

    /**
     * Hides toolbar buttons by setting their display to "none", depending on the subaction. The
     * checks are independent, so one subaction can match several. COPYFROM___MULTIFEATURE, for
     * example, matches the first two and hides undo, flip, zoom, sketch and reset.
     */
    @Override
    public void onEditStart() {
        ShapeType geometryType = getLayer().getResource().getSpatialLayer().getGeometryType();
        TOOL_EDIT_Config config = GroupProjectSession.requireGroupProject().getProjectConfig().getConfig(TOOL_EDIT_Config.class);
        Subaction_List subaction = getRequest().getSubaction();
        if (subaction == Subaction_List.EDIT___MULTIFEATURE || subaction == Subaction_List.COPYFROM___MULTIFEATURE) {
            connection.findObjectByJsxName("btn_undoedit").getStrings().setJsxdisplay("none");
            connection.findObjectByJsxName("btn_flipfeature").getStrings().setJsxdisplay("none");
            connection.findObjectByJsxName("btn_zoomtoedit").getStrings().setJsxdisplay("none");
            connection.findObjectByJsxName("btn_sketchgeometry").getStrings().setJsxdisplay("none");
        }
        if (subaction == Subaction_List.DELETE___FEATURE || subaction == Subaction_List.MERGE___FEATURE
                                        || subaction == Subaction_List.COPYFROM___FEATURE || subaction == Subaction_List.COPYFROM___MULTIFEATURE
                                        || subaction == Subaction_List.EXPLODE___MULTIPART___FEATURE || subaction == Subaction_List.MERGE___MULTIPART___FEATURE) {
            connection.findObjectByJsxName("btn_undoedit").getStrings().setJsxdisplay("none");
            connection.findObjectByJsxName("btn_resetedit").getStrings().setJsxdisplay("none");
            connection.findObjectByJsxName("btn_flipfeature").getStrings().setJsxdisplay("none");
        }
        if (subaction == Subaction_List.COPY___FEATURE) {
            connection.findObjectByJsxName("btn_undoedit").getStrings().setJsxdisplay("none");
            connection.findObjectByJsxName("btn_flipfeature").getStrings().setJsxdisplay("none");
        }
        // The vertex-edit button is shown only when the config allows switching. Its state is "1"
        // for a null subaction, a split or a multipart cut, matching the geometry-editing default
        // in EditResponseFiller; every other subaction gives "0".
        if (config.isGeometry_Userswitchable()) {
            connection.findObjectByJsxName("btn_vertexedit").getStrings().setJsxdisplay("");
            String state = "0";
            if (subaction == null || subaction == Subaction_List.SPLIT___FEATURE || subaction == Subaction_List.CUT___MULTIPART___FEATURE)
                state = "1";
            connection.findObjectByJsxName("btn_vertexedit").getVariants().setJsxstate(state);
        }
        // Point layers hide the flip button whatever the subaction, and bind the result label's
        // width to a dynamic value.
        if (geometryType == ShapeType.POINT) {
            connection.findObjectByJsxName("btn_flipfeature").getStrings().setJsxdisplay("none");
            connection.findObjectByJsxName("resultlabel_edit").getDynamics().setJsxwidth("@syn_editfieldwidth");
        }
    }

    /**
     * Layout is applied to the GUI only on commit; rollback instead adds a hook-in.
     */
    @Override public void onEditCommit(){
        GuiLayoutHelper.applyLayout(getLayer(), connection);
    }
    
    @Override public void onEditRollback(){
        connection.addHookin(2, null);
    }

    /**
     * Groups are not stored here; the scripts read them from the layer through
     * FieldGroupMapper.toJsonArray.
     */
    @Override
    public void setFields(List<FieldGroup> groups) {
        //Nothing to do
    }

    @Override
    public void setLayer(EditableLayer<T> layer) {
        //Nothing to do
    }

    /**
     * The filter value is always computed with withRemoteData false, whatever the caller passes.
     * The renderer then writes the field straight into the GUI.
     */
    @Override
    public void setFieldValue(EditField<T> field, FieldEditMode serviceMode, Filter2 filter, Object originalValue, boolean withRemoteData) {
        EditFieldRenderer<T> renderer = new EditFieldRenderer<>(
            getLayer(),
            field,
            serviceMode,
            filter,
            field.applyFilterValue(originalValue, filter, false),
            getEditAction());
        renderer.render(connection);
    }

    /**
     * Renders the same way, but uses valueToApply as given, with no filter step.
     */
    @Override
    public void applyFieldValue(EditField<T> field, FieldEditMode serviceMode, Filter2 filter, Object valueToApply) {
        EditFieldRenderer<T> renderer = new EditFieldRenderer<>(getLayer(), field, serviceMode, filter, valueToApply, getEditAction());
        renderer.render(connection);
    }

    /**
     * Each operation type chooses its output; GET_FEATURE_NONE falls to the default and adds
     * nothing.
     */
    @Override
    public void onEditEnd() {
        switch (getOperationType()) {
            case GET_FIELDS:
                sendFieldsScript();
                break;
            case GET_FEATURE_SINGLE:
            case GET_FEATURE_MULTIPLE_AT_ONCE:
                sendMultiEditScript();
                break;
            case GET_FEATURE_MULTIPLE:
                fillFeatureMatrix();
                break;
            case GET_VALUES:
                addValueData();
                break;
            default:
                // Nothing to do
                break;
        }

    }

    /**
     * The geometry enters the script as an unquoted null when absent, or as a quoted coordinate
     * string otherwise. Mobile clients get object literals with feature id, geometry, type and
     * field groups, separated by ";". Other clients get statements that set the ToolEdit session.
     * The type is lowercased with Locale.ENGLISH so the result does not depend on the server's
     * default locale.
     */
    private void sendFieldsScript() {
        String geometry = "null";
        AbstractEditRecord editability = getEditability();
        if (editability instanceof EditExtCall) {
            EditExtCall eea = (EditExtCall) editability;
            if (eea.getGeometry() != null) {
                geometry = "'" + eea.getGeometry().toCoordString(
                    ECoordStringParams.DEFAULT,
                    CoordFormat.full()) + "'";
            }
        }
        String script;
        GuiResolver resolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
        if (resolver.isMobile()) {
            script = "{ featureid: null,"
                     + " initialgeometry: " + geometry + ","
                     + " featuretype: '" + getLayer().getResource().getSpatialLayer().getGeometryType().toServiceType().toString().toLowerCase(Locale.ENGLISH) + "'};"
                     + "{edit_field_groups: " + FieldGroupMapper.toJsonArray(getLayer().getFieldGroups()) + "}";
        } else {
            script = "var es = tools.ToolEdit.session;"
                     + " es.featureid = null;"
                     + " es.type = '" + getLayer().getResource().getSpatialLayer().getGeometryType().toServiceType().toString().toLowerCase(Locale.ENGLISH) + "';"
                     + " es.initialgeometry = " + geometry + ";";
        }
        TibcoRenderer.appendOnAfterDeserialize(connection, script);
    }

    /**
     * The builder reads this processor's cursor rows, and its script runs after the GUI is
     * deserialized.
     */
    private void sendMultiEditScript() {
        FeatureScriptBuilder script = new FeatureScriptBuilder(this);
        TibcoRenderer.appendOnAfterDeserialize(connection, script.build());
    }

    /**
     * When Objects.isVoid reports the cursor as void, no records are sent and the response is
     * flagged as having too many values. Otherwise the cursor is converted to client records.
     */
    public void addValueData() {
        RowIterator matrix = getCursor();
        EDIT_VALUES_Client any = (EDIT_VALUES_Client) getResponse();
        if (!Objects.isVoid(matrix)) {
            any.setData(RecordBuilder.toClientRecords(matrix));
        } else
            any.setHas_Too_Many_Values(true);
    }

    /**
     * The delete subaction shows the selection checkbox column, a four-row layout, and the
     * multi-delete message and button. An HTML client issuing EDIT___FEATURE on a multi-edit layer
     * gets the same layout with the multi-edit message and button. In every case the feature
     * matrix is filled from the results as feature index records.
     */
    public void fillFeatureMatrix() {
        Object_GUI matrix = connection.findObjectByJsxName("features_matrix");
        if (getRequest().getSubaction() == Subaction_List.DELETE___FEATURE) {
            Object_GUI select_cb = connection.findObjectByJsxName("select_cb");
            select_cb.getStrings().setJsxwidth("20");
            select_cb.getStrings().setJsxdisplay("");
            Object_GUI msg = connection.findObjectByJsxName("multiedit_layout");
            msg.getStrings().setJsxrows("55,*,10,30");
            msg = connection.findObjectByJsxName("multiedit_msg");
            msg.getDynamics().setJsxtext("TOOLEDIT.MESSAGE.MULTIDELETE");
            Object_GUI obj = connection.findObjectByJsxName("btn_multidelete");
            obj.getStrings().setJsxdisplay("");
        } else
            if (getLayer().isMultiEditEnabled() && InjectorHolder.getInjector().getInstance(GuiResolver.class).isHtml()
                && getRequest().getSubaction() == Subaction_List.EDIT___FEATURE) {
                Object_GUI select_cb = connection.findObjectByJsxName("select_cb");
                select_cb.getStrings().setJsxwidth("20");
                select_cb.getStrings().setJsxdisplay("");
                Object_GUI msg = connection.findObjectByJsxName("multiedit_layout");
                msg.getStrings().setJsxrows("55,*,10,30");
                msg = connection.findObjectByJsxName("multiedit_msg");
                msg.getDynamics().setJsxtext("TOOLEDIT.MESSAGE.MULTIEDIT");
                Object_GUI obj = connection.findObjectByJsxName("btn_multiedit");
                obj.getStrings().setJsxdisplay("");
            }
        matrix.getStrings().setJsxxml(GuiRecordConverter.toFeatureIndexRecords((List) getResults()).toXML());
    }

}
