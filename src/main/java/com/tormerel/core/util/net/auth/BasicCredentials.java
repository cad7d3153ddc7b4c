/*
 * Username and password credentials in the form Basic authentication uses. Encoding joins the
 * username and password with a colon, takes the UTF-8 bytes and Base64-encodes them, and decoding
 * reverses this from a header value. Encoding failures are logged and yield an empty string, while
 * decoding failures throw.
 */
package com.tormerel.core.util.net.auth;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.codec.Base64Codec;
import com.tormerel.core.util.logging.Logs;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.log4j.Level;

public class BasicCredentials extends PasswordCredentials {
    public static final String SEPARATOR = ":";

    /**
     * Used by fromEncodedValue to split the decoded text; Pattern.split drops trailing empty
     * strings.
     */
    private static final Pattern colonPattern = Pattern.compile(SEPARATOR);


    public BasicCredentials(Credentials credentials) {
        super(credentials.getUsername(), credentials.getPassword());
    }

    public BasicCredentials(String username, Password password) {
        super(username, password);
    }

    public String getEncodedValue() {
        try {
            // For user "u" the encoded text is "u:" followed by getPassword() appended as a
            // string.
            return Base64Codec.encode(
                    new StringBuilder()
                            .append(getUsername())
                            .append(SEPARATOR)
                            .append(getPassword())
                            .toString().getBytes(CharsetType.UTF_8.getCharsetName()));
        }
        catch (Exception e) {
            // The level check avoids building the message when warnings are off.
            if( Logs.UTIL.isEnabledFor(Level.WARN) ) {
                ThrowableUtil.logWarn(Logs.UTIL,
                        "failed to encode authentication information (BASIC), username = " + getUsername(), e);
            }
            return "";
        }
    }

    public static BasicCredentials fromEncodedValue( String encodedValue ) {
        // Null input throws a NullPointerException here.
        String raw = encodedValue.trim();

        // The prefix test ignores case, so "basic xyz" and "Basic xyz" both become "xyz".
        if( raw.toUpperCase(Locale.ENGLISH).startsWith("BASIC") ) {
            raw = raw.substring("BASIC".length()).trim();
        }

        String decoded = null;
        try {
            byte[] rawBytes = Base64Codec.decode(raw);
            decoded = new String( rawBytes, CharsetType.UTF_8.getCharsetName() );
        }
        catch( Exception ex ) {
            throw ThrowableUtil.wrap(
                    "failed to decode authentication information (BASIC, rawValue: " + raw + ")", ex);
        }

        // Only the first colon separates username from password: "a:b:c" gives username "a" and,
        // through the rejoin below, password "b:c".
        String[] parts = colonPattern.split(decoded);
        if (parts.length == 2) {
            return new BasicCredentials(parts[0], Passwords.of(parts[1]));
        }
        else if (parts.length > 2) {
            return new BasicCredentials(parts[0], Passwords.of(String.join(SEPARATOR, Arrays.copyOfRange(parts, 1, parts.length))));
        }
        else {
            // No colon or nothing after it leaves a single part, as with "user" or "user:", and
            // decoding fails with no cause attached.
            throw ThrowableUtil.wrap(
                    "failed to decode authentication information (BASIC, rawValue: " + raw + ")", (Throwable)null);
        }
    }
}
