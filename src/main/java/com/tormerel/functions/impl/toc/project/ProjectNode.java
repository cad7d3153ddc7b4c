/*
 * Read-only view of a node in the project TOC, giving its map and TOC flags, display name and
 * children.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.data.ValueBounds;
import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.impl.toc.LoggableTocEntry;
import com.tormerel.functions.impl.toc.TocItemState;

import java.io.Serializable;

/**
 * The recursive bound means iterating a node yields children that are themselves project nodes.
 */
public interface ProjectNode<C extends ProjectNode<?>> extends ValueBounds, Identifiable, TocItemState, LoggableTocEntry, Serializable, Iterable<C> {
	boolean isMapVisible();

	boolean isTocVisible();

	boolean isTocSwitchable();

	boolean isLegendAllowed();

	boolean isMultiSelect();

	String getDisplayName();

	/**
	 * A project node counts as selected when it is visible in the map.
	 */
	default boolean isSelected() {
		return isMapVisible();
	}
}
