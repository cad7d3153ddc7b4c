/*
 * Unchecked exception for truststore failures, carrying a CLIENT_ERROR_CODE and parameters
 * localized under "SERVER.ERROR." plus the code. The store-based factories go through create,
 * which supplies the store name, the store path and the cause's message. The name-and-path
 * factories pass the name and a backslash-escaped path directly.
 */
package com.tormerel.core.util.cert.exception;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cert.CertificateStore;
import com.tormerel.core.util.i18n.LocalizedMessages;

public class TruststoreException extends UncheckedException {

    private static final long VERSION_ID = 2446393087171997786L;

    private TruststoreException(final String msg, final Throwable cause, final CLIENT_ERROR_CODE code, final Object... args) {
        super(msg, cause, code, args);
    }

    /**
     * The cause contributes only its message text; it is not attached as the Throwable cause.
     */
    public static TruststoreException ofDefaultError(final CertificateStore truststore, final Exception cause) {

        return TruststoreException.create(CLIENT_ERROR_CODE.TLS_TRUSTSTORE_DEFAULT_ERROR, truststore, cause);
    }

    public static TruststoreException ofIncorrectPassword(final CertificateStore truststore) {

        return TruststoreException.create(CLIENT_ERROR_CODE.TLS_TRUSTSTORE_INCORRECT_PASSWORD, truststore, null);
    }

    public static TruststoreException ofNotFound(final CertificateStore truststore) {

        return TruststoreException.create(CLIENT_ERROR_CODE.TLS_TRUSTSTORE_NOT_FOUND, truststore, null);
    }

    /**
     * Name and escaped path are used both for the translated text and as the stored parameters, so
     * getFullDetailMessage reproduces the same text.
     */
    public static TruststoreException ofNotFoundAt(final String name, final String path) {
        String safePath = TextUtil.escapeBackslash(path);
        String translatedMessage = TruststoreException.localizeMessage(CLIENT_ERROR_CODE.TLS_TRUSTSTORE_NOT_FOUND, name, safePath);
        return new TruststoreException(translatedMessage, null, CLIENT_ERROR_CODE.TLS_TRUSTSTORE_NOT_FOUND, name, safePath);
    }

    public static TruststoreException ofNotWritable(final String name, final String path) {
        String safePath = TextUtil.escapeBackslash(path);
        String translatedMessage = TruststoreException.localizeMessage(CLIENT_ERROR_CODE.TLS_TRUSTSTORE_NOT_WRITEABLE, name, safePath);
        return new TruststoreException(translatedMessage, null, CLIENT_ERROR_CODE.TLS_TRUSTSTORE_NOT_WRITEABLE, name, safePath);
    }

    /**
     * A null store yields the literal placeholders "%1" and "%2" as name and path, and a missing
     * cause leaves the third parameter empty.
     */
    private static TruststoreException create(final CLIENT_ERROR_CODE code, final CertificateStore truststore, final Exception cause) {
        String name = truststore != null ? truststore.getName() : "%1";
        String path = TextUtil.escapeBackslash(truststore != null ? truststore.getPath() : "%2");
        String cert = cause != null ? TextUtil.escapeBackslash(cause.getMessage()) : "";

        String translatedMessage = TruststoreException.localizeMessage(code, name, path, cert);
        return new TruststoreException(translatedMessage, null, code, name, path, cert);
    }

    /**
     * Rebuilt from the stored code and parameters at each call, so the text follows whatever
     * translation applies when it is requested.
     */
    @Override
    public String getFullDetailMessage() {

        return TruststoreException.localizeMessage(this.getCode(), this.getParameters());
    }

    public static String localizeMessage(final ErrorCode code, final Object... args) {

        return LocalizedMessages.getInstance().translateForCurrentUser("SERVER.ERROR." + code, args);
    }
}
