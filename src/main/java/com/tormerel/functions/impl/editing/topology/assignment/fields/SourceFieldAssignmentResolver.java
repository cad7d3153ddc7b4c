/*
 * Turns one topology assignment field configuration into a FieldAssignment from a source layer
 * field to an edit-layer field. resolve checks, in order, that a source field name is configured,
 * that the target input field exists on the edit layer, that the source column exists on the
 * source spatial layer, and that the target is compatible in type and length. Only a missing name
 * is tolerated, with a warning and an empty result, while every other failure throws.
 */
package com.tormerel.functions.impl.editing.topology.assignment.fields;

import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_FIELD_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.MultiLogger;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.ArrayList;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

class SourceFieldAssignmentResolver<T extends ServiceMarker> {

        private final AuthorizableUserLayer userLayer;
        private final SpatialLayer<?> geoLayer;
        private final EditableLayer<T> editLayer;

        SourceFieldAssignmentResolver(AuthorizableUserLayer userLayer, SpatialLayer<?> geoLayer, EditableLayer<T> editLayer) {
            this.userLayer = userLayer;
            this.geoLayer = geoLayer;
            this.editLayer = editLayer;
        }

        /**
         * A null configuration yields empty silently; FieldAssignments drops empty results.
         */
        Optional<FieldAssignment> resolve(TOPOLOGY_ASSIGNMENT_FIELD_Config assignmentField) {
            if (assignmentField == null) {
                return Optional.empty();
            }
            String sourceFieldName = assignmentField.getSourcefield();
            // Blank covers null, empty and whitespace-only names; the warning goes to both the
            // configuration and editing logs.
            if (StringUtils.isBlank(sourceFieldName)) {
                new MultiLogger(Logs.CONFIG, Logs.FUNCTIONS_EDITING)
                        .warn(String.format("Topology assignment field is not configured (userLayer: %s)", userLayer.getIdentifier()));
                return Optional.empty();
            }

            INPUTFIELD_Config targetFieldConfig = (INPUTFIELD_Config) assignmentField.getRef_Inputfield();
            SpatialLayer layer = editLayer.getResource().getSpatialLayer();
            // The target is checked before the source, so when both are missing the error names
            // the target field.
            LayerField targetField = layer.getColumn_2(String.valueOf(targetFieldConfig.getInputfield()));
            if (targetField == null) {
                throw targetFieldError(targetFieldConfig);
            }
            LayerField sourceField = resolveSourceColumn(geoLayer, userLayer, sourceFieldName);
            if (sourceField == null) {
                throw sourceFieldError(sourceFieldName);
            }

            // assure the assignments can be performed (compatible type and length)
            EditField editField = new EditField<>(layer, targetField, targetFieldConfig, new ArrayList<>());
            // Compatibility is checked against the spatial-layer column; a mismatch in type or
            // length fails the whole build.
            if (!editField.isCompatibleWith(sourceField)) {
                throw incompatibleFieldsError(sourceField, targetField, layer);
            }

            // The stored source is the user layer's filterable field of the same name, not the
            // LayerField used for the check above.
            return Optional.of(new FieldAssignment(resolveSourceField(userLayer, sourceFieldName), editField));
        }

        /**
         * Any exception from the lookup is wrapped with the user layer and field name; a null
         * result is passed back for resolve to report.
         */
        private static <T extends ServiceMarker> LayerField<T> resolveSourceColumn(SpatialLayer<?> geoLayer, AuthorizableUserLayer userLayer, String sourceFieldName) {
            try {
                return (LayerField<T>) geoLayer.getColumn_2(sourceFieldName);
            } catch (Exception e) {
                throw searchFieldError(userLayer, sourceFieldName, e);
            }
        }

        /**
         * Lookup errors are wrapped the same way as for the source column.
         */
        private static FilterableField resolveSourceField(AuthorizableUserLayer userLayer, String sourceFieldName) {
            try {
                return userLayer.getField(sourceFieldName);
            } catch (Exception e) {
                throw searchFieldError(userLayer, sourceFieldName, e);
            }
        }

        private UncheckedException sourceFieldError(String sourceFieldName) {
            return ThrowableUtil.create(String.format("failed to get source field (userLayer: %s, source field name: %s)",
                        userLayer.getIdentifier(), sourceFieldName));
        }

        private UncheckedException targetFieldError(INPUTFIELD_Config inputFieldConfig) {
            return ThrowableUtil.create(String.format("failed to get target field from edit layer for the given input field config (userLayer: %s, target field name: %s)",
                        editLayer.getIdentifier(), inputFieldConfig.getInputfield()));
        }

        /**
         * Builds the exception with no cause, listing the name, type, length and layer of both
         * fields for diagnosis.
         */
        private UncheckedException incompatibleFieldsError(LayerField<T> sourceField, LayerField<T> targetField, SpatialLayer<T> layer) {
            return ThrowableUtil.wrap(String.format("both source field (name: %s, type: %s, length: %d, layer: %s) " +
                    "and target field (name: %s, type: %s, length: %d, layer: %s) " +
                    "were resolvable for a given topology assignment config, " +
                    "but the field types are incompatible (type or length).",
                    sourceField.getFieldName(), sourceField.getFieldType(), sourceField.getLength(), geoLayer.getName(),
                    targetField.getFieldName(), targetField.getFieldType(), targetField.getLength(), layer.getName()), null);
        }

        /**
         * Shared by both lookups, so the message is identical whichever one failed, with the
         * original exception kept as the cause.
         */
        private static UncheckedException searchFieldError(AuthorizableUserLayer userLayer, String sourceFieldName, Exception e) {
            return ThrowableUtil.wrap(String.format("failed to resolve search field for the given topology assignment field config (userLayer: %s, source field name: %s)",
                    userLayer.getIdentifier(), sourceFieldName), e);
        }
    }
