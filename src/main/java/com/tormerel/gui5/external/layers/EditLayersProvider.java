/*
 * Builds the tree of edit layers sent to the GUI client and can preselect a layer and features for
 * direct editing from the request. The builder's constructor runs three steps in order. First it
 * mirrors the layer-group tree as edit layers and categories, then it reads the request for either
 * feature ids or an external-edit call, and finally it settles the default edit layer. The request
 * step and the default step share the defaultLayer field, so a layer chosen by the request takes
 * precedence over the fallbacks. Configured layers are matched to GUI beans by an id resolved from
 * each bean.
 */
package com.tormerel.gui5.external.layers;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Direct;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Feature;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Layer;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Layers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.connectivity.layers.editlayer.EditLayerInfo;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.layergroup.LayerGroups;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Provider for edit layers provided to the GUI client (edit toolbar and layer select).
 *
 */
public class EditLayersProvider implements NamedBeanGenerator {
    /**
     * Is called to build the list of edit layers
     * 
     * @param currentClientForProject the current GroupProject
     * @param qr The qr document to process
     * @return The list of edit layers
     */
    public Type_Gui5_Edit_Layers createEditLayers(GroupProject currentClientForProject, Type_Gui5_Qr qr) {
        // TODO use group project
        EditLayersBuilder builder = new EditLayersBuilder(qr);
        // The builder's constructor has already done all the work; the group project argument is
        // not read.
        return builder.getLayers();
    }

    @Override
    public Type_Gui5_Named_Bean build(GroupProject currentClientForProject, Type_Gui5_Qr qr) {
        return createEditLayers(currentClientForProject, qr);
    }

    private class EditLayersBuilder {

        private Type_Gui5_Edit_Layers layers = new Type_Gui5_Edit_Layers();
        /**
         * Set by the request step when it selects a layer; applyDefaultLayer fills it in only
         * while it is still void.
         */
        private StringIdentifier defaultLayer;

        EditLayersBuilder(Type_Gui5_Qr qr) {
            addAllEditLayers();
            processRequest(qr);
            // Must run last, after the request had a chance to set defaultLayer and after the
            // layer list exists for the single-entry fallback.
            applyDefaultLayer();
        }

        Type_Gui5_Edit_Layers getLayers() {
            return this.layers;
        }

        /**
         * Determines the id of the default edit layer
         */
        private void applyDefaultLayer() {
            // The fallback chain is the layer chosen by the request, then the configured default
            // edit layer, then the only top-level entry if the list holds exactly one. For
            // example, with no request layer, no configured default and one entry, that entry's
            // resolved id becomes the default. If all three fail, no default is set.
            if (Objects.isVoid(this.defaultLayer)) {
                this.defaultLayer = EditLayerLookup.getDefaultEditLayerId();
            }

            if (Objects.isVoid(this.defaultLayer) && this.layers.getEdit_Layers().size() == 1) {
                this.defaultLayer = LayerIdResolver.fromEditLayer(this.layers.getEdit_Layers().get(0));
            }

            if (!Objects.isVoid(this.defaultLayer)) {
                this.layers.setDefault_Edit_Layer(this.defaultLayer.toString());
            }
        }

        /**
         * Adds all available edit layers
         */
        private void addAllEditLayers() {
            LayerGroups.getLayerGroups().stream()
                    .map(this::toEditLayer)
                    .forEach(this.layers.getEdit_Layers()::add);
        }

        /**
         * Converts a layer group node into an edit layer or, if it is no edit layer, into a category.
         * 
         * @param group layer group that might contain an edit layer
         * @return edit layer or category
         */
        private Type_Gui5_Edit_Layer toEditLayer(ConnectionOption group) {
            // Each edit layer info goes through a fresh EditLayerMapper; anything else becomes a
            // category whose children are converted by calling back into this method, so
            // categories can nest to any depth.
            if (group instanceof EditLayerInfo) {
                return new EditLayerMapper().map((EditLayerInfo)group);
            }
            return toCategoryLayer(group);
        }

        private Type_Gui5_Edit_Layer toCategoryLayer(ConnectionOption group) {
            Type_Gui5_Edit_Layer container = new Type_Gui5_Edit_Layer();
            container.setValue(String.valueOf(group.getId()));
            container.setLabel(group.getLabel());
            container.setIs_Category(true);
            for (ConnectionOption element: group.getChildren()) {
                container.getEdit_Layers().add(this.toEditLayer(element));
            }
            return container;
        }

        private void processRequest(Type_Gui5_Qr qr) {
            // TODO consider use cases:
            // - featureId: choose edit layer
            String featureIdParam = qr.getPropertyValueByName("featureid");
            if (!StringUtils.isBlank(featureIdParam)) {
                applyFeatureIds(featureIdParam, EditAction.fromName(qr.getPropertyValueByName("action")));
                return;
            }
            String type = qr.getPropertyValueByName("type");
            // Any request type other than ExtEdit, compared case-insensitively, leaves the layer
            // list without a direct edit.
            if (!"ExtEdit".equalsIgnoreCase(type)) {
                return;
            }
            EditExtCall data = ExternalEditSession.getEditValues();
            if (data != null) {
                applyEditSession();
            } else {
                // The error is raised only for the exact spelling ExtEdit; a differently cased
                // type such as extedit with no session values passes silently without a direct
                // edit.
                if (type.equals("ExtEdit")) {
                    throw ThrowableUtil //
                            .create("External edit call cannot be executed, because there are no edit values saved in current session");
                }
            }
        }

