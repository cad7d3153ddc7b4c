/*
 * Unchecked exception carrying a CLIENT_ERROR_CODE and message parameters for TLS check failures;
 * each factory localizes its text under the key "SERVER.ERROR." plus the code. wrap is the central
 * entry: it unwraps an ExecutionException, then classifies by exception type, cause chain and
 * message text into unknown host, no certification path, the certificate-expired code, plaintext
 * connection, hostname mismatch or connection timeout, falling back to the default error. For
 * hostname mismatches the name is pulled from the CertificateException message by regex, and
 * ofHostnameMismatch can replace it with the certificate's subject alternative names or CN.
 */
package com.tormerel.core.util.cert.exception;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cert.CertificateInfo;
import com.tormerel.core.util.i18n.LocalizedMessages;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import org.apache.commons.lang3.StringUtils;

public class TlsCheckException extends UncheckedException {

    private static final long VERSION_ID = 2446393087171997786L;
    /**
     * Both name patterns match case-insensitively and capture a host made of letters, digits,
     * hyphens and dots.
     */
    private static final Pattern subjectAltNamePattern
            = Pattern.compile("(?i:No subject alternative DNS name matching ([a-zA-Z0-9\\-.]+) found)");
    private static final Pattern namePattern
            = Pattern.compile("(?i:No name matching ([a-zA-Z0-9\\-.]+) found)");
    private static final Pattern commonNamePattern
            = Pattern.compile("CN=([^,]*)");

    private TlsCheckException(final String msg, final Throwable cause, final CLIENT_ERROR_CODE code, final Object... args) {
        super(msg, cause, code, args);
    }

    /**
     * True when an SSLException is directly caused by a CertificateException reporting a missing
     * subject alternative DNS name; wrap uses this to select the hostname-mismatch error.
     */
    public static boolean isAlreadyLoggedCause(Throwable e) {
        return e instanceof SSLException
                && e.getCause() instanceof CertificateException
                && e.getCause().getMessage().contains("No subject alternative DNS name matching");
    }

    /**
     * Produces the certificate-expired code; wrap uses it whenever the cause chain ends in a
     * CertPathValidatorException.
     */
    public static TlsCheckException getErrorRecord() {

        return TlsCheckException.create(CLIENT_ERROR_CODE.TLS_CHECK_CERTIFICATE_EXPIRED);
    }

    /**
     * The parameter is msg if given, otherwise the cause's message, otherwise an empty string; the
     * cause is attached to the exception.
     */
    public static TlsCheckException ofDefault(Throwable cause, final String msg) {
        String parameter;
        if (msg != null) {
            parameter = msg;
        } else {
            parameter = cause != null ? cause.getMessage() : "";
        }

        CLIENT_ERROR_CODE code = CLIENT_ERROR_CODE.TLS_CHECK_DEFAULT_ERROR;
        String translatedMessage = TlsCheckException.localizeMessage(code, parameter);
        return new TlsCheckException(translatedMessage, cause, code, parameter);
    }

    public static TlsCheckException noCertificationPath() {

        return TlsCheckException.create(CLIENT_ERROR_CODE.TLS_CHECK_NO_CERTIFICATION_PATH);
    }

    /**
     * The certificate text stays "<unknown>" unless err has a non-null first parameter and a
     * certificate is given. It then prefers the subject alternative names, then the CN from the
     * subject DN, and finally the whole subject DN.
     */
    public static TlsCheckException ofHostnameMismatch(final String uri, final TlsCheckException err, final X509Certificate cert) {
        String certDn = "<unknown>";
        if (err != null && err.getParameters().length > 0 && err.getParameters()[0] != null && cert != null) {
            CertificateInfo certInfo = new CertificateInfo(cert);

            certDn = certInfo.getSubjectAltNames();
            if (Objects.isVoid(certDn)) {
                String subjectDn = certInfo.getSubjectDn();
                Matcher matcher = commonNamePattern.matcher(subjectDn);

                if (matcher.find()) {
                    certDn = matcher.group(1);
                } else {
                    certDn = subjectDn;
                }
            }
        }

        return TlsCheckException.forHostAndName(uri, certDn);
    }

    /**
     * Yields the extracted host name with "<unknown>" as the certificate name, since no
     * certificate is available at this point.
     */
    protected static TlsCheckException fromCertificateException(final CertificateException cause) {
        String extractedName = TlsCheckException.extractNameFromMessage(cause);

        return TlsCheckException.forHostAndName(extractedName, null);
    }

