package com.tormerel.core.connectivity.model;

public class NetworkDefinition {

	public Object getBarrierTableName() {
		throw new UnsupportedOperationException("getBarrierTableName");
	}

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	public Object getLabel() {
		throw new UnsupportedOperationException("getLabel");
	}

	public Object getStartTableName() {
		throw new UnsupportedOperationException("getStartTableName");
	}
}
