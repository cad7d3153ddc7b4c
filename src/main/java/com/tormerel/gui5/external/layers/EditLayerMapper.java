/*
 * Converts one edit layer description into the GUI edit-layer bean that the client uses for
 * editing. map copies scalar flags and ids directly and delegates the collection-valued parts to
 * helper methods, all of which write into the same result bean held by the mapper. Nested
 * copy-from, template and M-layer entries go through their own small mapper classes, and feature
 * templates are converted one by one so that a failure affects only that template. A null layer or
 * a missing geometry type aborts with IllegalArgumentException.
 */
package com.tormerel.gui5.external.layers;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Feature_Template;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Layer;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Snap_Profiles;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.connectivity.layers.editlayer.EditLayerInfo;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.templates.validation.ValidatedTemplate;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionGui;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.editing.templates.TemplateLayer;
import com.tormerel.gui5.namedbeans.SnapProfilesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * Maps an EditLayerInfo to Type_Gui5_Edit_Layer.
 */
class EditLayerMapper {

    /**
     * The single output bean: map fills and returns it, so calling map twice on one mapper would
     * append to the same lists; EditLayersProvider creates a new mapper for each layer.
     */
    private final Type_Gui5_Edit_Layer result = new Type_Gui5_Edit_Layer();

    public EditLayerMapper() {
    }

    public Type_Gui5_Edit_Layer map(final EditLayerInfo info) {
        if (info == null) {
            throw new IllegalArgumentException("entry is missing!");
        }
        // The string form of the layer id serves as both the bean id and its selection value.
        this.result.setId(info.getIdAsString());
        this.result.setLabel(info.getLabel());
        this.result.setValue(info.getIdAsString());
        setSnapProfiles(info);
        addCopyfromLayers(info);
        addLayersWithTemplates(info);
        addCopyFromMLayers(info);
        addFeatureTemplates(info);
        addEditActions(info);
        // Throws on a missing geometry type, but only after the list-valued parts have already
        // been added to the result.
        setGeometryType(info);
        // Marks this as a real edit layer, as opposed to the category nodes that
        // EditLayersProvider builds for non-edit groups.
        this.result.setIs_Category(false);
        // The layer id is only the initial default action; EditLayersProvider overwrites it for
        // layers targeted by a feature request or an external edit session.
        this.result.setDefault_Edit_Action(info.getLayerId());
        this.result.setVertex_Snap_Tolerance(info.getVertexSnapTolerance());
        this.result.setId_Repmodel(info.getRepModelId());
        this.result.setIs_Dimensioning(info.isFlagged());
        this.result.setIs_Create_Attributes(info.canCreateAttributes());
        this.result.setIs_Create_Geometry(info.canCreateGeometry());
        this.result.setIs_Edit_Attributes(info.canEditAttributes());
        this.result.setIs_Edit_Geometry(info.canEditGeometry());
        this.result.setId_Extcall(info.getEditLayerName());
        this.result.setIs_Simple(info.isManyPointsAllowed());
        this.result.setIs_Allow_Many_Points_Create(info.isManyPointsCreateAllowed());
        this.result.setIs_Multiedit(info.isMultiEditEnabled());
        this.result.setIs_Keep_Position_For_Copyfrom(info.isKeepPositionForCopyFrom());
        this.result.getAffected_Layer_Ids().addAll(info.getAffectedLayers());

        this.result.setHint(info.getEditlayerHintText());

        return this.result;
    }

    /**
     * Adds the edit actions supported by the GUI; unsupported ones are logged and skipped.
     */
    private void addEditActions(final EditLayerInfo info) {
        // Each configured action is converted to the editing enum and checked against the coresyn
        // GUI; only supported ones reach the bean, under their GUI action name, while the others
        // are just logged.
        for (final Editaction_List action : info.getEditActions()) {
            final EditAction editAction = EditAction.fromEditAction(action);
            if (!EditActionGui.isSupportedIn(editAction, EGui.coresyn)) {
                EditActionGui.logRemoval(editAction);
            } else {
                this.result.getEdit_Actions().add(EditActionGui.getEditActionName(editAction));
            }

        }
    }

