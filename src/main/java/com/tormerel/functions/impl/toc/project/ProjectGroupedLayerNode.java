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
	ProjectGroupedLayerNode(final TocEntry<?> layerInfo, final boolean isExpandable) {
		super(layerInfo.getIdentifier(), layerInfo, null, null, true, null, Status_On_Off_List.ON, Status_On_Off_List.ON, Status_On_Off_List.ON,
				isExpandable, Boolean.FALSE, true, false, DefaultThematicStyle.create());
		groupedLayer = new GROUPEDLAYER_Config();
	}

	ProjectGroupedLayerNode(final TocEntry<?> layerInfo, final GROUPEDLAYER_Config groupedLayer,
			final boolean isExpandable, final boolean isForward) {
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
				isForward,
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
}
