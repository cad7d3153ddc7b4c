/*
 * Detects certificate or SSL handshake problems, but only for exceptions that have a cause. The
 * cause's message or string form must contain one of two marker texts, or the exception's origin
 * must be an SSLHandshakeException or CertificateException.
 */
package com.tormerel.rest.exception;

import com.tormerel.core.util.UncheckedException;

import java.security.cert.CertificateException;
import java.util.function.Predicate;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.lang3.StringUtils;

class SslHandshakeFailedResponsePredicate implements Predicate<UncheckedException>{

    @Override
    public boolean test(UncheckedException e) {
        // Without a cause, the origin is never inspected, so an SSL origin alone does not match.
        return e.getCause() != null && hasSslCertificateProblem(e);
    }

    private static boolean hasSslCertificateProblem(UncheckedException e) {
        return StringUtils.contains(e.getCause()
                                     .getMessage(), "SSL_CERTIFICATE_MIGHT_BE_MISSING")
                || StringUtils.contains(e.getCause()
                                         .toString(), "SunCertPathBuilderException")
                || isSslOrCertificateException(e.getOrigin());
    }

    private static boolean isSslOrCertificateException(Throwable t) {
        return t instanceof SSLHandshakeException
                || t instanceof CertificateException;
    }
}
