/*
 * Defines a tree node for selectable entries. Each option has a value, a label, an optional style
 * and child options that are appended one at a time. The default methods only forward to addChild,
 * getValue and getLabel, so an implementation gets those aliases without writing them.
 */
package com.tormerel.core.connectivity.items;

import com.tormerel.core.connectivity.model.LayerTreeEntry;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;

import java.util.List;

public interface ConnectionOption extends LayerTreeEntry {
	public abstract Object getValue();

	public abstract String getLabel();

	public abstract String getStyle();

	public abstract void addChild(ConnectionOption option);

	public abstract List<ConnectionOption> getChildren();

	/** Same as {@link #addChild(ConnectionOption)}. */
	default void add(ListItem listItem) {
		addChild(listItem);
	}

	/** Same as {@link #addChild(ConnectionOption)}. */
	default void addOption(EsriPrintElement esriPrintElement) {
		addChild(esriPrintElement);
	}

	/** Same as {@link #getValue()}. */
	default Object getId() {
		return getValue();
	}

	/** Same as {@link #getLabel()}. */
	default String getText() {
		return getLabel();
	}
}
