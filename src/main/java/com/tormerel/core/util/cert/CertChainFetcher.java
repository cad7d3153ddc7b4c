/*
 * Probes a TLS server with an HTTPS request whose socket factory uses trust managers from the
 * given certificate store, so the handshake is checked against that store and the server's chain
 * is captured. fetchChain builds the factory and runs the request. It turns any failure into a
 * TlsCheckException, then reads the captured chain from the last trust manager and logs each
 * certificate's subject, issuer and fingerprints to the TimedAction. The caller gets both the
 * chain and the error, so the chain is available even when the handshake fails.
 */
package com.tormerel.core.util.cert;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.cert.exception.TlsCheckException;
import com.tormerel.core.util.cert.exception.TruststoreException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.proxy.ProxySettings;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.lang3.tuple.Pair;

public class CertChainFetcher {

    private final String host;
    private final int port;
    private final TimedAction logger;
    /**
     * Supplies fresh trust managers on each fetch; only this argument is checked for null, while
     * host, port and logger are stored as given.
     */
    private final CertificateStore truststore;

    public CertChainFetcher(final String host, final int port, final CertificateStore truststore, final TimedAction logger) {
        this.host = host;
        this.port = port;
        this.logger = logger;
        if (truststore == null) {
            throw new IllegalArgumentException("Truststore must not be null.");
        }
        this.truststore = truststore;
    }

    /**
     * Returns the chain with a null error when the request succeeds, and a set error otherwise,
     * with a chain that may be empty. The chain is read in every case, including when no socket
     * factory could be built.
     */
    public synchronized Pair<List<X509Certificate>, TlsCheckException> fetchChain() {
        // The last entry of this array is later read for the server certificates, so the array
        // must not be empty.
        LoggingTrustManager[] tms = this.truststore.getTrustManagers(this.logger);
        SSLSocketFactory factory = CertChainFetcher.createSocketFactory(tms);
        TlsCheckException err = null;
        // createSocketFactory returns null instead of throwing, so this branch records the failure
        // and skips the request.
        if (factory == null) {
            err = TlsCheckException.ofDefault(null, "Unable to create a SSL Socket Factory");
        } else {
            try {
                // A plain request to the server triggers the SSL handshake
                URL baseUrl = new URL("https", this.host, this.port, "");
                this.logger.addMessage("host: " + this.host + ", port: " + this.port);
                this.logger.addMessage("");

                final SslUrlCommunicator communicator = new SslUrlCommunicator(factory);
                ProxySettings proxy = communicator.getProxySettings();
                this.logger.addMessage(String.format("proxy: %s", proxy));
                this.logger.addMessage(String.format("proxy usage: %b", CertChainFetcher.isProxyUsed(proxy, baseUrl)));
                this.logger.addMessage("");

                this.logger.addMessage("Opening socket ...");

                this.logger.addMessage("Starting SSL handshake...");
                // Only the handshake matters here: the response is not used, and reaching the next
                // line means the chain passed the trust managers.
                communicator.execute(new AbstractUrlRequest(baseUrl.toString(), AUrlResponse.RESPONSE_TYPE.ANY) {

                    @Override
                    public ConnectionConfig getConnectionConfig() {
                        return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_SHORT);
                    }
                }, AUrlResponse.RESPONSE_TYPE.ANY);
                this.logger.addMessage("No errors, certificate is already trusted");
            } catch (Exception e) {
                // Every exception, including handshake and hostname failures, is wrapped rather
                // than rethrown, so the chain is still collected below.
                err = TlsCheckException.wrap(e);

                List<X509Certificate> chain = CertChainFetcher.getChainOrEmpty(tms);
                // For a hostname mismatch the generic error is replaced by one naming the host and
                // the first certificate sent, which TLS defines as the server's own certificate;
                // with an empty chain the generic error stays.
                if (err.getCode() == CLIENT_ERROR_CODE.TLS_CHECK_NO_SUBJECT_ALTERNATIVE_NAME_MATCHING && !chain.isEmpty()) {
                    err = TlsCheckException.ofHostnameMismatch(this.host, err, chain.get(0));
                }
                this.logger.addMessage(err.getFullDetailMessage());
            }
        }

        List<X509Certificate> chain = logCertificateChain(tms);
        return Pair.of(chain, err);
    }

    /**
     * True only when a proxy is configured and its rules cover this URL; the result is used only
     * for logging.
     */
    private static boolean isProxyUsed(final ProxySettings proxy, final URL baseUrl) {
        return proxy.hasProxy() && proxy.shouldProxy(baseUrl.toExternalForm());
    }

    /**
     * Client key managers let a client certificate be presented if the server asks for one. Any
     * setup failure is logged through the Java truststore and yields null.
     */
    private static SSLSocketFactory createSocketFactory(final LoggingTrustManager[] tms) {
        SSLSocketFactory factory = null;

        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(ClientKeyManagers.getKeyManagers(), tms, new SecureRandom());
            factory = ctx.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException | IOException | CertificateException | UnrecoverableKeyException e) {
            TruststoreHelper.getTruststore(CacertsSource.CACERTS_JAVA).logError(e);
        }
        return factory;
    }

    private static List<X509Certificate> getChainOrEmpty(final LoggingTrustManager[] tms) {
        // A null or void chain becomes a new empty list, so callers can test isEmpty without a
        // null check.
        List<X509Certificate> chain = tms[tms.length - 1].getServerCertificates();
        if (Objects.isVoid(chain)) {
            chain = new ArrayList<>();
        }

        return chain;
    }

    /**
     * An encoding or digest failure is logged and rethrown as a TruststoreException, which escapes
     * fetchChain because it is thrown without a throws clause.
     */
    private List<X509Certificate> logCertificateChain(final LoggingTrustManager[] tms) {
        List<X509Certificate> chain = tms[tms.length - 1].getServerCertificates();
        if (Objects.isVoid(chain)) {
            chain = new ArrayList<>();
            this.logger.addMessage("");
            this.logger.addMessage("Could not obtain server certificate chain");
            this.logger.addMessage("");
        } else {
            try {
                this.logger.addMessage("");
                this.logger.addMessage("Server sent " + chain.size() + " certificate(s):");
                this.logger.addMessage("");
                MessageDigest sha1 = MessageDigest.getInstance("SHA1");
                MessageDigest md5 = MessageDigest.getInstance("MD5");


                // index is incremented before printing, so a two-certificate chain is listed as 1
                // and 2.
                int index = 0;
                for (X509Certificate cert : chain) {
                    index++;
                    this.logger.addMessage(" " + index + " Subject " + cert.getSubjectDN());
                    this.logger.addMessage("   Issuer  " + cert.getIssuerDN());
                    // digest() resets the MessageDigest, so each fingerprint covers only the
                    // current certificate even though both instances are reused across the loop.
                    sha1.update(cert.getEncoded());
                    this.logger.addMessage("   sha1    " + CertificateUtil.toHex(sha1.digest()));
                    md5.update(cert.getEncoded());
                    this.logger.addMessage("   md5     " + CertificateUtil.toHex(md5.digest()));
                    this.logger.addMessage("");
                }
            } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                TruststoreException tse = TruststoreException.ofDefaultError(TruststoreHelper.getTruststore(CacertsSource.CACERTS_JAVA), e);
                this.logger.addMessage("Error: " + tse.getFullDetailMessage());
                throw tse;
            }
        }

        return chain;
    }

}
