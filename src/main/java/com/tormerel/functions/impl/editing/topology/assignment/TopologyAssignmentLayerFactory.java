/*
 * Builds a TopologyAssignmentLayer from a topology assignment configuration, the layer being
 * edited and the candidate user layers. build resolves the configured feature layer and the
 * matching candidate user layer, then derives the field assignments and the topological relation.
 * It validates the relation against the source geometry and picks the selection-capable variant
 * when the source and edit layers share one resource. Every failure along the way surfaces as a
 * wrapped unchecked exception naming the configured layer identifier.
 */
package com.tormerel.functions.impl.editing.topology.assignment;

import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_LAYER_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.topology.TopologyRelation;
import com.tormerel.functions.impl.editing.topology.TopologyRelationMapper;
import com.tormerel.functions.impl.editing.topology.assignment.fields.FieldAssignments;

import java.util.Collection;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * This factory realizes a complex creation process of {@link TopologyAssignmentLayer} instances.
 * Matches the candidate layers against the configured layer to create the corresponding topology assignment layer.
 * 
 * @param <T> type for the editable layer
 */
public class TopologyAssignmentLayerFactory<T extends ServiceMarker> {

    private final TOPOLOGY_ASSIGNMENT_LAYER_Config assignmentConfig;
    private final EditableLayer<T> editLayer;
    private final Collection<AuthorizableUserLayer> userLayers;

    public TopologyAssignmentLayerFactory(TOPOLOGY_ASSIGNMENT_LAYER_Config assignmentConfig, EditableLayer<T> editLayer, Collection<AuthorizableUserLayer> candidateLayers) {
        this.assignmentConfig = assignmentConfig;
        this.editLayer = editLayer;
        this.userLayers = candidateLayers;
    }

    public TopologyAssignmentLayer build() {
        LayerMapping mapping = LayerMappingFactory.create(assignmentConfig);
        try {
            // The configured layer must resolve both to a feature layer here and to one of the
            // candidate user layers below; if either is missing, the build fails.
            SpatialLayer source = LayerResources.getFeatureLayer(mapping);
            if (source == null) {
                throw ThrowableUtil.create("failed to resolve configured layer for the given topology assignment configuration (layer identifier: " + mapping.getLayerIdentifier() + ")");
            }
            AuthorizableUserLayer sourceUserLayer = findSourceLayer(mapping);
            if (sourceUserLayer == null) {
                throw ThrowableUtil.wrapWithCode(
                        "failed to resolve configured source layer for topology assignment (layer id: " + mapping.getLayerIdentifier() + "). " +
                                "Check if the layer is configured in the list " +
                                "of searchable (spatial selectable) layers!", null, LOG_ERROR_CODE.EDIT_TOPOLOGY_ASSIGNMENT_SOURCE_LAYER_NOT_RESOLVED);
            }
            // Building FieldAssignments resolves every configured field and the angle field,
            // throws on unresolvable or incompatible fields, and also validates the relation
            // against the source geometry.
            FieldAssignments assignments = new FieldAssignments(this.assignmentConfig, sourceUserLayer, source, this.editLayer);
            TopologyRelation topological_Relation = TopologyRelationMapper.toRelation(this.assignmentConfig.getTopological_Relation());
            // Any source geometry type other than POLYGON is rejected for
            // SINGLE_CONTAINING_FEATURE.
            if (topological_Relation == TopologyRelation.SINGLE_CONTAINING_FEATURE) {
                ShapeType geometryType = source.getGeometryType();
                if (geometryType != ShapeType.POLYGON) {
                    throw ThrowableUtil.create("source layers geometry type is incompatible with the configured topological relation (topologicalRelation: " + topological_Relation + 
                            ", expected geometry type: " + ShapeType.POLYGON + 
                            ", source layer geometry type: " + geometryType + ")");
                }
            } else if (topological_Relation == TopologyRelation.NO_INTERSECTING_FEATURE && !assignments.isEmpty()) {
                // With NO_INTERSECTING_FEATURE a matching feature never exists, so the configured
                // fields stay unassigned; this is only logged, not rejected, and the message lists
                // them comma-separated.
                String fields = StreamSupport.stream(assignments.spliterator(), false)
                        .map(assignment -> assignment.toString())
                        .collect(Collectors.joining(","));
                
                ThrowableUtil.logWarn(Logs.CONFIG, "the configured topological relation "
                        + "(layer: " + editLayer.getIdentifier() + ", "
                        + "topologicalRelation: " + TopologyRelation.NO_INTERSECTING_FEATURE +
                        ") ensures that NO intersecting features are present. the fields currently configured "
                        + "(" + fields + ") "
                        + "on that layer will therefore never be assigned.", null);
            }
            // When the source layer is the edited layer's own resource, the selection-capable
            // variant is returned with a null selection, which a request can later replace through
            // withSelection.
            if (sourceUserLayer.getResource().equals(editLayer.getResource())) {
                return new SelectionTopologyAssignmentLayer(sourceUserLayer, assignments, topological_Relation, assignmentConfig.isIs_Assignment_Required(), null);
            } else {
                return new TopologyAssignmentLayer(sourceUserLayer, assignments, topological_Relation, assignmentConfig.isIs_Assignment_Required());
            }
        } catch (Exception e) {
            // Any exception from the steps above, including the ones thrown explicitly, is wrapped
            // once more with the layer identifier.
            throw ThrowableUtil.wrap("failed to build (prepare) topological assignment layer (layer id: " + mapping.getLayerIdentifier() + ")", e);
        } 
    }

    /**
     * Returns the first candidate, in the collection's iteration order, whose service layer name
     * equals the name of the mapping's REST layer, or null when none matches.
     */
    private AuthorizableUserLayer findSourceLayer(LayerMapping mapping) {
        String name = mapping.getRestLayer().getName();
        for (AuthorizableUserLayer userLayer : this.userLayers) {
            if (userLayer.getServiceLayerName().equals(name)) {
                return userLayer;
            }
        }
        return null;
    }
}
