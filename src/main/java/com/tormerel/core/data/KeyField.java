package com.tormerel.core.data;

public class KeyField {

	/* used: if (keyField != null && keyField.getName().equalsIgnoreCase(srcPar.getName())) { */

	public int getName() {
		throw new UnsupportedOperationException("getName");
	}
}
// gen2