    private void setGeometryType(final EditLayerInfo info) {
        if (info.getGeometryType2() == null) {
            throw new IllegalArgumentException("geometry type is missing!");
        }
        this.result.setGeometry_Type(info.getGeometryType2().value());
    }

    private void setSnapProfiles(final EditLayerInfo info) {
        // With no snap layers the snap profiles stay unset rather than empty.
        if (CollectionUtils.isEmpty(info.getSnapLayers())) {
            return;
        }
        final Type_Gui5_Snap_Profiles snapProfiles = SnapProfilesBean.convertProfiles(info.getSnapLayers());
        this.result.setSnap_Profiles(snapProfiles);
    }

    private void addFeatureTemplates(final EditLayerInfo info) {
        // A null or empty template list adds nothing, leaving the bean's feature templates as they
        // were.
        if (CollectionUtils.isEmpty(info.getTemplates2())) {
            return;
        }
        this.result.getFeature_Templates().addAll(toFeatureTemplates(info.getTemplates2()));
    }

    private void addCopyfromLayers(final EditLayerInfo info) {
        if (CollectionUtils.isEmpty(info.getCopyFromLayers())) {
            return;
        }
        for (final CopyFromLayer entry : info.getCopyFromLayers()) {
            this.result.getCopyfrom_Layers().add(new CopyfromLayerMapper().map(entry));
        }
    }

    private void addLayersWithTemplates(final EditLayerInfo info) {
        if (CollectionUtils.isEmpty(info.getTemplateLayers())) {
            return;
        }
        for (final TemplateLayer entry : info.getTemplateLayers()) {
            this.result.getLayers_With_Templates().add(new LayerWithTemplatesMapper().map(entry));
        }
    }

    private void addCopyFromMLayers(final EditLayerInfo info) {
        if (CollectionUtils.isEmpty(info.getCopyFromMLayers())) {
            return;
        }
        // This CopyFromLayer is a different class from the one used for the ordinary copy-from
        // layers, hence the fully qualified name.
        for (final com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer entry : info.getCopyFromMLayers()) {
            this.result.getCopy_From_M_Layers().add(new CopyFromMLayerMapper().map(entry));
        }
    }

    /**
     * Converts validated feature templates to gui templates. Templates that fail to convert are
     * logged and skipped. The remaining templates are converted to {@link Type_Gui5_Edit_Feature_Template}
     */
    private static List<Type_Gui5_Edit_Feature_Template> toFeatureTemplates(
            final List<ValidatedTemplate> validatedTemplates) {
        final List<Type_Gui5_Edit_Feature_Template> gvTemplates = new ArrayList<>();
        // One bad template does not abort the layer: any exception from mapping it is logged at
        // debug level with the template name and the loop continues, so the result may hold fewer
        // templates than the input.
        for (final ValidatedTemplate validatedTemplate : validatedTemplates) {
            try {
                gvTemplates.add(map(validatedTemplate));
            } catch (final Exception e) {
                ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, "Ignoring feature template " + validatedTemplate.getName(), e);
            }
        }
        return gvTemplates;
    }

    /**
     * Maps {@link ValidatedTemplate} into {@link Type_Gui5_Edit_Feature_Template}: name, description and
     * the prototype values.
     */
    private static Type_Gui5_Edit_Feature_Template map(final ValidatedTemplate validatedTemplate) {
        final Type_Gui5_Edit_Feature_Template template = new Type_Gui5_Edit_Feature_Template();
        template.setName(validatedTemplate.getName());
        template.setDescription(validatedTemplate.getDescription());
        // Each prototype attribute becomes a label/value choice; for example, a key WIDTH with
        // Integer value 5 yields label WIDTH and value "5" through String.valueOf.
        for (final Map.Entry<String, Object> entry : validatedTemplate.getValues().entrySet()) {
            final Type_Gui5_Choice choice = new Type_Gui5_Choice();
            choice.setLabel(entry.getKey());
            // Null-valued attributes get no choice at all, so the prototype list can be shorter
            // than the value map.
            if (entry.getValue() == null) {
                // attributes without values are skipped
                continue;
            }
            choice.setValue(String.valueOf(entry.getValue()));
            template.getPrototypes().add(choice);
        }
        return template;
    }
}
