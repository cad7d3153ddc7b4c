package com.tormerel.core.util.cert;

import java.io.File;

/**
 * The trust store of the Java runtime, as JSSE takes it: the file that the system property
 * javax.net.ssl.trustStore names (password javax.net.ssl.trustStorePassword), else
 * JAVA_HOME/lib/security/cacerts (password "changeit").
 */
final class JavaTrustStore {

	private static final String NAME = "Java";
	private static final char[] PASSWORD = "changeit".toCharArray();

	private JavaTrustStore() {
	}

	private static File file() {
		final String named = System.getProperty("javax.net.ssl.trustStore");
		if (named != null && !named.isEmpty()) {
			return new File(named);
		}
		return new File(System.getProperty("java.home"), "lib" + File.separator + "security" + File.separator + "cacerts");
	}

	static CertificateStore loadKeyStore() {
		final String password = System.getProperty("javax.net.ssl.trustStorePassword");
		return new KeyStoreCertificateStore(NAME, file(), password != null ? password.toCharArray() : PASSWORD);
	}

	/** The store, for its path. */
	static CertificateStore storeKeyStore() {
		return loadKeyStore();
	}
}
