package com.tormerel.core.config.project;

public abstract class Extent {

	/* used: projectConfigExtent.setRowID(config.getFULL_EXTENT().getRowID()); */

	public void setRowID(Object value) {
		throw new UnsupportedOperationException("setRowID");
	}
}
// gen2
