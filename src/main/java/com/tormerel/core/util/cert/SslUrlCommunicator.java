/*
 * Sends requests through the inherited UrlCommunicatorImpl methods while installing a
 * caller-supplied SSLSocketFactory on HTTPS connections. execute opens the connection, runs it
 * through a submitted ConnectionCallable and waits for the result, then hands it to
 * handleResponse. The wait is bounded by the request's client timeout when that is positive.
 * Failures are rethrown as TlsCheckException, and the finally block logs the tracked exchange and
 * restores the interrupt flag.
 */
package com.tormerel.core.util.cert;

import com.google.inject.Singleton;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.cert.exception.TlsCheckException;
import com.tormerel.core.util.net.proxy.ProxySettings;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url.ConnectionCallable;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicatorImpl;

import java.net.HttpURLConnection;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.lang3.Validate;

/**
 * Provides functionality supporting trusted https connections (ssl) using a socket factory.
 */
@Singleton
public class SslUrlCommunicator extends UrlCommunicatorImpl {

  public SslUrlCommunicator(SSLSocketFactory sslSocketFactory) {
    this.sslSocketFactory = sslSocketFactory;
  }

  /**
   * Tries to communicate with the service provider given in urlWorker's attribute uri using the
   * given secure socket factory.
   *
   * @param request {@link Request2} holding the request to send
   */
  @Override
  public AUrlResponse execute(Request2 request, AUrlResponse.RESPONSE_TYPE... responseType) {
    Validate.notNull(request, "request == null");
    HttpURLConnection connection = null;
    boolean interrupted = false;
    ProxySettings proxySettings = resolveProxy();

    try {
      long timeout = resolveClientTimeout(request);
      connection = openConnection(request, proxySettings);

      Future<HttpURLConnection> future = submitTask(request, new ConnectionCallable(connection));

      HttpURLConnection resultConnection;
      if (timeout > 0) {
        // A TimeoutException from this wait is caught by the general handler below and wrapped
        // like any other failure.
        resultConnection = future.get(timeout, TimeUnit.MILLISECONDS);
      } else {
        resultConnection = future.get();
      }
      return handleResponse(request, resultConnection, proxySettings, responseType);
    } catch (InterruptedException e) {
      interrupted = true;
      request.getTracker().recordException(e);
      throw TlsCheckException.ofDefault(e, "Interrupted exception (possible cause: application restart).");
    } catch (Exception e) {
      throw TlsCheckException.wrap(e);
    } finally {
      // Dump network log
      if (isConnected()) {
        // Logs the URL with passwords masked, followed by the request tracker's contents, but only
        // while isConnected reports true.
        logDebug(String.format(
            "%s (%s)%n" + "---------------------------------------------------------------------%n"
                + "%n%s",
            "comm_app2net", PasswordMasker.maskPassword(request.getUrlWorker().getUrl()),
            request.getTracker()));
      }
      // Restore interrupted state...
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * Base-class hook; casts to HttpsURLConnection so handshakes on this connection use the stored
   * factory.
   */
  @Override
  protected void configureSsl(HttpURLConnection connection) {
    ((HttpsURLConnection) connection).setSSLSocketFactory(this.sslSocketFactory);
  }

  /**
   * Returns the resolved proxy settings.
   */
  public ProxySettings getProxySettings() {
    return resolveProxy();
  }

  private SSLSocketFactory sslSocketFactory;
}
