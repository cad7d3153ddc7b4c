package com.tormerel.core.catalog;

import com.tormerel.core.resource.Resource;
import com.tormerel.functions.geoserver.ServiceDescriptor;

import java.util.List;

/**
 * The resource agent of the catalog sources; the same as {@link com.tormerel.core.resource.ResourceAgent}.
 */
public interface ResourceAgent<R extends Resource, A extends ResourceAgent<R, A>>
		extends com.tormerel.core.resource.ResourceAgent<R, A> {

	/** The resources of a service agent (see {@link com.tormerel.core.resource.ResourceAgent#getResources()}). */
	static <C extends ServiceDescriptor> List<C> getResources(com.tormerel.core.resource2.ResourceAgent<C, ?> agent) {
		return agent.getResources();
	}
}
