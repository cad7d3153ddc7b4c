/*
 * Builds a TopologyRelationSet from a topology-assignment config. Each configured assignment layer
 * is turned into a TopologyAssignmentLayer by its own factory, using the shared data source and
 * user layers, and the results are kept in config order. Any exception is wrapped with a
 * setup-failure message, so one failing entry fails the whole build.
 */
package com.tormerel.functions.impl.editing.topology;

import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_LAYERS_Config;
import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_LAYER_Config;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayer;
import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TopologyAssignmentBuilder {

    private final TOPOLOGY_ASSIGNMENT_LAYERS_Config assignmentConfig;
    private final EditableLayer<?> dataSource;
    private final Collection<AuthorizableUserLayer> userLayers;

    public TopologyAssignmentBuilder(TOPOLOGY_ASSIGNMENT_LAYERS_Config assignmentConfig, EditableLayer<?> dataSource,
            Collection<AuthorizableUserLayer> userLayers) {
        this.assignmentConfig = assignmentConfig;
        this.dataSource = dataSource;
        this.userLayers = ListCopier.copy(userLayers);
    }

    public TopologyRelationSet build() {
        try {
            List<TopologyAssignmentLayer> assignments = new ArrayList<>();
            // Every entry gets a fresh factory. The list keeps config order, and the relation set
            // later searches in that order.
            for (TOPOLOGY_ASSIGNMENT_LAYER_Config assignmentLayer : //
                assignmentConfig.getTOPOLOGY_ASSIGNMENT_LAYERS()) {
                assignments.add(new TopologyAssignmentLayerFactory(assignmentLayer, dataSource, userLayers).build());
            }
            return new TopologyRelationSet(assignments);
        } catch (Exception e) {
            // Catches any Exception, including one thrown while reading the config list, and
            // throws whatever ThrowableUtil.wrap returns.
            throw ThrowableUtil.wrap("failed to set up topology assignment as configured", e);
        }
    }
}
