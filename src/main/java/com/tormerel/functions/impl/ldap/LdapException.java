/*
 * Builds an unchecked exception for LDAP failures; it is not itself an exception. Callers set a
 * message, an optional error code and a required cause, then call build. When the cause is a
 * NamingException, the message gets the resolved and remaining names appended. For an
 * authentication failure it also gets a description, found by matching the exception text against
 * a pattern and looking up the captured data code in LdapErrorCode. ThrowableUtil.wrapWithCode
 * produces the final result.
 */
package com.tormerel.functions.impl.ldap;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.AuthenticationException;
import javax.naming.Name;
import javax.naming.NamingException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * LDAP exception normalizes <code>javax.naming.NamingException</code>.
 */
public class LdapException {

    private static final int DATA_CODE_LENGTH = 3;
    /**
     * The pattern is matched without regard to case against the exception's toString. Group 3
     * captures exactly three alphanumerics after ", data ". For example, "[x error code 49 - y,
     * data 52e, v1]" yields "52e". Each (.+) needs at least one character.
     */
    private static final Pattern ERROR_CODE_PATTERN = Pattern.compile("(.+)error code 49(.+), data (\\p{Alnum}{" + DATA_CODE_LENGTH + "}), (.+)]",
            Pattern.CASE_INSENSITIVE);

    private ErrorCode errorCode;
    private String message;
    private Throwable cause;

    public LdapException setCause(Throwable cause) {
        this.cause = cause;
        return this;
    }

    public LdapException setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public LdapException setMessage(String message) {
        this.message = message;
        return this;
    }

    public UncheckedException build() {
        // Validate.notNull throws NullPointerException when no cause was set, so setCause must be
        // called before build.
        Validate.notNull(cause, "Throwable property must not be null!");

        if (isNamingException()) {
            enrichNamingDetails();
        }

        return ThrowableUtil.wrapWithCode(message, cause, errorCode);
    }

    private boolean isNamingException() {
        return cause instanceof NamingException;
    }

    /**
     * Rewrites the message field itself, so build passes the enriched text to wrapWithCode.
     */
    private void enrichNamingDetails() {
        NamingException namingException = (NamingException) cause;

        Name resolvedName = namingException.getResolvedName();
        Name remainingName = namingException.getRemainingName();
        LogBuffer logBuffer = new LogBuffer("LDAP Error")//
                .append("Resolved name", (resolvedName == null) ? null : resolvedName.getAll())//
                .append("Remaining name", (remainingName == null) ? null : remainingName.getAll());

        if (isAuthenticationException(namingException)) {
            appendLdapDescription(namingException, logBuffer);
        }

        // A blank message is replaced by the buffer text; otherwise the two are joined with " - ".
        if (!logBuffer.isEmpty()) {
            if (StringUtils.isBlank(message)) {
                message = logBuffer.toString(); // just the LdapNaming part
            } else {
                message = message + " - " + logBuffer.toString(); // message
                                                                  // part +
                                                                  // LdapNaming
                                                                  // part
            }
        }
    }

    private static boolean isAuthenticationException(NamingException namingException) {
        return (namingException instanceof AuthenticationException);
    }

    private static void appendLdapDescription(NamingException namingException, LogBuffer logBuffer) {
        Matcher m = ERROR_CODE_PATTERN.matcher(namingException.toString());
        if (m.find()) {
            // lookupMessage returns null for codes not listed in LdapErrorCode, so the appended
            // description can be null.
            logBuffer.append("description", LdapErrorCode.lookupMessage(m.group(3)));
        }
    }

}
