package com.tormerel.functions.geoserver;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.resource.Resource;
import com.tormerel.functions.data.BundleProvider;
import com.tormerel.functions.geoserver.agsrest.portal.ItemReference;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.functions.impl.toc.project.TocNode;

import java.util.Optional;

/**
 * Configuration view of a layer, combining resource, bundle, portal item and portal access
 * contracts with display flags.
 */
public interface LayerConfig
extends Resource, BundleProvider, ItemReference, PortalAccessor {

	public String getTitle();

	public TocNode.NodeType getProjectTocItem();

	public boolean isQueryable();

	public boolean isEditable();

	/**
	 * Whether the configuration of the layer is disabled.
	 */
	public boolean isDisabled();

	/**
	 * The id of the portal item the layer stands for, if it has one.
	 */
	public Optional<String> getItemId();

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

	/**
	 * Whether the layer is left out (of the table of contents), as {@link #isDisabled()}.
	 */
	public default boolean isExcluded() {
		return isDisabled();
	}

	/**
	 * The id of the portal item; throws when the layer has none.
	 */
	public default String getId() {
		return getItemId().orElseThrow(() -> new IllegalStateException("layer '" + getIdentifier() + "' has no portal item id"));
	}

	/**
	 * The URL of the portal the item lives in, as {@link #requireSystemUrl()}.
	 */
	public default String getServiceUrl() {
		return requireSystemUrl();
	}

	/**
	 * The name of the item on its portal, as {@link #getTitle()}.
	 */
	public default String getServiceName() {
		return getTitle();
	}

	/**
	 * The URL of the portal item: the portal URL followed by sharing/rest/content/items/{id}.
	 */
	public default String getItemUrl() {
		final String portalUrl = requireSystemUrl();
		return (portalUrl.endsWith("/") ? portalUrl : portalUrl + "/") + "sharing/rest/content/items/" + getId();
	}

	/**
	 * The URL of the layer's portal item, as {@link #getItemUrl()}.
	 */
	public default String getUrl() {
		return getItemUrl();
	}

	/**
	 * The host of the portal the item is stored in (its system URL).
	 */
	public default com.tormerel.functions.geoserver.agsrest.host.RestHost getHost() {
		return com.tormerel.functions.geoserver.agsrest.host.RestHostRegistry.getOrCreateHost(
				com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls.normalize(requireSystemUrl()), false).getResource();
	}
}
