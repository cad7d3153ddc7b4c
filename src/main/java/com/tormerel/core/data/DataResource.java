package com.tormerel.core.data;

public class DataResource {

	/* used: return q_config.getId_Query() + "_" + tab.getNewGenIdentifier().toString(); */

	public String getNewGenIdentifier() {
		throw new UnsupportedOperationException("getNewGenIdentifier");
	}
}
// gen2
