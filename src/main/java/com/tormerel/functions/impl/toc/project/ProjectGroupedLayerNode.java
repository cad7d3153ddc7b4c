package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.thematic.DefaultThematicStyle;
import com.tormerel.functions.impl.thematic.ThematicStyle;

/**
 * Represents a configured {@link ProjectGroupedLayerNode grouped layer}.
 */
public class ProjectGroupedLayerNode extends LayerTocNode<LegendNode> {
	private static final long serialVersionUID = 8975422999906980604L;

	private final GROUPEDLAYER_Config groupedLayer;

	/**
	 * Grouped layer without config: always on, visible and switchable, collapsed at start. It
	 * holds an empty GROUPEDLAYER_Config so getGroupedLayer never returns null.
	 */
	ProjectGroupedLayerNode(final com.tormerel.functions.geoserver.TocNode<?> layerInfo, final boolean isExpandable) {
		super(layerInfo.getIdentifier(), layerInfo, null, null, true, null, Status_On_Off_List.ON, Status_On_Off_List.ON, Status_On_Off_List.ON,
				isExpandable, Boolean.FALSE, true, false, DefaultThematicStyle.create());
		groupedLayer = new GROUPEDLAYER_Config();
	}

	ProjectGroupedLayerNode(final com.tormerel.functions.geoserver.TocNode<?> layerInfo, final GROUPEDLAYER_Config groupedLayer,
			final boolean isExpandable, final boolean hideMapVisible) {
		super(
				layerInfo.getIdentifier(),
				layerInfo,
				groupedLayer.getLyname(),
				groupedLayer.getMetadata_Baseurl(),
				groupedLayer.isMetadata_Baseurl_Encode(),
				groupedLayer.getMetadata_Shortinfo(),
				groupedLayer.getLyvis(),
				groupedLayer.getToc_Visible(),
				groupedLayer.getToc_Switchable(),
				isExpandable,
				Boolean.FALSE,
				groupedLayer.isLegend_Visible(),
				hideMapVisible,
				ThematicStyle.forConfig(groupedLayer));
		this.groupedLayer = groupedLayer;
	}

	/**
	 * @return the groupedLayer
	 */
	public GROUPEDLAYER_Config getGroupedLayer() {
		return groupedLayer;
	}

	/**
	 * True as soon as the node has at least one legend child; the rest are not counted.
	 */
	public boolean hasChildren() {
		return iterator().hasNext();
	}

	/**
	 * Same as {@link #getGroupedLayer()}.
	 */
	public GROUPEDLAYER_Config getConfig() {
		return getGroupedLayer();
	}

	/**
	 * The node of the map layer; the node itself, which gives its {@link #getMapLayer() map layer}.
	 */
	public ProjectGroupedLayerNode getMapNode() {
		return this;
	}

	/**
	 * The map layer shown by the node.
	 */
	public com.tormerel.functions.geoserver.MapLayer<?> getMapLayer() {
		return getLayer().getLayerItem();
	}

	/**
	 * The rendering configuration of the node; the node itself, which gives its
	 * {@link #getLayerRenderer() layer renderer}.
	 */
	public ProjectGroupedLayerNode getRenderingConfig() {
		return this;
	}

	/**
	 * The renderer of the layer of the node.
	 */
	public com.tormerel.functions.geoserver.LayerRenderer<?> getLayerRenderer() {
		return getLayer().getLayerSource();
	}

	/**
	 * Whether the legend of the layer is loaded later (it is not loaded yet), so the user node
	 * shows a loader child until then.
	 */
	public boolean isLazyLoaded() {
		return !isLoaded();
	}

	/**
	 * The binding of the node to its map layer; the node itself, which gives its
	 * {@link #getMapLayer() map layer}.
	 */
	public ProjectGroupedLayerNode getLayerBinding() {
		return this;
	}

	/**
	 * The name of the layer as shown in the TOC; same as {@link #getDisplayName()}.
	 */
	public String getLayerName() {
		return getDisplayName();
	}

	/**
	 * The registry of the user TOC nodes built from this node.
	 */
	public synchronized NodeRegistry getNodeRegistry() {
		if (nodeRegistry == null) {
			nodeRegistry = new NodeRegistry();
		}
		return nodeRegistry;
	}

	private transient NodeRegistry nodeRegistry;

	/**
	 * The user TOC nodes built from a project node; held weakly, as they belong to the sessions.
	 */
	public static final class NodeRegistry {
		private final java.util.Set<Object> nodes = java.util.Collections
				.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>()));

		public void register(final Object node) {
			nodes.add(node);
		}

		public java.util.Set<Object> getNodes() {
			synchronized (nodes) {
				return new java.util.HashSet<>(nodes);
			}
		}
	}
}
