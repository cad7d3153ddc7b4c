/*
 * Wraps a delegate X509TrustManager. On each server check it keeps a copy of the presented chain
 * and writes every certificate's subject, issuer, SHA-1 and MD5 fingerprints to the TimedAction,
 * then lets the delegate decide. Because the chain is stored first, getServerCertificates still
 * returns it after the delegate rejects it. Client checks and accepted issuers pass straight to
 * the delegate.
 */
package com.tormerel.core.util.cert;

import com.tormerel.core.util.cert.exception.TlsCheckException;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * This trust manager writes certificate to the given logger, listing subject and issuer DN as well
 * as calculating SHA1 and MD5 fingerprint and add those to the given logger.
 */
public class LoggingTrustManager implements X509TrustManager {
  /**
   * Replaced on every server check, so it holds only the most recent chain; it is null until the
   * first check.
   */
  private List<X509Certificate> serverCertificates;
  private final X509TrustManager delegate;
  private final TimedAction logger;

  public LoggingTrustManager(X509TrustManager delegate, TimedAction logger) {
    this.delegate = delegate;
    this.logger = logger;
  }

  public List<X509Certificate> getServerCertificates() {
    if (this.serverCertificates == null) {
      return new ArrayList<>();
    }
    // Returns a fresh copy each time so callers cannot change the stored chain.
    return new ArrayList<>(this.serverCertificates);
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return this.delegate.getAcceptedIssuers();
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {
    if (chain == null) {
      this.serverCertificates = new ArrayList<>();
    } else {
      this.serverCertificates = new ArrayList<>(Arrays.asList(chain));
    }

    try {
      MessageDigest sha1 = MessageDigest.getInstance(CertificateUtil.SHA1_ALGORITHM);
      MessageDigest md5 = MessageDigest.getInstance(CertificateUtil.MD5_ALGORITHM);

      // Dump certificate array
      for (int i = 0; i < this.serverCertificates.size(); i++) {
        // Dump subject and issuer DN
        X509Certificate cert = this.serverCertificates.get(i);
        this.logger.addMessage("Subject " + cert.getSubjectDN());
        this.logger.addMessage("Issuer  " + cert.getIssuerDN());

        // Calculate SHA1
        sha1.update(cert.getEncoded());
        // digest() resets the MessageDigest, which lets the same two instances be reused for every
        // certificate in the loop.
        this.logger.addMessage("sha1    " + CertificateUtil.toHex(sha1.digest()));

        // Calculate MD5
        md5.update(cert.getEncoded());
        this.logger.addMessage("md5     " + CertificateUtil.toHex(md5.digest()));
        this.logger.addMessage("----------------------------------------------------");
      }
    } catch (NoSuchAlgorithmException e) {
      // Only a missing digest algorithm is converted here. A CertificateEncodingException from
      // getEncoded is a CertificateException and propagates before the delegate runs.
      throw TlsCheckException.ofDefault(e, null);
    }

    // Delegate to original checkServerTrusted
    this.delegate.checkServerTrusted(chain, authType);
  }

  @Override
  public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
      throws CertificateException {
    this.delegate.checkClientTrusted(x509Certificates, s);
  }
}
