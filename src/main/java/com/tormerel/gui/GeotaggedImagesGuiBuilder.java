/*
 * Builds the geotagged-image upload tool GUI from the group project's editable layer and the
 * upload tool configuration. A base template is rendered first. For each layer field that is
 * neither hidden nor a geotag attribute, a field template is filled with the field's label,
 * mandatory marker, name, input type and default value, then hooked into slot 1 of the base. If
 * the layer's representation model config has an id, a script fragment that runs after
 * deserialization passes that id to the client tool.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEOTAGGED_IMAGES_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.fields.lookup.ValueListField;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.gui.builders2.RecordBuilder;
import com.tormerel.gui.propertyhandler.DelegatingHandler;
import com.tormerel.gui5.tools.UploadGeotaggedImageTool;

/**
 * Builds the geo-tagged imaged upload gui. It builds the gui from the configuration.
 */
public class GeotaggedImagesGuiBuilder extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

    /**
     * Both the project and the layer come from the current group project session, so this must run
     * inside such a session.
     */
    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request, DelegatingHandler client) {
        Project project = GroupProjectSession.requireGroupProject().getProject();
        RenderedGui baseGui = TibcoRenderer.createGui(GuiTemplate.TOOL_GEOTAGGEDIMAGES);
        // The layer is looked up for the DISPLAY action, and its fields drive the whole form.
        EditableLayer<?> layer = GroupProjectSession.requireGroupProject().getLayers().getEditableLayer(EAuthorizableAction.DISPLAY);
        // Creates the necessary form fields
        TOOL_UPLOAD_GEOTAGGED_IMAGES_Config config = project.getProjectConfig(TOOL_UPLOAD_GEOTAGGED_IMAGES_Config.class);
        // Counts the fields actually rendered; it is only read after the loop to detect an empty
        // form.
        int fieldNo = 0;
        for (EditField ef : layer.getFields()) {
            if (!UploadGeotaggedImageTool.isGeotaggedAttribute(ef, config) && !ef.isHidden()) {
                // Only allowed field types for the editing form
                fieldNo++;
                // Fields with a field list are always rendered as select field
                ValueList list = ef.buildFilterClause((Filter2) null);
                // A field whose filter clause yields a non-void value list becomes a select box
                // even when its generic type is STRING, so the max-length branch below does not
                // apply to it.
                boolean isList = !Objects.isVoid(list);
                RenderedGui fieldGui = TibcoRenderer.createGui(GuiTemplate.TOOL_GEOTAGGEDIMAGES_FIELD);
                fieldGui.findObjectByJsxName("toolgeotaggedimages_field_label").getStrings().setJsxtext(
                    ef.getDisplayName());
                Object_GUI field = fieldGui.findObjectByJsxName("toolgeotaggedimages_field_id");
                if (ef.isMandatory()) {
                    field.getVariants().setJsxrequired("1");
                    // An empty display value makes the template's mandatory marker visible for
                    // this field.
                    fieldGui.findObjectByJsxName("toolgeotaggedimages_mandatory").getStrings().setJsxdisplay("");
                }
                // The input is named by the field identifier, so values submitted from the form
                // are keyed by identifier rather than by display name.
                field.getStrings().setJsxname(String.valueOf(ef.getIdentifier()));
                field.getStrings().setSyn_Dependant(ef.getDisplayName());
                if (isList) {
                    field.setType("jsx3.gui.Select");
                    field.getStrings().setJsxtype("1");
                    String inputXml = RecordBuilder.toGuiRecords(new ValueListField("", list, "")).toXML();
                    field.getStrings().setJsxxml(inputXml);
                } else if (ef.getGenericType() == EGenericType.STRING) {
                    // The column length is passed as the max length, so the limit shown is
                    // whatever number getColumnLength returns.
                    field.getVariants().setJsxmaxlength(String.valueOf(ef.getColumnLength()));
                }
                // A null default leaves the value null instead of producing the string "null".
                field.getStrings().setJsxvalue(ef.getDefaultValue() == null ? null : String.valueOf(ef.getDefaultValue()));

                baseGui.addHookin(1, fieldGui.getComponent());
            }
        }
        // When every field was skipped, a null hook-in is still added to slot 1.
        if (fieldNo < 1) {
            baseGui.addHookin(1, null);
        }
        String id_RepModel =
            layer.getRepModelConfig() == null ? null : (String) layer.getRepModelConfig().getConfig()
                .getId_Repmodel();
        if (null != id_RepModel) {
            // The id is placed between single quotes in a client-side assignment that runs after
            // the GUI is deserialized.
            String fragment = "tools.ToolGeoTaggedImages.targetRepmodel = '" + id_RepModel + "';";
            ((Serialization_GUI) baseGui.getComponent()).setOnAfterDeserialize(fragment);
        }
        return baseGui;
    }
}
