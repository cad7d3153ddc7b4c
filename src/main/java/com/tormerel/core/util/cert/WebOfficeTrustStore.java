package com.tormerel.core.util.cert;

import com.tormerel.core.util.file.FileUtil;

import java.io.File;

/**
 * The application's own trust store in the configuration folder (file cacerts), holding the
 * certificates the administrator added. It is created empty when it does not exist yet.
 */
final class WebOfficeTrustStore {

	static final String FILE_NAME = "cacerts";
	private static final String NAME = "WebOffice";
	private static final char[] PASSWORD = "changeit".toCharArray();

	private WebOfficeTrustStore() {
	}

	private static File file() {
		return FileUtil.FileLocation.CONFIGURATION.resolve(FILE_NAME);
	}

	static CertificateStore loadKeyStore() {
		return new KeyStoreCertificateStore(NAME, file(), PASSWORD);
	}

	/** The store, written to its file first if the file does not exist yet. */
	static CertificateStore storeKeyStore() {
		final CertificateStore store = loadKeyStore();
		if (!file().isFile()) {
			store.save();
		}
		return store;
	}
}