    /**
     * Empty or null values become "<unknown>", so the localized message always receives two
     * parameters.
     */
    public static TlsCheckException forHostAndName(final String uri, final String certDn) {
        String u = Objects.isVoid(uri) ? "<unknown>" : uri;
        String c = Objects.isVoid(certDn) ? "<unknown>" : certDn;

        return TlsCheckException.create(CLIENT_ERROR_CODE.TLS_CHECK_NO_SUBJECT_ALTERNATIVE_NAME_MATCHING, u, c);
    }

    public static TlsCheckException plaintextConnection() {

        return TlsCheckException.create(CLIENT_ERROR_CODE.TLS_CHECK_PLAINTEXT_CONNECTION);
    }

    public static TlsCheckException unknownHost(final String msg) {

        return TlsCheckException.create(CLIENT_ERROR_CODE.TLS_CHECK_UNKNOWN_HOST, msg);
    }

    /**
     * Localizes again at call time from the stored code and parameters rather than returning the
     * text built at construction.
     */
    @Override
    public String getFullDetailMessage() {

        return TlsCheckException.localizeMessage(this.getCode(), this.getParameters());
    }

    /**
     * No cause is attached to exceptions built here.
     */
    private static TlsCheckException create(final CLIENT_ERROR_CODE code, final Object... args) {
        String translatedMessage = localizeMessage(code, args);
        return new TlsCheckException(translatedMessage, null, code, args);
    }

    public static String localizeMessage(final ErrorCode code, final Object... args) {

        return LocalizedMessages.getInstance().translateForCurrentUser("SERVER.ERROR." + code, args);
    }

    /**
     * Tries the subject-alternative-name wording first, then the plain name wording. For "No
     * subject alternative DNS name matching host.example.com found." it returns
     * "host.example.com"; an unmatched or empty message gives "".
     */
    private static String extractNameFromMessage(final CertificateException cause) {
        String name = "";

        if (cause != null) {
            String msg = cause.getMessage();

            if (!Objects.isVoid(msg)) {
                Matcher matcher = TlsCheckException.subjectAltNamePattern.matcher(msg);
                if (matcher.find() && matcher.groupCount() == 1) {
                    name = matcher.group(1);
                } else {
                    matcher = TlsCheckException.namePattern.matcher(msg);

                    if (matcher.find() && matcher.groupCount() == 1) {
                        name = matcher.group(1);
                    } else {
                        name = "";
                    }
                }
            }
        }

        return name;
    }

    /**
     * Only one ExecutionException level is unwrapped; the checks below inspect the result together
     * with its cause and the cause's cause.
     */
    public static TlsCheckException wrap(Throwable cause) {
        if (cause instanceof TlsCheckException) {
            return (TlsCheckException) cause;
        }

        Throwable compare = cause;
        if (cause instanceof ExecutionException) {
            compare = cause.getCause();
        }

        TlsCheckException err = null;

        // A null or blank message skips classification and goes straight to the default error.
        if ((compare != null) && StringUtils.isNotBlank(compare.getMessage())) {
            final Throwable parent = compare.getCause();
            Throwable grandParent = null;
            if (parent != null) {
                grandParent = parent.getCause();
            }
            // The branches are tried in order and the first match wins, so an UnknownHostException
            // is never treated as a certificate problem.
            if (compare instanceof UnknownHostException) {
                err = TlsCheckException.unknownHost(compare.getMessage());
            } else if (grandParent instanceof CertPathBuilderException) {
                err = TlsCheckException.noCertificationPath();
            } else if (grandParent instanceof CertPathValidatorException) {
                err = TlsCheckException.getErrorRecord();
            } else if ((compare instanceof SSLException) && parent == null && compare.getMessage().contains("plaintext")) {
                err = TlsCheckException.plaintextConnection();
            } else if (isAlreadyLoggedCause(compare)) {
                // isAlreadyLoggedCause has already established that parent is a
                // CertificateException.
                err = TlsCheckException.fromCertificateException((CertificateException) parent);
            } else if (compare instanceof ConnectException) {
                err = TlsCheckException.ofDefault(null, "Connection Timeout");
            }
        }

        if (err == null) {
            // With an ExecutionException that has no cause, compare is null and the default error
            // gets an empty parameter.
            err = TlsCheckException.ofDefault(compare, null);
        }

        return err;
    }
}
