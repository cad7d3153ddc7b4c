package com.tormerel.core.connectivity.definition;

import com.tormerel.core.connectivity.items.ConnectivityResult;

/**
 * A network trace offered to the client: its identifier, title and the layers of its start
 * points (flags) and barriers; a {@link ConnectivityResult} under the names its callers use.
 */
public class NetTraceDefinition extends ConnectivityResult {

	public NetTraceDefinition(Object id, String title, String flagsLayerName, String barriersLayerName) {
		super(id, title, flagsLayerName, barriersLayerName);
	}

	/** Same as {@link #getBarrierTableName()}. */
	public String getBarriersLayerName() {
		return getBarrierTableName();
	}

	/** Same as {@link #getStartTableName()}. */
	public String getFlagsLayerName() {
		return getStartTableName();
	}

	/** Same as {@link #getLabel()}. */
	public String getTitle() {
		return getLabel();
	}
}
