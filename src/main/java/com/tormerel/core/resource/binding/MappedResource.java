/*
 * Lazily bound resource that derives a single value from its agent with a one-argument mapper.
 * findValue is empty until setSupplier is called; after that it applies the mapper to whatever
 * agent the supplier currently returns.
 */
package com.tormerel.core.resource.binding;

import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.registry.IdentifiedResourceType;

import java.util.Optional;
import java.util.function.Function;

public class MappedResource<R extends Resource, A extends ResourceAgent<R, A>, O>
	extends SuppliedResource<R, A>
	implements ResourceValueProvider<R, A, O> {

	private final IdentifiedResourceType<R> resourceType;
	private final Function<A, O> mapper;

	public MappedResource(IdentifiedResourceType<R> resourceType,
						  Function<A, O> mapper) {
		this.resourceType = resourceType;
		this.mapper = mapper;
	}

	@Override
	public IdentifiedResourceType<R> getType() {
		return resourceType;
	}

	@Override
	public Optional<O> findValue() {
		// No caching: each call asks the supplier and reapplies the mapper, and a null mapper
		// result becomes empty.
		return getOptional().map(agent -> mapper.apply(agent));
	}
}
