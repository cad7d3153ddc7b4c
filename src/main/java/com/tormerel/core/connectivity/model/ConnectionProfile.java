package com.tormerel.core.connectivity.model;

import com.tormerel.functions.impl.snap.SnapLayer;

/**
 * A snap option (see {@link Connection}) under the name its callers use.
 */
public class ConnectionProfile extends Connection {

	public ConnectionProfile(SnapLayer snapLayer) {
		super(snapLayer);
	}
}
