/*
 * Memoizes one grouped layer node per layer group identifier, calling the factory only on the
 * first request for each identifier.
 */
package com.tormerel.functions.impl.toc.project;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Cache for nodes by layer group identifier.
 */
public class NodeCache implements NodeCacheAccess {

    private final Map<String, ProjectGroupedLayerNode> entries = new HashMap<String, ProjectGroupedLayerNode>();

    /** {@inheritDoc} */
    @Override
    public ProjectGroupedLayerNode getOrCreate(final String layerGroupId, final Supplier<ProjectGroupedLayerNode> factory) {
        // A null from the factory stores nothing, so the next call for that identifier retries.
        return entries.computeIfAbsent(layerGroupId, (groupId) -> factory.get());
    }

}
