package com.tormerel.core.connectivity.model;

public class LineSnapOption {

	/* used: r.setJsxid(String.valueOf(la.getId())); */

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	/* used: r.setJsxtext(la.getText()); */

	public Object getText() {
		throw new UnsupportedOperationException("getText");
	}

	/* used: r.setSyn_Is_Line_Snap_Enabled(la.isLineSnapEnabled()); */

	public Object isLineSnapEnabled() {
		throw new UnsupportedOperationException("isLineSnapEnabled");
	}
}
// gen2
