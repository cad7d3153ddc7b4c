package com.tormerel.core.connectivity.model;

import com.tormerel.functions.impl.snap.SnapLayer;

/**
 * A snap option (see {@link Connection}) under the name its callers use.
 */
public class LineSnapOption extends Connection {

	public LineSnapOption(SnapLayer snapLayer) {
		super(snapLayer);
	}
}
