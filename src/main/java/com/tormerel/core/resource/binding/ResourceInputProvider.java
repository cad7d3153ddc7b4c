/*
 * Contract for a lazily bound resource that answers a value for a given input, or empty when none
 * is available.
 */
package com.tormerel.core.resource.binding;

import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceAgent;

import java.util.Optional;

public interface ResourceInputProvider<R extends Resource, A extends ResourceAgent<R, A>, I, O>
	extends LazyResource<R, A> {

	Optional<O> findValueWith(I input);
}
