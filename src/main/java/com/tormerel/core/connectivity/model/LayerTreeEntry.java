package com.tormerel.core.connectivity.model;

import java.util.List;

public class LayerTreeEntry {

	/* used: for(LayerTreeEntry option : entry.getChildren()) { */

	public java.util.List<LayerTreeEntry> getChildren() {
		throw new UnsupportedOperationException("getChildren");
	}

	/* used: category.setValue(String.valueOf(entry.getId())); */

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	/* used: category.setLabel(entry.getLabel()); */

	public Object getLabel() {
		throw new UnsupportedOperationException("getLabel");
	}
}
// gen2
