package com.tormerel.core.util.cert;

public class TrustedCertificate {

	/* used: /* ...add the read content to the gui list * / */

	public void toElement(String text) {
		throw new UnsupportedOperationException("toElement");
	}
}
// gen2
