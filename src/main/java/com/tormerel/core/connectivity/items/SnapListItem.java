/*
 * Wraps a SnapLayer as a list option: the identifier becomes the value and the name the label. The
 * snap-enabled flag is copied once, at construction.
 */
package com.tormerel.core.connectivity.items;

import com.tormerel.functions.impl.snap.SnapLayer;

public class SnapListItem extends ListItem {
	private final boolean snapEnabled;

	public SnapListItem(SnapLayer snapLayer) {
		super(snapLayer.getIdentifier(), snapLayer.getName());
		this.snapEnabled = snapLayer.isSnapEnabled();
	}

	public boolean isSnapEnabled() {
		return this.snapEnabled;
	}
}
