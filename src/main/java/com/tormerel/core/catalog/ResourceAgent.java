package com.tormerel.core.catalog;

import com.tormerel.core.resource.Resource;

/**
 * The resource agent of the catalog sources; the same as {@link com.tormerel.core.resource.ResourceAgent}.
 */
public interface ResourceAgent<R extends Resource, A extends ResourceAgent<R, A>>
		extends com.tormerel.core.resource.ResourceAgent<R, A> {
}
