package com.tormerel.core.authorization.info;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.Project2;
import com.tormerel.core.holder.IdentifiableResource;

import java.io.Serializable;
import java.util.Optional;

/**
 * Stores aggregated rights for later use.
 *
 */
public interface RightsAggregationStore extends IdentifiableResource, Serializable {

    /**
     * Find previously stored rights.
     *
     * @return optional rights.
     */
    Optional<GroupProject> findRights(Project2 projectName);

    /**
     * Stores rights.
     *
     * @param project the target project.
     */
    void storeRights(Project2 project);
}
