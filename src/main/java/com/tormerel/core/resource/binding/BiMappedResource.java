/*
 * Lazily bound resource that computes a value from its agent plus a caller-given input using a
 * two-argument mapper. Until a supplier is set, findValueWith returns empty; after that it maps
 * the current agent with the input on every call.
 */
package com.tormerel.core.resource.binding;

import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.registry.IdentifiedResourceType;

import java.util.Optional;
import java.util.function.BiFunction;

public class BiMappedResource<R extends Resource, A extends ResourceAgent<R, A>, I, O>
		extends SuppliedResource<R, A>
		implements ResourceInputProvider<R, A, I, O> {

	private final IdentifiedResourceType<R> resourceType;
	private BiFunction<A, I, O> mapper;

	public BiMappedResource(IdentifiedResourceType<R> resourceType,
							BiFunction<A, I, O> mapper) {
		this.resourceType = resourceType;
		this.mapper = mapper;
	}

	@Override
	public IdentifiedResourceType<R> getType() {
		return resourceType;
	}

	@Override
	public Optional<O> findValueWith(I input) {
		// The mapper runs afresh on each call with no caching, and a null mapper result becomes an
		// empty Optional through Optional.map.
		return getOptional().map(agent -> mapper.apply(agent, input));
	}
}
