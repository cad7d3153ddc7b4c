package com.tormerel.core.connectivity.model;

import com.tormerel.functions.impl.snap.SnapLayer;

/**
 * A snap layer offered to the client as a snap option: its identifier, its name and whether
 * snapping to it is enabled.
 */
public class Connection {

	private final SnapLayer snapLayer;

	public Connection(SnapLayer snapLayer) {
		this.snapLayer = snapLayer;
	}

	/** The identifier of the snap layer. */
	public String getId() {
		return snapLayer.getIdentifier();
	}

	/** The name of the snap layer. */
	public String getLabel() {
		return snapLayer.getName();
	}

	/** Same as {@link #getLabel()}. */
	public String getText() {
		return getLabel();
	}

	/** Whether snapping to the layer is enabled. */
	public boolean isLineSnapEnabled() {
		return snapLayer.isSnapEnabled();
	}
}
