package com.tormerel.core.util.cert;

import com.tormerel.core.util.file.FileUtil;

import java.io.File;

/**
 * The trust store of the officially trusted certificate authorities that is shipped with the
 * application (WEB-INF/cacerts_official); when it is missing, the Java runtime's store stands in.
 */
public final class OfficialTrustStore {

	static final String FILE_NAME = "cacerts_official";
	private static final String NAME = "Official";
	private static final char[] PASSWORD = "changeit".toCharArray();

	private OfficialTrustStore() {
	}

	private static File file() {
		return FileUtil.FileLocation.WEB_INF.resolve(FILE_NAME);
	}

	public static CertificateStore loadKeyStore() {
		final File file = file();
		return file.isFile() ? new KeyStoreCertificateStore(NAME, file, PASSWORD) : JavaTrustStore.loadKeyStore();
	}

	/** The date of the shipped list of authorities (the last change of its file), "yyyy-MM-dd"; empty when it is missing. */
	public static String storeKeyStore() {
		final File file = file();
		return file.isFile() ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(file.lastModified())) : "";
	}

	/** The store whose file is used; the Java runtime's store when the shipped one cannot be read. */
	public static CertificateStore handleIoError() {
		try {
			return loadKeyStore();
		} catch (IllegalStateException e) {
			return JavaTrustStore.loadKeyStore();
		}
	}
}
