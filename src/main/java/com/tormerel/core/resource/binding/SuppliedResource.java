/*
 * Base for lazily bound resources that holds a package-visible supplier set after construction.
 * Subclasses read the agent through getOptional.
 */
package com.tormerel.core.resource.binding;

import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceAgent;

import java.util.Optional;
import java.util.function.Supplier;

public abstract class SuppliedResource<R extends Resource, A extends ResourceAgent<R, A>> implements LazyResource<R, A> {

	Supplier<A> supplier;

	@Override
	public boolean isLoaded() {
		// Calls the supplier, so checking whether the resource is loaded runs whatever work the
		// supplier does, and a supplier yielding null counts as not loaded.
		return supplier != null && supplier.get() != null;
	}

	Optional<A> getOptional() {
		return supplier == null ? Optional.empty() : Optional.of(supplier.get());
	}

	@Override
	public void setSupplier(Supplier<A> supplier) {
		this.supplier = supplier;
	}
}
