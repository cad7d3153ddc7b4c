/*
 * Loads client key managers for mutual TLS from the PKCS12 file named by MUTUAL_TLS_Config on
 * first request and keeps them in static state until reset clears it. The loaded flag records that
 * an attempt ran, so a failed load is not retried until reset. A missing configuration leaves the
 * flag unset, so it is checked again on the next call.
 */
package com.tormerel.core.util.cert;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.MUTUAL_TLS_Config;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

/**
 * Caches the key managers loaded from the configured mutual TLS key store until they are reset.
 */
public final class ClientKeyManagers {
  private static KeyManager[] keyManagers;
  private static boolean loaded = false;
  private static final Object lock = new Object();

  private ClientKeyManagers() {
    // empty
  }

  public static boolean isConfigured() {
    return keyManagers != null
        || DefaultApplicationConfiguration.getCurrent().findConfig(MUTUAL_TLS_Config.class) != null;
  }

  static KeyManager[] getKeyManagers()
      throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException {
    if (keyManagers == null && !loaded) {
      loadKeyManagers();
    }

    // Returns a copy of the array so callers cannot replace the cached entries; returns null when
    // nothing was loaded.
    return keyManagers != null ? keyManagers.clone() : null;
  }

  public static void reset() {
    synchronized (lock) {
      loaded = false;
      keyManagers = null;
    }
  }

  private static void loadKeyManagers()
      throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException {
    // The flag is checked again under the lock so that two callers who both passed the unlocked
    // check read the file only once.
    synchronized (lock) {
      if (loaded) {
        return;
      }

      MUTUAL_TLS_Config config =
          DefaultApplicationConfiguration.getCurrent().findConfig(MUTUAL_TLS_Config.class);
      if (config == null) {
        return;
      }
      String path = config.getPath();
      String pwd = config.getPwd();

      try (FileInputStream inputStream = new FileInputStream(path)) {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // A null password is passed on as null to both the store and the factory.
        keyStore.load(inputStream, pwd == null ? null : pwd.toCharArray());

        KeyManagerFactory factory =
            KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore, pwd == null ? null : pwd.toCharArray());

        keyManagers = factory.getKeyManagers();
      } finally {
        loaded = true;
      }
    }
  }
}
