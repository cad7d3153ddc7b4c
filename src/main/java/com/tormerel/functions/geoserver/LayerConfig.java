package com.tormerel.functions.geoserver;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.resource.Resource2;
import com.tormerel.functions.data.BundleProvider;
import com.tormerel.functions.geoserver.agsrest.portal.ItemReference;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.functions.impl.toc.project.TocNode;

/**
 * Configuration view of a layer, combining resource, bundle, portal item and portal access
 * contracts with display flags.
 */
public interface LayerConfig
extends Resource2, BundleProvider, ItemReference, PortalAccessor {

	public String getTitle();

	public TocNode.NodeType getProjectTocItem();

	public boolean isQueryable();

	public boolean isEditable();

	/**
	 * Answers whether the layer may be shown on the given client device class.
	 */
	public boolean isSupportedBy(EGui pDeviceClass);

	public ConfigParameter getConfigParameter();

	/**
	 * The configuration of the layer, as {@link #getConfigParameter()}.
	 */
	public default ConfigParameter getConfig() {
		return getConfigParameter();
	}

	/**
	 * The name of the layer, as {@link #getTitle()}.
	 */
	public default String getName() {
		return getTitle();
	}

	/**
	 * Whether the layer is shown on the given client, as {@link #isSupportedBy(EGui)}.
	 */
	public default boolean isVisibleIn(EGui gui) {
		return isSupportedBy(gui);
	}
}
