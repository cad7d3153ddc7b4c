package com.tormerel.core.registry;

import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.holder.ResourceReference;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The references of the resources held by the application's {@link ResourceManager}, as lists.
 */
public class ResourceRegistry {

	private final ResourceManager manager;

	@Inject
	public ResourceRegistry(ResourceManager manager) {
		this.manager = manager;
	}

	/** Same as {@link ResourceManager#getReferences(Class)}. */
	public <T extends IdentifiableResource> List<ResourceReference<T>> getReferences(Class<T> type) {
		return Arrays.asList(manager.getReferences(type));
	}
}
