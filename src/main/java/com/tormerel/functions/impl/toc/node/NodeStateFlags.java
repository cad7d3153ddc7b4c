package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.Status_On_Off_List;

/**
 * Holds the four on/off states of a node: visible, visible in the TOC, expanded and switchable.
 * They are set once and never changed.
 */
final class NodeStateFlags {
	final Status_On_Off_List visible;
	final Status_On_Off_List tocVisible;
	final Status_On_Off_List expanded;
	final Status_On_Off_List switchable;

	/** Same as {@link #visible}: the visibility in the map. */
	final Status_On_Off_List mapVisibility;
	/** Same as {@link #tocVisible}. */
	final Status_On_Off_List tocVisibility;
	/** Same as {@link #expanded}. */
	final Status_On_Off_List expansion;
	/** Same as {@link #switchable}: whether the node can be switched in the TOC. */
	final Status_On_Off_List tocSwitchable;

	public NodeStateFlags(Status_On_Off_List visible,
						  Status_On_Off_List tocVisible,
						  Status_On_Off_List expanded,
						  Status_On_Off_List switchable) {
		this.visible = visible;
		this.tocVisible = tocVisible;
		this.expanded = expanded;
		this.switchable = switchable;
		this.mapVisibility = visible;
		this.tocVisibility = tocVisible;
		this.expansion = expanded;
		this.tocSwitchable = switchable;
	}
}
