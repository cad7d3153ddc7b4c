/*
 * Holds the ordered list of field assignments for one topology assignment configuration and lets
 * callers iterate it. The constructor first resolves every configured source-to-target field pair
 * through SourceFieldAssignmentResolver and appends the optional angle assignment from
 * AngleFieldAssignmentResolver. It then validates the topological relation against the source
 * geometry. Resolution errors and an incompatible geometry both throw from the constructor, so an
 * instance exists only once these checks have passed.
 */
package com.tormerel.functions.impl.editing.topology.assignment.fields;

import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_FIELD_Config;
import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_LAYER_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.topology.TopologyRelation;
import com.tormerel.functions.impl.editing.topology.TopologyRelationMapper;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class FieldAssignments implements Iterable<FieldAssignment> {

    private final List<FieldAssignment> assignments;

    public FieldAssignments(TOPOLOGY_ASSIGNMENT_LAYER_Config assignmentConfig, AuthorizableUserLayer userLayer, SpatialLayer<?> sourceLayer, EditableLayer<? extends ServiceMarker> editLayer) {
        // Assignments must be collected before validation, because the NO_INTERSECTING_FEATURE
        // check reads them to decide whether to warn.
        this.assignments = collectAssignments(assignmentConfig, userLayer, sourceLayer, editLayer);
        this.validateConfiguration(assignmentConfig, sourceLayer, editLayer);
    }

    @Override
    public Iterator<FieldAssignment> iterator() {
        // Exposes the internal list's iterator directly; iteration follows the order set in
        // collectAssignments.
        return assignments.iterator();
    }

    public boolean isEmpty() {
        return assignments.isEmpty();
    }

    private static <T extends ServiceMarker> List<FieldAssignment> collectAssignments(TOPOLOGY_ASSIGNMENT_LAYER_Config assignmentConfig, AuthorizableUserLayer userLayer, SpatialLayer<?> sourceLayer, EditableLayer<T> editLayer) {
        ArrayList<FieldAssignment> fieldAssignments = new ArrayList<>();

        // The result holds the field assignments in configuration order, then at most one angle
        // assignment last.
        addFieldAssignments(assignmentConfig, userLayer, sourceLayer, editLayer, fieldAssignments);
        addAngleAssignment(assignmentConfig, editLayer, fieldAssignments);

        return fieldAssignments;
    }
    
    private static <T extends ServiceMarker> void addFieldAssignments(TOPOLOGY_ASSIGNMENT_LAYER_Config assignmentConfig, AuthorizableUserLayer userLayer, SpatialLayer<?> sourceLayer, EditableLayer<T> editLayer, List<FieldAssignment> assignments) {
        SourceFieldAssignmentResolver<T> resolver = new SourceFieldAssignmentResolver<>(userLayer, sourceLayer, editLayer);
        // Null field configs and blank source field names resolve to empty and are dropped; the
        // collector appends into the passed list instead of creating a new one.
        assignmentConfig.getTOPOLOGY_ASSIGNMENT_FIELDS()
                .stream()
                .map((TOPOLOGY_ASSIGNMENT_FIELD_Config fieldConfig) -> resolver.resolve(fieldConfig))
                .filter(field -> field.isPresent())
                .map(field -> field.get())
                .collect(Collectors.toCollection(() -> assignments));
    }

    private static <T extends ServiceMarker> void addAngleAssignment(TOPOLOGY_ASSIGNMENT_LAYER_Config assignmentConfig, EditableLayer<T> editLayer, List<FieldAssignment> assignments) {
        AngleFieldAssignmentResolver<T> resolver = new AngleFieldAssignmentResolver<>(assignmentConfig, editLayer);
        // The angle assignment is added only if the configuration has an angle section.
        resolver.resolve().ifPresent(assignments::add);
    }

    /**
     * Rejects SINGLE_CONTAINING_FEATURE for any source geometry other than POLYGON. For
     * NO_INTERSECTING_FEATURE with at least one assignment it only logs a configuration warning,
     * since no intersecting feature means nothing is ever assigned.
     */
    private void validateConfiguration(TOPOLOGY_ASSIGNMENT_LAYER_Config assignmentConfig, SpatialLayer<?> sourceLayer, EditableLayer<? extends ServiceMarker> editLayer) {
        TopologyRelation topological_Relation = TopologyRelationMapper.toRelation(assignmentConfig.getTopological_Relation());
        if (topological_Relation == TopologyRelation.SINGLE_CONTAINING_FEATURE) {
            ShapeType geometryType = sourceLayer.getGeometryType();
            if (geometryType != ShapeType.POLYGON) {
                throw ThrowableUtil.create("source layers geometry type is incompatible with the configured topological relation (topologicalRelation: " + topological_Relation + 
                        ", expected geometry type: " + ShapeType.POLYGON + 
                        ", source layer geometry type: " + geometryType + ")");
            }
        } else if (topological_Relation == TopologyRelation.NO_INTERSECTING_FEATURE && !assignments.isEmpty()) {
            String fields = StringUtil.concatCommaWithBrackets(assignments.stream()
                    .map(assignment -> assignment.toString()).toArray());
            
            ThrowableUtil.logWarn(Logs.CONFIG, "the configured topological relation "
                    + "(layer: " + editLayer.getIdentifier() + ", "
                    + "topologicalRelation: " + TopologyRelation.NO_INTERSECTING_FEATURE +
                    ") ensures that NO intersecting features are present. the fields currently configured "
                    + "(" + fields + ") "
                    + "on that layer will therefore never be assigned.", null);
        }
    }

}
