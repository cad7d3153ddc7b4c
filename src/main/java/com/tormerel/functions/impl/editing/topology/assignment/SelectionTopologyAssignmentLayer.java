package com.tormerel.functions.impl.editing.topology.assignment;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.topology.EditRequestHandler;
import com.tormerel.functions.impl.editing.topology.TopologyRelation;
import com.tormerel.functions.impl.editing.topology.assignment.fields.FieldAssignments;
import com.tormerel.functions.impl.editing.selection.query.choice.ChoiceFilter;

import java.util.Arrays;
import java.util.List;

/**
 * Decorates the base topological assignment layer with the ability to provide a list of selected features.
 *
 * A null list means no selection.
 * Otherwise the list holds the FIDs selected by the user, as provided by the request.
 *
 */
public class SelectionTopologyAssignmentLayer extends TopologyAssignmentLayer {

    /**
     * Null means no selection; a non-null list is never empty, as withSelection keeps the current
     * instance for an empty selection.
     */
    private final List<String> selectedFieldNames;

    protected SelectionTopologyAssignmentLayer(AuthorizableUserLayer p_userLayer, FieldAssignments assignments, TopologyRelation topologicalRelation, boolean p_assignmentRequired, List<String> selectedFieldNames) {
        super(p_userLayer, assignments, topologicalRelation, p_assignmentRequired);
        this.selectedFieldNames = selectedFieldNames;
    }

    @Override
    public ChoiceFilter createEditor(List<DataColumn> editAttributes) {
        // As in the base class, the layer comes from getUserLayer, so the current authorization applies.
        return new ChoiceFilter(this.getUserLayer(), selectedFieldNames, editAttributes);
    }

    /**
     * Returns a new instance, so the shared layer built by the factory is never changed by a
     * request.
     */
    public SelectionTopologyAssignmentLayer withSelection(Edit_Request request) {
        if (request.getSELECTION() != null) {
            List<String> selection = Arrays.asList(CenterResolver.parseFidset(request.getSELECTION()));

            // An empty parsed selection is treated like no selection.
            if (!selection.isEmpty()) {
                return new SelectionTopologyAssignmentLayer(this.userLayer, this.assignments, this.topologicalRelation, this.assignmentRequired, selection);
            }
        }
        return this;
    }

    @Override
    public TopologyAssignmentLayer withRequest(Edit_Request request) {
        return withSelection(request);
    }


    /**
     * @return {@link SelectionTopologyAssignmentLayer} since a selection can be specified via request
     */
    @Override
    public EditRequestHandler forRequest(Edit_Request request) {
        // Same as withRequest, but typed as handler for callers using the interface.
        return withSelection(request);
    }

}
