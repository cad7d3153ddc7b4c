/*
 * Looks up grouped layer nodes by cache key, given a supplier that can build one.
 */
package com.tormerel.functions.impl.toc.project;

import java.util.function.Supplier;

public interface NodeCacheAccess {

	ProjectGroupedLayerNode getOrCreate(String cacheKey, Supplier<ProjectGroupedLayerNode> create);
}
