package com.tormerel.core.util.cert;

import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

/**
 * Interface of certificate stores that allows to load, access, add or remove trusted certificates.
 * It also allows to persist a {@link CertificateStore} and to return the trust manager for this
 * {@link CertificateStore}.
 */
public interface CertificateStore {
  /**
   * Returns the name of this certificate store.
   *
   * @return Name of this certificate store
   */
  String getName();

  /**
   * Returns the path to the certificate store's underlying data source.
   *
   * @return Path to the certificate store's underlying data source
   */
  String getPath();

  /**
   * Returns the path with backslashes escaped, or "" when there is no path.
   */
  default String getEscapedPath() {
    if (Objects.isNull(getPath())) {
      return "";
    }
    return TextUtil.escapeBackslash(getPath());
  }

  /**
   * Returns the certificates keyed by alias.
   */
  Map<String, X509Certificate> getCertificates();

  /**
   * Persists the changes of this {@link CertificateStore}.
   */
  void save();

  /**
   * Returns the size (e.g. number of entries) of a {@link CertificateStore}.
   *
   * @return Size of the {@link CertificateStore}
   */
  int size();

  /**
   * Returns the {@link X509Certificate} stored in this {@link CertificateStore} for the given alias.
   *
   * @param alias Alias of certificate to lookup
   * @return {@link X509Certificate} for the given alias
   */
  X509Certificate getCertificate(String alias);

  /**
   * Returns the given certificate's alias.
   *
   * @param cert {@link X509Certificate} to lookup in the truststore and to return the alias of
   * @return Certificate's alias in the truststore
   */
  String getAlias(X509Certificate cert);

  /**
   * Adds the given {@link X509Certificate} to this {@link CertificateStore} and returns it after
   * adding it.
   *
   * @param certificate {@link X509Certificate} to be added to this {@link CertificateStore}
   * @return Added {@link X509Certificate}
   */
  X509Certificate addCertificate(X509Certificate certificate);


  /**
   * Puts the given certificate entry on truststore.
   *
   * @param alias Alias to store certificate on truststore and will be used to retrieve certificate
   * @param certificate Certificate to store on truststore
   */
  void putCertificate(String alias, X509Certificate certificate);

  /**
   * Removes the certificate stored in this {@link CertificateStore} behind the given alias.
   *
   * @param alias Alias to identify the certificate to remove
   */
  void removeCertificate(String alias);

  /**
   * Returns an array of {@link LoggingTrustManager} used to verify certificate chains and validate
   * the remote side's authentication.
   *
   * @param logger Auxiliary logger to report status of the TLS handshake
   * @return Array of {@link LoggingTrustManager} used to verify certificate chains and validate the
   *         remote side's authentication
   */
  LoggingTrustManager[] getTrustManagers(TimedAction logger);

  /**
   * Returns a socket factory instance that creates SSL sockets for this
   * {@link CertificateStore}.
   *
   * @return {@link SSLSocketFactory} for creating sockets of this {@link CertificateStore}
   */
  SSLSocketFactory getSocketFactory();

  /**
   * Reports an exception in the context of this store.
   */
  void logError(Exception e);
}
