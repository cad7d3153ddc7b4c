/*
 * Builds the edit-layers bean the GUI receives for a request. A per-request tree builder first
 * converts the layer groups into a tree of categories and layer beans. It then applies the
 * request, which may pick a layer and attach a direct-edit block, either for given features or for
 * an external edit session. Last, it chooses the default layer, and the builder's defaultLayer
 * field carries the request's choice into that step. As a named-bean generator, build delegates to
 * the same path.
 */
package com.tormerel.gui5.editlayer;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Direct;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Feature;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Layer;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Layers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.connectivity.layers.createlayer.EditLayerSummary;
import com.tormerel.core.connectivity.model.LayerTreeEntry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.layergroupbuilder.LayerGroupBuilder;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;
import com.tormerel.functions.impl.editing.data.edittable.EditTableLookup;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class EditLayersProvider implements NamedBeanGenerator {
   public Type_Gui5_Edit_Layers buildEditLayers(GroupProject groupProject, Type_Gui5_Qr qr) {
      EditLayerTreeBuilder builder = new EditLayerTreeBuilder(qr);
      return builder.getLayers();
   }

   @Override
   public Type_Gui5_Named_Bean build(GroupProject groupProject, Type_Gui5_Qr qr) {
      return buildEditLayers(groupProject, qr);
   }


   private class EditLayerTreeBuilder {
      private Type_Gui5_Edit_Layers layers = new Type_Gui5_Edit_Layers();
      private StringIdentifier defaultLayer;

      /**
       * Order matters: the request steps search the loaded layers to mark defaults, and the
       * default step runs last so a layer chosen by the request wins over the lookups.
       */
      EditLayerTreeBuilder(Type_Gui5_Qr qr) {
         this.loadEntries();
         this.applyRequest(qr);
         this.applyDefaultLayer();
      }

      Type_Gui5_Edit_Layers getLayers() {
         return this.layers;
      }

      /**
       * Fallbacks run in order: a layer chosen by the request, then the configured default edit
       * table, then the only entry when the top level holds exactly one. Otherwise no default is
       * set.
       */
      private void applyDefaultLayer() {
         if (Objects.isVoid(this.defaultLayer)) {
            this.defaultLayer = EditTableLookup.getDefaultEditTableId();
         }

         // The count is of top-level entries only, so a single category holding several layers
         // also counts as one entry here.
         if (Objects.isVoid(this.defaultLayer) && this.layers.getEdit_Layers().size() == 1) {
            this.defaultLayer = LayerIdResolver.fromEditLayer(this.layers.getEdit_Layers().get(0));
         }

         if (!Objects.isVoid(this.defaultLayer)) {
            this.layers.setDefault_Edit_Layer(this.defaultLayer.toString());
         }

      }

      private void loadEntries() {
         LayerGroupBuilder.getLayerGroups().stream().map(this::convertEntry).forEach(this.layers.getEdit_Layers()::add);
      }

      private Type_Gui5_Edit_Layer convertEntry(LayerTreeEntry entry) {
         // Summaries become layer beans; any other entry is treated as a category and its children
         // are converted recursively through this method.
         return entry instanceof EditLayerSummary ?new EditLayerMapper().toEditLayer((EditLayerSummary) entry) : this.convertCategory(entry);
      }

      private Type_Gui5_Edit_Layer convertCategory(LayerTreeEntry entry) {
         Type_Gui5_Edit_Layer category = new Type_Gui5_Edit_Layer();
         category.setValue(String.valueOf(entry.getId()));
         category.setLabel(entry.getLabel());
         category.setIs_Category(Boolean.TRUE);

         for(LayerTreeEntry option : entry.getChildren()) {
            category.getEdit_Layers().add(this.convertEntry(option));
         }

         return category;
      }

      /**
       * A non-blank featureid takes precedence; type is read only when it is absent.
       */
      private void applyRequest(Type_Gui5_Qr request) {
         String featureId = request.getPropertyValueByName("featureid");
         if (!StringUtils.isBlank(featureId)) {
            this.loadFeatures(featureId, EditAction.fromName(request.getPropertyValueByName("action")));
         } else {
            String type = request.getPropertyValueByName("type");
            // This check ignores case, but the error below fires only for the exact spelling
            // ExtEdit, so another casing with no saved values returns without change.
            if (!"ExtEdit".equalsIgnoreCase(type)) {
               return;
            }

            if (ExternalEditSession.getEditValues() != null) {
               this.applyExternalEdit();
            } else if (type.equals("ExtEdit")) {
               throw ThrowableUtil.create("External edit call cannot be executed, because there are no edit values saved in current session");
            }

         }
      }

      /**
       * selectLayer first marks every matching layer with EDIT; the loop then overrides the first
       * match, top level before its children, with the session's action.
       */
      private void applyExternalEdit() {
         EditExtCall editValues = ExternalEditSession.getEditValues();
         this.defaultLayer = this.selectLayer(editValues.getLayer());
         // This direct edit carries the single feature id ExtEdit rather than record keys.
         this.applyDirectEdit(this.defaultLayer, Arrays.asList("ExtEdit"), editValues.getAction());

         // The search covers the top level and one level of children only, and the label lets the
         // inner match leave both loops at once.
         layerLoop:
         for(Type_Gui5_Edit_Layer layer : (List<Type_Gui5_Edit_Layer>) (List) this.layers.getEdit_Layers()) {
            if (this.matchesLayer(layer, this.defaultLayer)) {
               // The English locale keeps lower-casing independent of the server's default locale.
               layer.setDefault_Edit_Action(editValues.getAction().toEditactionList().value().toLowerCase(Locale.ENGLISH));
               break;
            }

            for(Type_Gui5_Edit_Layer editLayer : (List<Type_Gui5_Edit_Layer>) (List) layer.getEdit_Layers()) {
               if (this.matchesLayer(editLayer, this.defaultLayer)) {
                  editLayer.setDefault_Edit_Action(editValues.getAction().toEditactionList().value().toLowerCase(Locale.ENGLISH));
                  break layerLoop;
               }
            }
         }

      }

      /**
       * Only the first parsed key decides the recordset and edit table, yet every key's feature id
       * goes into the direct edit.
       */
      private void loadFeatures(String featureId, EditAction action) {
         FeatureRecordKey[] keys = RecordKeys.parseAll(featureId);
         if (Objects.isVoid(keys)) {
            throw ThrowableUtil.wrap("No features resolved from the request", null);
         } else {
            FeatureRecordKey firstRecord = keys[0];
            AbstractSelectionLayer layer = ClientRecords.get().getRecordset(firstRecord);
            if (layer == null) {
               throw ThrowableUtil.wrap("failed to get recordset with the given key (" + featureId + ")", null);
            } else if (!(layer.getConfig() instanceof TABLE_ARCGIS_FEATURESERVICE_Config)) {
               // Recordsets not backed by a feature-service config are left without a direct edit
               // or default layer.
               return;
            }
            FeatureServiceEditLayer editTable = EditTableLookup.findEditTable((TABLE_ARCGIS_FEATURESERVICE_Config) layer.getConfig(), action).orElseThrow(() -> {
               return ThrowableUtil.wrap("failed to get an editable layer for the given key (" + featureId + ")", null);
            });
            List<String> sids = new ArrayList<>();

            for(FeatureRecordKey keyx : keys) {
               sids.add(keyx.getFeatureKey());
            }

            this.defaultLayer = this.selectLayer(editTable);
            this.applyDirectEdit(this.defaultLayer, sids, action);
         }
      }

      /**
       * Marks every entry, at the top level and among direct children, whose resolved id equals
       * the layer's id with the lower-case EDIT action. It returns that id for the caller to store
       * as the default.
       */
      private StringIdentifier selectLayer(EditableLayer<?> fsLayer) {
         StringIdentifier defaultLayer = fsLayer.getLayerId();

         for(Type_Gui5_Edit_Layer layer : (List<Type_Gui5_Edit_Layer>) (List) this.layers.getEdit_Layers()) {
            if (this.matchesLayer(layer, defaultLayer)) {
               layer.setDefault_Edit_Action(Editaction_List.EDIT.value().toLowerCase(Locale.ENGLISH));
            }

            for(Type_Gui5_Edit_Layer cLayer : (List<Type_Gui5_Edit_Layer>) (List) layer.getEdit_Layers()) {
               if (this.matchesLayer(cLayer, defaultLayer)) {
                  cLayer.setDefault_Edit_Action(Editaction_List.EDIT.value().toLowerCase(Locale.ENGLISH));
               }
            }
         }

         return defaultLayer;
      }

      /**
       * Replaces any earlier direct edit on the bean; the action name is sent as-is, unlike the
       * lower-cased default actions.
       */
      private void applyDirectEdit(StringIdentifier layerId, List<String> features, EditAction action) {
         Type_Gui5_Edit_Direct directEdit = new Type_Gui5_Edit_Direct();
         directEdit.setLayer(layerId.toString());

         for(String feature : features) {
            Type_Gui5_Edit_Feature editFeatire = new Type_Gui5_Edit_Feature();
            editFeatire.setId_Feature(feature);
            directEdit.getFeatures().add(editFeatire);
         }

         directEdit.setEdit_Action(action.toEditactionList().value());
         this.layers.setDirect_Edit(directEdit);
      }

      /**
       * Relies on StringIdentifier equality, with the entry's id resolved from the bean itself
       * through LayerIdResolver.
       */
      private boolean matchesLayer(Type_Gui5_Edit_Layer editLayer, StringIdentifier defaultLayer) {
         return defaultLayer.equals(LayerIdResolver.fromEditLayer(editLayer));
      }
   }

   /**
    * The GUI bean of one editable layer or table summary; each call uses a new mapper.
    */
   public static Type_Gui5_Edit_Layer toEditLayer(EditLayerSummary summary) {
      return new EditLayerMapper().toEditLayer(summary);
   }
}
