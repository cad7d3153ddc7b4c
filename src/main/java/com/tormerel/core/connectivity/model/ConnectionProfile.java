package com.tormerel.core.connectivity.model;

public class ConnectionProfile {

	/* used: snapProfile.setValue(String.valueOf(profile.getId())); */

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	/* used: snapProfile.setLabel(profile.getLabel()); */

	public Object getLabel() {
		throw new UnsupportedOperationException("getLabel");
	}

	/* used: snapProfile.setIs_Line_Snap_Enabled(profile.isLineSnapEnabled()); */

	public Object isLineSnapEnabled() {
		throw new UnsupportedOperationException("isLineSnapEnabled");
	}
}
// gen2
