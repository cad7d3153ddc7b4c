/*
 * Wraps a TOC group as a layer-group node. The node either uses fixed defaults or takes its name,
 * metadata, statuses, expandability and legend visibility from a LAYERGROUP_Config.
 * resolveExpanded turns the configured expand status into a three-state Boolean for the
 * superclass.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.config.project.LAYERGROUP_Config;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.functions.geoserver.TocGroup;
import com.tormerel.functions.impl.thematic.DefaultThematicStyle;

/**
 * Represents a configured layer group.
 */
public class ProjectLayerNode extends LayerTocNode<LayerTocNode<?>> {

	private static final long serialVersionUID = -2387729316273696156L;

	private final LAYERGROUP_Config layerGroup;

	/**
	 * Defaults: no name or metadata, all three statuses ON, expandable, expanded, legend visible
	 * and map not hidden. The empty config keeps getLayerGroup from returning null for nodes made
	 * this way.
	 */
	ProjectLayerNode(final TocGroup<?> group) {
		super(group.getIdentifier(), group, null, null, true, null, Status_On_Off_List.ON, Status_On_Off_List.ON, Status_On_Off_List.ON, true, true,
				true, false, DefaultThematicStyle.create());
		layerGroup = new LAYERGROUP_Config();
	}

	ProjectLayerNode(final TocGroup<?> group, final LAYERGROUP_Config layerGroup, final boolean hideMapVisible) {
		super(
				group.getIdentifier(),
				group,
				layerGroup.getLyname(),
				layerGroup.getMetadata_Baseurl(),
				layerGroup.isMetadata_Baseurl_Encode(),
				layerGroup.getMetadata_Shortinfo(),
				layerGroup.getLyvis(),
				layerGroup.getToc_Visible(),
				layerGroup.getToc_Switchable(),
				layerGroup.isExpandable(),
				resolveExpanded(layerGroup),
				layerGroup.isLegend_Visible(),
				hideMapVisible,
				DefaultThematicStyle.create());
		this.layerGroup = layerGroup;
	}

	/**
	 * ON gives true and OFF gives false. A null status, or any other value, gives null, meaning
	 * the config sets no expand state. For example, a group with lygroupisexpd OFF passes false to
	 * the superclass.
	 */
	static Boolean resolveExpanded(final LAYERGROUP_Config layerGroup) {
		if (layerGroup.getLygroupisexpd() != null) {
			if (layerGroup.getLygroupisexpd() == Status_On_Off_List.ON) {
				return true;
			}
			if (layerGroup.getLygroupisexpd() == Status_On_Off_List.OFF) {
				return false;
			}
		}
		return null;
	}

	/**
	 * @return the layerGroup
	 */
	public LAYERGROUP_Config getLayerGroup() {
		return layerGroup;
	}
}
