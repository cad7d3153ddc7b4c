package com.tormerel.core.resources.layers.access;

import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.layeraccess.LayerFilters;

/**
 * The layer accesses of a project per {@link LayerAccessKey}: the project's layer access reduced to
 * the layers that are visible in the key's GUI.
 */
public final class LayerAccessAgent {

	private final LayerAccess access;

	public LayerAccessAgent(final LayerAccess access) {
		this.access = access;
	}

	/** The layer access for the key: the layers of the project visible in the key's GUI. */
	public LayerAccess getResource(final LayerAccessKey key) {
		return access.filter(LayerFilters.ofGui(key.getGui()));
	}
}