        /**
         * Applies the edit values saved in the session by an external edit call.
         */
        private void applyEditSession() {
            EditExtCall data = ExternalEditSession.getEditValues();
            // applyEditableLayer first marks every matching layer with the plain edit action; the
            // loop below then overrides that on the first match with the session's own action,
            // lowercased.
            this.defaultLayer = applyEditableLayer(data.getLayer());
            // The direct edit carries a single feature whose id is the literal ExtEdit rather than
            // real feature keys.
            setDirectEdit(this.defaultLayer, Arrays.asList("ExtEdit"), data.getAction());
            // Only top-level entries and their direct children are searched, and the labeled break
            // stops at the first match at either depth.
            outer: for (Type_Gui5_Edit_Layer layer : (List<Type_Gui5_Edit_Layer>) (List) this.layers.getEdit_Layers()) {
                if (this.matchesLayer(layer, this.defaultLayer)) {
                    layer.setDefault_Edit_Action(data.getAction().getEditAction().value().toLowerCase(Locale.ENGLISH));
                    break;
                }
                for (Type_Gui5_Edit_Layer subLayer : (List<Type_Gui5_Edit_Layer>) (List) layer.getEdit_Layers()) {
                    if (this.matchesLayer(subLayer, this.defaultLayer)) {
                        subLayer.setDefault_Edit_Action(data.getAction().getEditAction().value().toLowerCase(Locale.ENGLISH));
                        break outer;
                    }
                }

            }
        }

        /**
         * Selects the edit layer of the requested features and sets them up for direct editing.
         */
        private void applyFeatureIds(String featureIds, EditAction action) {
            FeatureRecordKey[] keys = RecordKeys.parseAll(featureIds);
            // A void key array means nothing could be parsed from the parameter, and the request
            // is aborted.
            if (Objects.isVoid(keys)) {
                throw ThrowableUtil.wrap("No features resolved from the request", null);
            }
            // Only the first key decides the recordset and thus the edit layer, although every
            // key's feature id is later added to the direct edit.
            final FeatureRecordKey key = keys[0];
            final AbstractSelectionLayer recordset = ClientRecords.get().getRecordset(key);
            if (recordset == null) {
                throw ThrowableUtil.wrap("failed to get recordset with the given key (" + featureIds + ")", null);
            }
            EditableLayer<?> editLayer;
            // Layer configs need a lookup of an edit layer that supports the action, and they fail
            // if none exists. Feature-type configs use the recordset's create handler. Any other
            // config returns without a direct edit and leaves the default to applyDefaultLayer.
            if (recordset.getConfig() instanceof LAYER_Config) {
                editLayer = EditLayerLookup.findEditLayer((LAYER_Config)recordset.getConfig(), action) //
                        .orElseThrow(() -> ThrowableUtil
                                .wrap("failed to get an editable layer for the given key (" + featureIds + ")", null));
            } else if (recordset.getConfig() instanceof FEATURE_TYPE_Config) {
                editLayer = recordset.getCreateHandler();
            } else {
                return;
            }

            List<String> qrids = new ArrayList<>();
            for (FeatureRecordKey id : keys) {
                qrids.add(id.getFeatureKey());
            }
            this.defaultLayer = applyEditableLayer(editLayer);
            setDirectEdit(this.defaultLayer, qrids, action);
        }

        private StringIdentifier applyEditableLayer(EditableLayer<?> editLayer) {
            StringIdentifier layerId = editLayer.getLayerId();
            // Unlike the loop in applyEditSession, every match at the top level or one level down
            // is marked, not just the first.
            for (Type_Gui5_Edit_Layer layer : (List<Type_Gui5_Edit_Layer>) (List) this.layers.getEdit_Layers()) {
                if (this.matchesLayer(layer, layerId)) {
                    layer.setDefault_Edit_Action(Editaction_List.EDIT.value().toLowerCase(Locale.ENGLISH));
                }
                for (Type_Gui5_Edit_Layer subLayer : (List<Type_Gui5_Edit_Layer>) (List) layer.getEdit_Layers()) {
                    if (this.matchesLayer(subLayer, layerId)) {
                        subLayer.setDefault_Edit_Action(Editaction_List.EDIT.value().toLowerCase(Locale.ENGLISH));
                    }
                }
            }
            return layerId;
        }

        private void setDirectEdit(StringIdentifier layer, List<String> qrids, EditAction action) {
            Type_Gui5_Edit_Direct edit = new Type_Gui5_Edit_Direct();
            edit.setLayer(layer.toString());
            for (String qrid : qrids) {
                Type_Gui5_Edit_Feature feature = new Type_Gui5_Edit_Feature();
                feature.setId_Feature(qrid);
                edit.getFeatures().add(feature);
            }
            // The action value is sent unchanged here, while default edit actions on layers are
            // lowercased with the English locale.
            edit.setEdit_Action(action.getEditAction().value());
            this.layers.setDirect_Edit(edit);
        }

        private boolean matchesLayer(Type_Gui5_Edit_Layer layer, StringIdentifier layerId) {
            // Compares against the id that LayerIdResolver derives from the GUI bean, the same
            // resolution applyDefaultLayer uses for its single-entry fallback.
            return layerId.equals(LayerIdResolver.fromEditLayer(layer));
        }
    }
}
