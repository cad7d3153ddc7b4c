package com.tormerel.core.connectivity.model;

import com.tormerel.core.connectivity.items.ConnectivityResult;

/**
 * A network offered to the client for tracing: identifier, label and the tables of its start
 * points and barriers (see {@link ConnectivityResult}).
 */
public class NetworkDefinition extends ConnectivityResult {

	public NetworkDefinition(Object id, String label, String startTableName, String barrierTableName) {
		super(id, label, startTableName, barrierTableName);
	}
}
