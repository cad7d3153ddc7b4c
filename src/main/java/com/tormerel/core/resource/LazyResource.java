/*
 * Resource bound lazily: its agent arrives later through setSupplier, and isLoaded tells whether
 * it is available yet.
 */
package com.tormerel.core.resource;

import com.tormerel.core.resource.registry.IdentifiedResourceType;

import java.util.function.Supplier;

public interface LazyResource<R extends Resource, A extends ResourceAgent<R, A>> {

    boolean isLoaded();

    IdentifiedResourceType<R> getType();

    void setSupplier(Supplier<A> supplier);
}
