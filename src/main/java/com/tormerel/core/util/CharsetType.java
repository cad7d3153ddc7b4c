/*
 * Enumerates the charsets the application names, each with its charset name and an optional set of
 * identifying bytes. fromName, fromUrlEncoding and fromByte search the constants in declaration
 * order and return the first match, so the order decides overlaps. toCharset turns a constant into
 * a java.nio Charset.
 */
package com.tormerel.core.util;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.util.logging.Logs;

import java.nio.charset.Charset;

public enum CharsetType {

    UTF_8("UTF-8"),
    WESTERN_EUROPEAN("ISO-8859-1",
                    (byte) 0xE4,
                    (byte) 0xC4,
                    (byte) 0xF6,
                    (byte) 0xD6,
                    (byte) 0xFC,
                    (byte) 0xDC,
                    (byte) 0xDF),
    CENTRAL_EUROPEAN("ISO-8859-2",
                    (byte) 0xE1,
                    (byte) 0xC4,
                    (byte) 0xE6,
                    (byte) 0xC6,
                    (byte) 0xE8,
                    (byte) 0xC8,
                    (byte) 0xF2,
                    (byte) 0xD2,
                    (byte) 0xF8,
                    (byte) 0xD8),
    SOUTH_EUROPEAN("ISO-8859-3"),
    CYRILLIC("ISO-8859-5"),
    ARABIC("ISO-8859-6"),
    US_ASCII("US-ASCII"),
    UTF_16("UTF-16"),
    LATIN_9("ISO-8859-15"),
    SYSTEM_DEFAULT(Charset.defaultCharset().name());

    private final String charsetName;
    /**
     * Bytes searched by fromByte; empty for constants declared without any.
     */
    private final byte[] highBytes;

    private CharsetType(final String charsetName, final byte... bytes) {
        this.charsetName = charsetName;
        this.highBytes = bytes;
    }

    public boolean containsByte(final byte b) {
        for (byte current : this.highBytes) {
            if (current == b) {
                return true;
            }
        }
        return false;
    }

    public String getCharsetName() {
        return this.charsetName;
    }

    Charset toCharset() {
        return Charset.forName(this.getCharsetName());
    }

    /**
     * Matches case-insensitively and throws IllegalArgumentException for an unknown name.
     * ISO-8859-15 is always answered with WESTERN_EUROPEAN. Because SYSTEM_DEFAULT comes last, a
     * default name such as UTF-8 returns UTF_8.
     */
    public static CharsetType fromName(final String charsetName) {
        if (LATIN_9.charsetName.equalsIgnoreCase(charsetName)) {
            if (Logs.ENCODING.isDebugEnabled()) {
                Logs.ENCODING.debug("Using the charset '" + WESTERN_EUROPEAN.getCharsetName()
                                + "' instead of '" + LATIN_9.getCharsetName() + "'");
            }
            return WESTERN_EUROPEAN;
        }
        for (CharsetType current : values()) {
            if (current.charsetName.equalsIgnoreCase(charsetName)) {
                return current;
            }
        }
        throw new IllegalArgumentException(charsetName);
    }

    /**
     * Returns the first constant whose bytes contain the given byte, or null. For example, 0xC4
     * appears in both WESTERN_EUROPEAN and CENTRAL_EUROPEAN and yields WESTERN_EUROPEAN because it
     * is declared first.
     */
    public static CharsetType fromByte(final byte highByte) {
        for (CharsetType current : values()) {
            if (current.containsByte(highByte)) {
                return current;
            }
        }
        return null;
    }

    public static CharsetType fromUrlEncoding(Url_Encoding_List urlEncodingEnumeration) {
        // Underscores are removed from the setting and hyphens from the charset names before
        // comparing. A setting whose string form is UTF_8 thus becomes UTF8 and matches UTF-8.
        String projectEncoding = urlEncodingEnumeration.toString().replace("_", "");
        for (CharsetType current : values()) {
            if (current.charsetName.replace("-", "").equalsIgnoreCase(projectEncoding)) {
                return current;
            }
        }
        throw new IllegalArgumentException("Not supported URL encoding '" + urlEncodingEnumeration.toString()
                        + "' Texts.CHARSET enumeration in code should be synchronized with project configuration schema");
    }

    /**
     * Compares names only, so SYSTEM_DEFAULT equals another constant whenever the platform default
     * carries that constant's name.
     */
    public boolean isSameCharset(CharsetType charsetType) {
        if (charsetType == null) {
            return false;
        }
        return this.getCharsetName().equals(charsetType.getCharsetName());
    }
}
