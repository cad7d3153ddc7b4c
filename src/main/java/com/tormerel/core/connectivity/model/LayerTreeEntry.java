package com.tormerel.core.connectivity.model;

import java.util.List;

public class LayerTreeEntry {

	private java.util.List<LayerTreeEntry> children;

	public java.util.List<LayerTreeEntry> getChildren() {
		return children;
	}

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	public Object getLabel() {
		throw new UnsupportedOperationException("getLabel");
	}
}
