package com.tormerel.core.util.cert;

public class TrustedCertificate {

	public void toElement(String text) {
		throw new UnsupportedOperationException("toElement");
	}
}
