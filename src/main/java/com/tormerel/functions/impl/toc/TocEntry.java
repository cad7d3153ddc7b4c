package com.tormerel.functions.impl.toc;

import com.tormerel.core.config.project.Metadata_Baseurl_Config;
import com.tormerel.core.config.project.Metadata_Shortinfo_Config;
import com.tormerel.core.connectivity.TemplateSource;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.impl.toc.node.TocLayerInfo;
import com.tormerel.functions.impl.toc.node.TocNode;
import com.tormerel.functions.impl.toc.node.WmsServiceViewNode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * <p>
 * A common interface for an entry in the table of content
 * </p>
 */
public interface TocEntry extends TemplateSource, Titled {

	/**
	 * Returns the internal name of the project item.
	 */
	public String getName();

	/**
	 * Returns the id of the category this item belongs to.
	 */
	public String getCategoryId();

	/**
	 * Returns the name of the category this item belongs to.
	 */
	public String getCategoryAlias();

	/**
	 * Returns the descriptive info for this item.
	 */
	public String getModelInfo();

	/**
	 * Returns the metadata base URL configured for the item.
	 */
	public Metadata_Baseurl_Config getMetadataBaseurl();

	/**
	 * Returns whether the {@link #getMetadataBaseurl() metadata base URL} is to
	 * be encoded.
	 */
	public boolean isMetadataEncoded();

	/**
	 * Returns the short info configured for the metadata of the item.
	 */
	public Metadata_Shortinfo_Config getMetadataShortinfo();

	/**
	 * Returns the layers of the entry.
	 * 
	 * @return all layers in the entry
	 */
	public List<TocNode> getLayers();

	/**
	 * Finds the layer with the given <code>id</code> or an empty optional, if
	 * there is no such layer.
	 * 
	 * @param id
	 * @return the layer with the given id
	 */
	public Optional<TocNode> findLayer(String id);

	/**
	 * True as soon as any nested layer has either a reachable metadata service or a portal item;
	 * this loads and checks every service, so it is not cheap.
	 */
	public default boolean hasMetadata() {
		return (!getLayersWithMetadata().isEmpty() || !getLayersWithLinks().isEmpty());
	}

	/**
	 * @return <code>true</code> if one or more of the {@link #getLayers()
	 *         layers} contain {@link TocLayerInfo#isSwitchable() switchable}
	 *         layers.
	 */
	public default boolean hasTransparentLayer() {
		// Only direct WmsServiceViewNode entries are inspected; other node types never count, even
		// if their children are switchable.
		return getLayers().stream().filter(node -> node instanceof WmsServiceViewNode)
				.filter(node -> !((WmsServiceViewNode) node).filterLayerNodes(TocLayerInfo::isSwitchable).isEmpty())
				.findFirst().isPresent();
	}

	/**
	 * Walks every node under every top-level layer; the LinkedHashMap keeps the traversal order
	 * for callers that render the result.
	 */
	public default Map<TocNode, MapServiceLayer<?>> getLayersWithMetadata() {
		Map<TocNode, MapServiceLayer<?>> metadataLayers = new LinkedHashMap<>();
		for (TocNode layerNode : getLayers()) {
			for (TocNode layer : layerNode.getAllNodes()) {
				if (layer.getMetadataBaseurl() == null)
					continue;
				// The metadata base URL is cast to ServiceDescriptor, so a layer whose base URL is
				// of another type throws ClassCastException here.
				MapServiceLayer<?> details = (MapServiceLayer<?>) GeoServerFacade.INSTANCE
						.loadRaw((ServiceDescriptor) layer.getMetadataBaseurl());
				// Layers whose service cannot be loaded, has no connection or is currently
				// unavailable are left out silently rather than failing.
				if (details != null && details.getConnectionStatus() != null
						&& details.getConnectionStatus().isAvailable()) {
					metadataLayers.put(layer, details);
				}
			}
		}
		return metadataLayers;
	}

	/**
	 * Same traversal as above but without any service lookup; a node reached twice is stored once,
	 * keyed by the node itself.
	 */
	public default Map<TocNode, LayerConfig> getLayersWithLinks() {
		Map<TocNode, LayerConfig> configLayers = new LinkedHashMap<>();
		for (TocNode layerNode : getLayers()) {
			for (TocNode layer : layerNode.getAllNodes()) {
				if (layer.getPortalItem() == null)
					continue;
				configLayers.put(layer, layer.getPortalItem());
			}
		}
		return configLayers;
	}
}
