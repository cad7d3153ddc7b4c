/*
 * Carries the source user layer, its field assignments, the topological relation and the
 * assignment-required flag as one immutable value built by TopologyAssignmentLayerFactory. It
 * answers edit requests through forRequest, which delegates to withRequest, so a subclass changes
 * per-request behaviour by overriding withRequest alone. The base request handling never changes
 * state and returns the same instance. The user layer given to callers and to createEditor is
 * resolved against the current layer access at call time, so the stored layer is returned directly
 * only when no access is active.
 */
package com.tormerel.functions.impl.editing.topology.assignment;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.editing.topology.EditRequestHandler;
import com.tormerel.functions.impl.editing.topology.TopologyRelation;
import com.tormerel.functions.impl.editing.topology.assignment.fields.FieldAssignment;
import com.tormerel.functions.impl.editing.topology.assignment.fields.FieldAssignments;
import com.tormerel.functions.impl.editing.selection.query.choice.ChoiceFilter;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Holds all of the required state to execute topological assignment.
 *
 * A simple (read-only) value object.
 *
 *
 * @see TopologyAssignmentLayerFactory
 */
public class TopologyAssignmentLayer implements EditRequestHandler {

    protected final AuthorizableUserLayer userLayer;
    protected final FieldAssignments assignments;
    protected final TopologyRelation topologicalRelation;
    protected final boolean assignmentRequired;

    protected TopologyAssignmentLayer(AuthorizableUserLayer p_userLayer, FieldAssignments assignments, TopologyRelation topologicalRelation, boolean p_assignmentRequired) {
        this.userLayer = p_userLayer;
        this.assignments = assignments;
        this.topologicalRelation = topologicalRelation;
        this.assignmentRequired = p_assignmentRequired;
    }

    /**
     * The base implementation ignores the request; SelectionTopologyAssignmentLayer overrides it
     * to attach a selection.
     */
    public TopologyAssignmentLayer withRequest(Edit_Request request) {
        return this; // no change
    }

    public FieldAssignments getAssignments() {
        return assignments;
    }

    /**
     * Resolves the stored layer against the current project access for spatial selection. The
     * first authorized layer for which withAuthorization(userLayer) holds wins, otherwise the
     * first one equal to it. With an active access and no match the result is null, so callers
     * must handle null.
     */
    public AuthorizableUserLayer getUserLayer() {
        // case NO authorization
        if (LayerAccesses.currentAccess() == null) {
            return userLayer;
        }

        List<AuthorizableUserLayer> authorizedLayers = LayerAccesses.currentAccess().forProject(EAuthorizableAction.SELECT_SPATIAL);
        // prefer the layer for which the user has authorization
        Optional<AuthorizableUserLayer> authLayer = authorizedLayers.stream()
                .filter(layer -> layer.withAuthorization(userLayer))
                .findFirst();
        if (!authLayer.isPresent()) {
            // otherwise fall back to an equal layer
            authLayer = authorizedLayers.stream()
                    .filter(layer -> layer.equals(userLayer))
                    .findFirst();
        }
        return authLayer.orElseGet(() -> null);
    }

    public TopologyRelation getTopologicalRelation() {
        return topologicalRelation;
    }

    public boolean isAssignmentRequired() {
        return assignmentRequired;
    }

    /**
     * Create a scoped topological assignment editor (an input editor compatible to the choice filter)
     * for a particular editing context. A topological assignment editor provides access to the necessary input editors.
     */
    public ChoiceFilter createEditor(List<DataColumn> editAttributes) {
        // Uses the access-resolved layer and a null selection, so the choice filter is built
        // without preselected features.
        return new ChoiceFilter(this.getUserLayer(), null, editAttributes);
    }

    @Override
    public Set<String> keys() {
        // Collects the target field names of all assignments; two assignments writing the same
        // target field yield a single key.
        Set<String> keys = new HashSet<>();
        for (FieldAssignment assignment : assignments) {
            keys.add(assignment.getTargetFieldName());
        }
        return keys;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("userLayer", userLayer.getLayerName());
        builder.append("assignments", assignments);
        builder.append("topologicalRelation", topologicalRelation);
        builder.append("assigmentRequired", assignmentRequired);
        return builder.toString();
    }

    @Override
    public EditRequestHandler forRequest(Edit_Request request) {
        return this.withRequest(request);
    }

}
