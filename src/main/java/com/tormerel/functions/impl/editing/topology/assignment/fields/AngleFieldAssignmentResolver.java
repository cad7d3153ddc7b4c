/*
 * Builds the optional assignment that writes a computed angle into an edit-layer field. resolve
 * reads the angle section of the layer configuration and looks up the configured input field on
 * the edit layer's spatial layer. It pairs that field, as target, with an AngleFakeField whose
 * angular reference comes from AngularReferenceMapper.
 */
package com.tormerel.functions.impl.editing.topology.assignment.fields;

import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config;
import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_LAYER_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.field.fake.AngleFakeField;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.ArrayList;
import java.util.Optional;

class AngleFieldAssignmentResolver<T extends ServiceMarker> {

    private final TOPOLOGY_ASSIGNMENT_LAYER_Config layerConfig;
    private final EditableLayer<T> editLayer;

    AngleFieldAssignmentResolver(TOPOLOGY_ASSIGNMENT_LAYER_Config layerConfig, EditableLayer<T> editLayer) {
        this.layerConfig = layerConfig;
        this.editLayer = editLayer;
    }

    /**
     * Returns empty when there is no layer configuration or it has no angle section; a configured
     * but missing target field throws instead.
     */
    Optional<FieldAssignment> resolve() {
        TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config config = getAngleConfig();
        if (null == config) {
            return Optional.empty();
        }

        INPUTFIELD_Config targetFieldConfig = (INPUTFIELD_Config) config.getRef_Inputfield();
        SpatialLayer layer = editLayer.getResource().getSpatialLayer();
        LayerField inputField = layer.getColumn_2(String.valueOf(targetFieldConfig.getInputfield()));
        if (inputField == null) {
            throw targetFieldError(targetFieldConfig);
        }
        EditField editField = new EditField<>(layer, inputField, targetFieldConfig, new ArrayList<>());

        // The source is a fake field carrying only the angular reference, not a column of the
        // source layer.
        return Optional.of(new FieldAssignment(new AngleFakeField(AngularReferenceMapper.toAngularReference(config)), editField));
    }

    private UncheckedException targetFieldError(INPUTFIELD_Config inputFieldConfig) {
        return ThrowableUtil.create(String.format("failed to get target field from edit layer for the given input field config (userLayer: %s, target field name: %s)",
                        editLayer.getIdentifier(), inputFieldConfig.getInputfield()));
    }

    /**
     * Null-safe accessor, so a missing layer configuration is treated like one without an angle
     * section.
     */
    private TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config getAngleConfig() {
        if (layerConfig == null) {
            return null;
        }

        return layerConfig.getTOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD();
    }
}
