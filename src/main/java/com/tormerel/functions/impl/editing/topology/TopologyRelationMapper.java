/*
 * Maps each topological relation value from the project config one to one onto a TopologyRelation
 * constant.
 */
package com.tormerel.functions.impl.editing.topology;

import com.tormerel.core.config.project.Topological_Relation_List;
import com.tormerel.core.util.ThrowableUtil;

public class TopologyRelationMapper {

    private TopologyRelationMapper() { /* utility class */ }

    public static TopologyRelation toRelation(Topological_Relation_List relation) {
        switch (relation) {
        case DOMINANT___INTERSECTING___FEATURE:
            return TopologyRelation.DOMINANT_INTERSECTING_FEATURE;
        case NEAREST___FEATURE:
            return TopologyRelation.NEAREST_FEATURE;
        case NO___INTERSECTING___FEATURE:
            return TopologyRelation.NO_INTERSECTING_FEATURE;
        case SINGLE___CONTAINING___FEATURE:
            return TopologyRelation.SINGLE_CONTAINING_FEATURE;
        case SINGLE___INTERSECTING___FEATURE:
            return TopologyRelation.SINGLE_INTERSECTING_FEATURE;
        default:
            // Any unlisted value throws what ThrowableUtil.create returns, with the value in the
            // message. A null relation throws NullPointerException at the switch.
            throw ThrowableUtil.create( //
                String.format("failed to resolve corresponding ESyntopoRelation for given config value (%s)", relation));
        }
    }

}
