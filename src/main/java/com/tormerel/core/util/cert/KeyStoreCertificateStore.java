package com.tormerel.core.util.cert;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A certificate store kept in a key store file (JKS or PKCS12). Changes are written back by
 * {@link #save()}.
 */
class KeyStoreCertificateStore implements CertificateStore {

	private final String name;
	private final File file;
	private final char[] password;
	private final KeyStore keyStore;

	/** Reads the key store file; a missing file gives an empty store that save() creates. */
	KeyStoreCertificateStore(String name, File file, char[] password) {
		this.name = name;
		this.file = file;
		this.password = password;
		try {
			this.keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					keyStore.load(in, password);
				}
			} else {
				keyStore.load(null, password);
			}
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException("failed to read the certificate store " + file, e);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPath() {
		return file.getAbsolutePath();
	}

	/** The store's certificates in a map of the caller's own (the TLS admin's listing takes the matched ones out). */
	@Override
	public synchronized Map<String, X509Certificate> getCertificates() {
		final Map<String, X509Certificate> result = new LinkedHashMap<>();
		try {
			for (Enumeration<String> aliases = keyStore.aliases(); aliases.hasMoreElements();) {
				final String alias = aliases.nextElement();
				final Certificate certificate = keyStore.getCertificate(alias);
				if (certificate instanceof X509Certificate) {
					result.put(alias, (X509Certificate) certificate);
				}
			}
		} catch (GeneralSecurityException e) {
			logError(e);
		}
		return result;
	}

	@Override
	public synchronized void save() {
		final File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IllegalStateException("cannot create the directory of the certificate store " + file);
		}
		try (OutputStream out = new FileOutputStream(file)) {
			keyStore.store(out, password);
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException("failed to write the certificate store " + file, e);
		}
	}

	@Override
	public synchronized int size() {
		try {
			return keyStore.size();
		} catch (GeneralSecurityException e) {
			logError(e);
			return 0;
		}
	}

	@Override
	public synchronized X509Certificate getCertificate(String alias) {
		try {
			final Certificate certificate = keyStore.getCertificate(alias);
			return certificate instanceof X509Certificate ? (X509Certificate) certificate : null;
		} catch (GeneralSecurityException e) {
			logError(e);
			return null;
		}
	}

	@Override
	public synchronized String getAlias(X509Certificate cert) {
		try {
			return keyStore.getCertificateAlias(cert);
		} catch (GeneralSecurityException e) {
			logError(e);
			return null;
		}
	}

	/** Adds the certificate under its subject name (made unique); a certificate already in the store is not added again. */
	@Override
	public synchronized X509Certificate addCertificate(X509Certificate certificate) {
		if (getAlias(certificate) != null) {
			return certificate;
		}
		String alias = certificate.getSubjectX500Principal().getName();
		int i = 1;
		while (getCertificate(alias) != null) {
			alias = certificate.getSubjectX500Principal().getName() + " (" + i++ + ")";
		}
		putCertificate(alias, certificate);
		return certificate;
	}

	@Override
	public synchronized void putCertificate(String alias, X509Certificate certificate) {
		try {
			keyStore.setCertificateEntry(alias, certificate);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("failed to add the certificate " + alias + " to " + name, e);
		}
	}

	@Override
	public synchronized void removeCertificate(String alias) {
		try {
			keyStore.deleteEntry(alias);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("failed to remove the certificate " + alias + " from " + name, e);
		}
	}

	@Override
	public synchronized LoggingTrustManager[] getTrustManagers(TimedAction logger) {
		try {
			final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init(keyStore);
			final TrustManager[] managers = factory.getTrustManagers();
			final java.util.List<LoggingTrustManager> result = new java.util.ArrayList<>();
			for (TrustManager manager : managers) {
				if (manager instanceof X509TrustManager) {
					result.add(new LoggingTrustManager((X509TrustManager) manager, logger));
				}
			}
			return result.toArray(new LoggingTrustManager[0]);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("failed to create the trust managers of " + name, e);
		}
	}

	@Override
	public SSLSocketFactory getSocketFactory() {
		try (TimedAction logger = new TimedAction("trust store " + name, Logs.NET)) {
			final SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, getTrustManagers(logger), null);
			return context.getSocketFactory();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("failed to create the SSL socket factory of " + name, e);
		}
	}

	@Override
	public void logError(Exception e) {
		Logs.NET.error("certificate store " + name + " (" + file + "): " + e.getMessage(), e);
	}
}
