package com.tormerel.core.connectivity.items;

import java.util.List;

/**
 * Common shape of selectable options that can be nested into a tree.
 */
public interface ConnectionOption {
	public abstract Object getValue();

	public abstract String getLabel();

	public abstract String getStyle();

	public abstract void addChild(ConnectionOption option);

	public abstract List<ConnectionOption> getChildren();
}
