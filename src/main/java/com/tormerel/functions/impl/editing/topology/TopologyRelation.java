/*
 * Lists the topology rules that can be checked during editing. Each rule pairs the spatial
 * relation used for the search with a message key for when the rule fails. Each rule also decides,
 * from the number of features found, whether it holds.
 */
package com.tormerel.functions.impl.editing.topology;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;

public enum TopologyRelation {
    /**
     * Any positive count holds; for example, 3 intersecting features pass and 0 fail.
     */
    DOMINANT_INTERSECTING_FEATURE(
            Spatial_Rel_List.INTERSECTS, "SYNTOPO.RELATION.NOT_SATISFIED.LARGEST_INTERSECTING_FEATURE") {
        @Override
        public boolean isSatisfied(int foundCount) {
            return foundCount > 0;
        }
    },
    /**
     * Searches with WITHIN and needs exactly one hit, so both 0 and 2 fail.
     */
    SINGLE_CONTAINING_FEATURE(
            Spatial_Rel_List.WITHIN, "SYNTOPO.RELATION.NOT_SATISFIED.SINGLE_CONTAINING_FEATURE") {
        @Override
        public boolean isSatisfied(int foundCount) {
            return foundCount == 1;
        }
    },
    SINGLE_INTERSECTING_FEATURE(
            Spatial_Rel_List.INTERSECTS, "SYNTOPO.RELATION.NOT_SATISFIED.SINGLE_INTERSECTING_FEATURE") {
        @Override
        public boolean isSatisfied(int foundCount) {
            return foundCount == 1;
        }
    },
    /**
     * Holds only when the intersecting search finds nothing.
     */
    NO_INTERSECTING_FEATURE(
            Spatial_Rel_List.INTERSECTS, "SYNTOPO.RELATION.NOT_SATISFIED.NO_INTERSECTING_FEATURE") {
        @Override
        public boolean isSatisfied(int foundCount) {
            return foundCount == 0;
        }
    },
    /**
     * Also searches with INTERSECTS and needs exactly one hit.
     */
    NEAREST_FEATURE(
            Spatial_Rel_List.INTERSECTS, "SYNTOPO.RELATION.NOT_SATISFIED.NO_NEAREST_FEATURE") {
        @Override
        public boolean isSatisfied(int foundCount) {
            return foundCount == 1;
        }
    };

    private final Spatial_Rel_List spatialRelation;
    private final String message;

    TopologyRelation(Spatial_Rel_List spatialRel, String message) {
        this.spatialRelation = spatialRel;
        this.message = message;
    }

    /**
     * foundCount is the number of features the rule's search found.
     */
    public abstract boolean isSatisfied(int foundCount);

    public String getMessage() {
        return message;
    }

    public Spatial_Rel_List getSpatialRelation() {
        return spatialRelation;
    }

}
