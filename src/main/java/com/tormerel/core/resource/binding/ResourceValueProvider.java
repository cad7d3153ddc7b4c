/*
 * Contract for a lazily bound resource that yields one derived value, or empty when none is
 * available.
 */
package com.tormerel.core.resource.binding;

import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceAgent;

import java.util.Optional;

public interface ResourceValueProvider<R extends Resource, A extends ResourceAgent<R, A>, O>
		extends LazyResource<R, A> {

	Optional<O> findValue();
}
