/*
 * Builds, once and on demand, the list of template layers that an editable layer may copy features
 * from. The first call to getLayersWithTemplates runs loadLayers. It walks the template entries in
 * the edit configuration, resolves each entry to an available layer and turns it into a
 * TemplateLayer through createTemplateLayer. The resulting list is cached for later calls.
 * createTemplateLayer checks that the geometry types match and pairs compatible editable columns
 * through findCompatibleColumns. On a mismatch or any exception it disables the config entry with
 * an error code instead of returning a layer.
 */
package com.tormerel.functions.impl.editing.templates;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.COPY_FROM_LAYER_WITH_TEMPLATE_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.unit.angle.Angles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LayerTemplatesLoader {

    private final EditableLayer<?> userLayer;
    /**
     * Null until the first load and never null afterwards, since loadLayers assigns an empty list
     * before any early return; that keeps the load from running twice.
     */
    private List<TemplateLayer> layersWithTemplates;
    private final List<AuthorizableUserLayer> availableLayers;

    public LayerTemplatesLoader(EditableLayer<?> userLayerEdit, Collection<AuthorizableUserLayer> availableLayers) {
        this.userLayer = userLayerEdit;
        // Copied, so later changes to the caller's collection do not change which layers can be
        // matched; a null collection throws.
        this.availableLayers = new ArrayList<>(availableLayers);
    }

    private void loadLayers() {

        this.layersWithTemplates = new ArrayList<>();

        // Without a template section, the loader yields an empty list.
        if (this.userLayer.getEditConfig().getCOPY_FROM_LAYERS_WITH_TEMPLATES() == null) {
            return;
        }

        // Resolved once before the loop so each template layer can be compared with it. It is null
        // when no mapping can be built from the section; in that case no template layer is marked
        // editable.
        final AuthorizableUserLayer copyFromLayer = findCopyFromLayer();

        // Try-with-resources closes the timed action after the loop; messages about skipped layers
        // are added to it along the way.
        try (TimedAction timedAction = new TimedAction("Initializing layers with templates for copying from, on layer " + this.userLayer.getIdentifier(), Logs.FUNCTIONS_EDITING)) {

            for (COPY_FROM_LAYER_WITH_TEMPLATE_Config layerWithTemplate : this.userLayer.getEditConfig().getCOPY_FROM_LAYERS_WITH_TEMPLATES().getCOPY_FROM_LAYER_WITH_TEMPLATES()) {

                // Entries whose mapping cannot be created are skipped without a message.
                Optional<LayerMapping> layerWithTemplateMapping = LayerMappingFactory.createOptional(layerWithTemplate);
                if (!layerWithTemplateMapping.isPresent())
                    continue;

                // The name check runs against every project layer for any action, but the layer
                // actually used is looked up among the available layers. A layer that exists in
                // the project but is not available therefore produces a message instead of a
                // template.
                for (AuthorizableUserLayer availableAuthorizable : LayerAccesses.currentAccess().forProject(EAuthorizableAction.ANY)) {
                    if (UserLayerUtils.isNamed(availableAuthorizable, layerWithTemplateMapping.get().getLayerIdentifier())) {
                        AuthorizableUserLayer matchingLayer = UserLayerUtils.findMatching(layerWithTemplateMapping.get(), availableLayers);
                        if (matchingLayer == null) {
                            timedAction.addMessage("ignoring layer with template (" + ((LAYERID_MAPPING_Config) layerWithTemplate.getRef_Layerid_Mapping()).getLayer_Identifier() + ") because it could not be found, possibly the user is not allowed to use that layer, or it was excluded at initialization");
                        } else {
                            // A null result means the entry is disabled or unusable, so nothing is
                            // added.
                            TemplateLayer templateLayer = createTemplateLayer(matchingLayer, layerWithTemplate, copyFromLayer, timedAction);
                            if (templateLayer != null) {
                                this.layersWithTemplates.add(templateLayer);
                            }
                        }
                    }
                }
            }
        }
    }

    private AuthorizableUserLayer findCopyFromLayer() {
        // Builds a mapping from the template section itself and searches the available layers with
        // it; orElseGet yields null only when no mapping can be built.
        return LayerMappingFactory.createOptional(this.userLayer.getEditConfig().getCOPY_FROM_LAYERS_WITH_TEMPLATES()).map(mapping -> UserLayerUtils.findMatching(mapping, this.availableLayers)).orElseGet(() -> null);
    }

    private TemplateLayer createTemplateLayer(AuthorizableUserLayer templateLayer, COPY_FROM_LAYER_WITH_TEMPLATE_Config config, AuthorizableUserLayer copyFromLayer, TimedAction timedAction) {
        // Disabled entries are skipped up front, so an entry disabled by an earlier failure yields
        // null without another attempt.
        if (config == null || config.isDisabled())
            return null;

        Exception exception = null;
        String errorMessage = null;
        try {
            SpatialLayer<?> templateResourceLayer = templateLayer.getResource().getSpatialLayer();
            SpatialLayer<?> userResourceLayer = this.userLayer.getResource().getSpatialLayer();

            ShapeType userLayerShapeType = this.userLayer.getEditRules();
            // Templates are only usable when the edit layer's shape type is the same value
            // (compared with ==) as the template layer's geometry type.
            if (userLayerShapeType == templateResourceLayer.getGeometryType()) {
                List compatiblePairOfColumns = findCompatibleColumns(userResourceLayer, templateResourceLayer, this.userLayer);
                // Null when the configured input field is not a column of the template layer.
                LayerField<?> labelColumn = templateResourceLayer.getColumnByName(config.getInputfield());
                // The rotation is configured in degrees. The template layer is marked editable
                // only when it equals the copy-from layer resolved in loadLayers.
                return new TemplateLayer(templateLayer, compatiblePairOfColumns, labelColumn, Angles.fromDegreeValue(config.getDefault_Rotation()), templateLayer.equals(copyFromLayer));
            } else {
                errorMessage = "Incompatible geometry types. Can not copy feature templates from the layer " + templateLayer.toString() + " (" + templateResourceLayer.getGeometryType() + ") to the layer " + this.userLayer.toString() + " (" + userLayerShapeType + ")";
            }
        } catch (Exception e) {
            exception = e;
            errorMessage = "Can not copy feature templates from the layer " + templateLayer.toString() + " to the layer " + this.userLayer.toString();
        }

        // Both failure paths end here. The entry is disabled with the message, the exception (null
        // for a mismatch) and an error code, so later calls stop at the first check.
        if (!config.isDisabled()) {
            config.disable(errorMessage, exception, LOG_ERROR_CODE.EDIT_ACTION_COPY_NOT_POSSIBLE);
        } else if (timedAction != null) {
            timedAction.addMessage(errorMessage);
        }

        return null;
    }

    /**
     * Walks the first layer's columns and keeps each one that also exists by name in the second
     * layer, is editable and is compatible with that same-named column. Example: the first layer
     * has A, B and C and the second has A and C; if B is not editable and C is incompatible, only
     * one entry, for A, is returned.
     */
    private static List<LayerField<? extends ServiceMarker>> findCompatibleColumns(SpatialLayer<?> userLayerResource, SpatialLayer<?> copyFromLayerResource, EditableLayer<?> userLayerEdit) {
        final List<? extends LayerField<?>> copyFromFields = userLayerResource.getColumns();
        // Sized to the column count, which is the upper bound on kept entries.
        final List<LayerField<? extends ServiceMarker>> compatiblePairOfColumns = new ArrayList<>(copyFromFields.size());
        for (LayerField<?> copyFromColumn : copyFromFields) {
            LayerField<?> editColumn = copyFromLayerResource.getColumnByName(copyFromColumn.getName());
            if (editColumn == null || !isEditableColumn(copyFromColumn) || !((LayerField) copyFromColumn).isCompatibleWith(editColumn))
                continue;

            // prefer the edit layer's own field definition if available
            final EditField editField = userLayerEdit.getEditField(copyFromColumn.getName());
            // Without an edit field of that name, the second layer's same-named column is kept.
            if (editField == null) {
                compatiblePairOfColumns.add((LayerField<? extends ServiceMarker>) editColumn);
            } else {
                compatiblePairOfColumns.add(editField);
            }
        }
        return compatiblePairOfColumns;
    }

    private static <T extends ServiceMarker> boolean isEditableColumn(LayerField<T> column) {
        return column.isEditable();
    }

    /**
     * Loads only on the first call; every later call returns the same list instance.
     */
    public List<TemplateLayer> getLayersWithTemplates() {
        if (layersWithTemplates == null) {
            loadLayers();
        }
        return this.layersWithTemplates;
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBldr = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        toStringBldr.append("userLayerEdit", this.userLayer.getIdentifier());
        // Prints null until the layers have been loaded, because toString does not trigger
        // loading.
        toStringBldr.append("layersWithTemplates", this.layersWithTemplates);
        return toStringBldr.toString();
    }
}
