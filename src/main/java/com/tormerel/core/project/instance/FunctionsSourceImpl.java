/*
 * Supplies the terrain description of the group project that the session requires, marking that
 * project started on each call; a null terrain layer set becomes an empty Optional.
 */
package com.tormerel.core.project.instance;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;

import java.util.Optional;

public class FunctionsSourceImpl implements FunctionsSource {

    @Override
    public Optional<TerrainDescription> getFunctions() {
        return Optional.ofNullable(GroupProjectSession.requireGroupProject().markStarted().getTerrainLayers());
    }
}
