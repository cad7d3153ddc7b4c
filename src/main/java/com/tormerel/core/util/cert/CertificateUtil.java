package com.tormerel.core.util.cert;

import java.security.cert.X509Certificate;

public class CertificateUtil {

	/* used: final Entry<String, X509Certificate> entry = it.next(); */

	public void certificatesEqual(X509Certificate x509Certificate, X509Certificate x509Certificate2) {
		throw new UnsupportedOperationException("certificatesEqual");
	}
}
// gen2
