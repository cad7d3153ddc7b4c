package com.tormerel.core.util.cert;

/**
 * Selects which truststore a certificate belongs to: the Java one, the WO one or the official one.
 */
public enum CacertsSource {
  CACERTS_JAVA, CACERTS_WO, CACERTS_OFFICIAL;

  /**
   * Returns the certificate store of this cacerts source.
   *
   * @return Certificate store of this cacerts source
   */
  public synchronized CertificateStore getStore() {
    return TruststoreHelper.getTruststore(this);
  }
}
