package com.tormerel.core.resource.registry;

import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.TypedResource;

/**
 * The resource category used for resource configuration
 */
public interface IdentifiedResourceType<R extends Resource> extends TypedResource<R> {
    /**
     * Stable identifier for this type. Two types may share a resource class, so the UUID is what
     * separates them.
     */
    String getUuid();
}
