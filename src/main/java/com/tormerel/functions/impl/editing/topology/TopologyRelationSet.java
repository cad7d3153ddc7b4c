/*
 * Holds the topology assignment layers of an edit layer and validates point collections against
 * them. At construction it keeps every layer and, separately, the subset that the current layer
 * access authorizes for spatial selection; with no current access, every layer counts as
 * authorized. validatePoints searches the authorized layers and gives the others a zero-count
 * result. withRequest builds a new set for an edit request, and that new set runs authorization
 * again.
 */
package com.tormerel.functions.impl.editing.topology;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayer;
import com.tormerel.functions.impl.editing.topology.result.SearchResult2;
import com.tormerel.functions.impl.editing.topology.search.Search;
import com.tormerel.functions.impl.editing.topology.search.SearchFactory;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopologyRelationSet implements EditRequestHandler {

    /**
     * Every layer, in the order given, whether authorized or not.
     */
    private final List<TopologyAssignmentLayer> relations;
    /**
     * Checked with contains, and so with equals, in validatePoints.
     */
    private final List<TopologyAssignmentLayer> authorizedRelations;

    TopologyRelationSet(List<TopologyAssignmentLayer> topologyRelations) {
        relations = new ArrayList<>(topologyRelations);
        authorizedRelations = authorizeRelations(topologyRelations);
    }

    private static List<TopologyAssignmentLayer> authorizeRelations(List<TopologyAssignmentLayer> topologyRelations) {
        // With no current layer access there is nothing to check against, so every relation is
        // kept.
        if (LayerAccesses.currentAccess() == null) {
            return new ArrayList<>(topologyRelations);
        }
        return filterAuthorized(topologyRelations);
    }

    private static List<TopologyAssignmentLayer> filterAuthorized(List<TopologyAssignmentLayer> topologyRelations) {
        List<TopologyAssignmentLayer> authorized = new ArrayList<>();
        // The authorized layers are fetched once per set, for the SELECT_SPATIAL action only.
        List<AuthorizableUserLayer> authorizedLayers = LayerAccesses.currentAccess()
                .getAuthorizedLayers(EAuthorizableAction.SELECT_SPATIAL);
        for (TopologyAssignmentLayer topologyRelation : topologyRelations) {
            addIfAuthorized(authorizedLayers, topologyRelation, authorized);
        }
        return authorized;
    }

    private static void addIfAuthorized(List<AuthorizableUserLayer> authorizedLayers,
            TopologyAssignmentLayer topologyRelation, List<TopologyAssignmentLayer> authorized) {
        // Returning on the first match adds a relation at most once, even when several authorized
        // layers match it.
        for (AuthorizableUserLayer authorizedLayer : authorizedLayers) {
            if (matchesLayer(topologyRelation, authorizedLayer)) {
                authorized.add(topologyRelation);
                return;
            }
        }
        if (Logs.AUTHORIZATION.isDebugEnabled()) {
            Logs.AUTHORIZATION.debug("skipping topology layer (" + topologyRelation
                    + "), because its userlayer was not found in the list of authorized resources");
        }
    }

    private static boolean matchesLayer(TopologyAssignmentLayer topologyRelation,
            AuthorizableUserLayer authorizedLayer) {
        // Matches by service layer equality, so the relation's user layer object need not be the
        // authorized one.
        return topologyRelation.getUserLayer().getServiceLayer().equals(authorizedLayer.getServiceLayer());
    }

    /**
     * Each relation is rebound to the request, and the new set's constructor checks authorization
     * against the layer access current at that time.
     */
    public TopologyRelationSet withRequest(Edit_Request currentEditRequest) {
        List<TopologyAssignmentLayer> requestHandlers = new ArrayList<>();
        for (TopologyAssignmentLayer topologyRelation : relations) {
            requestHandlers.add(topologyRelation.withRequest(currentEditRequest));
        }
        return new TopologyRelationSet(requestHandlers);
    }

    public List<SearchResult2> validatePoints(IPointColl points) {
        List<SearchResult2> listResult = new ArrayList<>();
        for (TopologyAssignmentLayer topologyRelation : relations) {
            // A search is created even for unauthorized relations, because it also builds their
            // zero-count result.
            Search topologyRelationSearch = SearchFactory.create(topologyRelation);
            //TopologyLayers in the Collection has already been filtered according to the user's authorization
            if (authorizedRelations.contains(topologyRelation)) {
                // Layer is authorized, user can perform the search
                listResult.addAll(topologyRelationSearch.search(points));
            } else {//User is not authorized
                // An unauthorized layer reports as if zero features were found rather than being
                // left out of the results.
                listResult.addAll(topologyRelationSearch.resultWithCount(0));
            }
        }
        return listResult;
    }

    @Override
    public Set<String> keys() {
        // Union of every relation's keys, so a key shared by several relations appears once.
        Set<String> assignedRelationKeys = new HashSet<>();
        for (TopologyAssignmentLayer relation : relations) {
            assignedRelationKeys.addAll(relation.keys());
        }
        return assignedRelationKeys;
    }

    @Override
    public EditRequestHandler forRequest(Edit_Request currentEditRequest) {
        return withRequest(currentEditRequest);
    }
}
