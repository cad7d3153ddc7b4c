package com.tormerel.core.project.instance;

import com.tormerel.functions.impl.terrain.measure.TerrainDescription;

import java.util.Optional;

/**
 * Source of the terrain description used by functions.
 */
public interface FunctionsSource {
    /**
     * Retrieves the optional functions.
     *
     * @return optional functions
     */
    Optional<TerrainDescription> getFunctions();
}
