/*
 * Installs itself as the JVM-wide default ProxySelector when constructed, keeps the selector it
 * replaced, and answers select calls from ProxySettings built from the HTTP proxy configuration.
 * The configured proxy is returned only when this class was loaded by Application's class loader,
 * no unrecoverable connect failure is pending and the URI is not excluded. Requests that are not
 * answered here, including every request after unregister, fall through to the replaced selector.
 * connectFailed records the failure, so later selections return NO_PROXY until that error reports
 * itself recoverable. Iteration walks the chain of replaced selectors.
 */
package com.tormerel.core.util.net.proxy;

import com.tormerel.core.application.Application;
import com.tormerel.core.config.appli.HTTP_PROXY_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicatorException;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ProxyManager extends ProxySelector implements Iterable<ProxySelector> {
    /**
     * Set to null by unregister, and every reader checks for null; volatile so threads calling
     * select see the change without locking.
     */
    private volatile ProxySettings settings;
    /**
     * While this is non-null and not recoverable, isProxyAvailable reports false and select hands
     * out NO_PROXY.
     */
    private volatile UncheckedException lastConnectError;
    /**
     * The selector that was the JVM default before this one was installed; it receives every
     * request this manager does not answer and every connectFailed call.
     */
    private volatile ProxySelector defaultSelector;

    public ProxyManager(final HTTP_PROXY_Config config) {
        this.settings = ProxySettingsFactory.create(config);
        // Runs after settings is assigned, because once this manager is installed any thread
        // opening a connection may call select.
        checkDefault();
    }

    public ProxySettings getProxy() {
        return this.settings;
    }

    public void logProxySelectionIfTraceEnabled(final URI uri) {
        if (Logs.NET.isTraceEnabled()) {
            logProxySelectionIfTraceEnabled("uri", uri.toString(), this.settings.shouldProxy(uri));
        }
    }

    public void logProxySelectionIfTraceEnabled(final URL url) {
        if (Logs.NET.isTraceEnabled()) {
            logProxySelectionIfTraceEnabled("url", url.toExternalForm(), this.settings.shouldProxy(url.toExternalForm()));
        }
    }

    public void logProxySelectionIfTraceEnabled(final String name, final String value, final boolean requiresProxy) {
        if (Logs.NET.isTraceEnabled()) {
            final ClassLoader classLoader = this.getClass().getClassLoader();
            final ClassLoader expected = Application.class.getClassLoader();

            // The cl flag reports whether this class's loader has the same hash code as
            // Application's loader, which mirrors the loader check in select.
            final String msg = String.format("proxy selection for %s :: %s (available: %s, http: %s, accepted: %s, error: %s, cl: %s)", name, value, isProxyAvailable(), this.settings.hasProxy(), requiresProxy, this.lastConnectError, classLoader.hashCode() == expected.hashCode());
            Logs.NET.trace(msg);
        }
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (isProxyEnabled()) {
            final ClassLoader classLoader = this.getClass().getClassLoader();
            final ClassLoader expected = Application.class.getClassLoader();

            logProxySelectionIfTraceEnabled(uri);

            // Only an instance loaded by Application's class loader hands out the configured
            // proxy; an instance from any other loader defers to the previous selector.
            if (classLoader == expected) {
                Proxy proxy = Proxy.NO_PROXY;
                // An excluded URI, or a pending unrecoverable error, yields a list holding
                // NO_PROXY, which means a direct connection and not delegation to the previous
                // selector.
                if (isProxyAvailable() && this.settings.hasProxy() && this.settings.shouldProxy(uri)) {
                    proxy = this.settings.getProxy();
                }
                return Collections.singletonList(proxy);
            }
        }

        // Reached when the proxy is disabled, after unregister, or when the class loaders differ.
        return this.defaultSelector.select(uri);
    }

    private boolean isProxyEnabled() {
        return settings != null && settings.getProxy() != Proxy.NO_PROXY;
    }

    private boolean isProxyAvailable() {
        if (this.settings == null) {
            return false;
        }
        // Double-checked: the unlocked read skips the lock in the usual no-error case, and the
        // second read under the lock stops two threads from clearing or testing an error that
        // another thread has just changed.
        if (this.lastConnectError != null) {
            synchronized (this) {
                if (this.lastConnectError != null) {
                    // A recoverable error is discarded here, so the proxy is offered again on this
                    // same selection; UncheckedException decides whether an error is recoverable.
                    if (this.lastConnectError.isRecoverable()) {
                        this.lastConnectError = null;
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void connectFailed(final URI uri, final SocketAddress sa, final IOException ioe) {
        // Overwrites any earlier error and logs the new one, tagged PROXY_NOT_FOUND, once; it is
        // then forwarded so the chained selectors learn of the failure too.
        this.lastConnectError = ThrowableUtil.wrapWithCode("Can not connect to " + uri.toString(), ioe, LOG_ERROR_CODE.PROXY_NOT_FOUND);
        this.lastConnectError.log();
        this.defaultSelector.connectFailed(uri, sa, ioe);
    }

    /**
     * Leaves this manager installed as the JVM default, but with settings null, isProxyEnabled is
     * false and every select is delegated.
     */
    public void unregister() {
        this.settings = null;
        this.lastConnectError = null;
    }

    public void addError(final UrlCommunicatorException e) {
        if (this.settings != null) {
            this.settings.recordError(e);
        }
    }

    @Override
    public Iterator<ProxySelector> iterator() {
        return new ProxySelectorIterator(this.defaultSelector);
    }

    public void checkDefault() {
        // The identity check makes repeated calls harmless: without it, a second call would store
        // this manager as its own default and select would recurse without end.
        if (ProxySelector.getDefault() != this) {
            defaultSelector = ProxySelector.getDefault();
            ProxySelector.setDefault(this);
        }
    }

    private class ProxySelectorIterator implements Iterator {
        private ProxySelector current;

        ProxySelectorIterator(final ProxySelector current) {
            this.current = current;
        }

        @Override
        public boolean hasNext() {
            return this.current != null;
        }

        /**
         * Returns the current selector and advances to the first element of that selector's own
         * iteration when it is Iterable, so nested managers unfold into a chain: the previous
         * default, then its previous default, and so on.
         */
        public ProxySelector nextSelector() {
            final ProxySelector returnSelector = this.current;
            this.current = null;
            if (Iterable.class.isAssignableFrom(returnSelector.getClass())) {
                final Iterator<ProxySelector> it = ((Iterable<ProxySelector>) returnSelector).iterator();
                if (it.hasNext()) {
                    this.current = it.next();
                }
            }
            return returnSelector;
        }

        @Override
        public void remove() {
            throw UncheckedException.ni();
        }

        @Override
        public Object next() {
            return this.nextSelector();
        }
    }
}
