package com.tormerel.core.util.cert;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * Certificate helpers.
 */
public final class CertificateUtil {

	private CertificateUtil() {
	}

	/**
	 * True when both certificates have the same DER encoding (both null counts as equal);
	 * certificates that cannot be encoded are compared with equals.
	 */
	public static boolean certificatesEqual(X509Certificate first, X509Certificate second) {
		if (first == second) {
			return true;
		}
		if (first == null || second == null) {
			return false;
		}
		try {
			return Arrays.equals(first.getEncoded(), second.getEncoded());
		} catch (CertificateEncodingException e) {
			return first.equals(second);
		}
	}
}
