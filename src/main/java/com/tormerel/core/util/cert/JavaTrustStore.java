package com.tormerel.core.util.cert;

import java.io.File;

/**
 * The trust store of the Java runtime (JAVA_HOME/lib/security/cacerts, password "changeit").
 */
final class JavaTrustStore {

	private static final String NAME = "Java";
	private static final char[] PASSWORD = "changeit".toCharArray();

	private JavaTrustStore() {
	}

	private static File file() {
		return new File(System.getProperty("java.home"), "lib" + File.separator + "security" + File.separator + "cacerts");
	}

	static CertificateStore loadKeyStore() {
		return new KeyStoreCertificateStore(NAME, file(), PASSWORD);
	}

	/** The store, for its path. */
	static CertificateStore storeKeyStore() {
		return loadKeyStore();
	}
}
