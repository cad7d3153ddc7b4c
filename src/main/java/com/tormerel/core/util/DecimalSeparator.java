/*
 * Pairs each decimal separator character with a regular expression that matches it literally, and
 * provides patterns for spaces, quote marks and signs.
 */
package com.tormerel.core.util;

import java.util.regex.Pattern;

public enum DecimalSeparator {
    /**
     * The dot is escaped because an unescaped dot matches any character in a regular expression.
     */
    DOT('.', "\\."),
    COMMA(',', ",");

    public static final Pattern SPACE_PATTERN = Pattern.compile("\\p{javaSpaceChar}");
    public static final Pattern QUOTE_PATTERN = Pattern.compile("['`´]");
    public static final Pattern SIGN_PATTERN = Pattern.compile("[+-]");

    private final char symbol;
    private final String regex;

    private DecimalSeparator(char separator, String regex) {
        this.symbol = separator;
        this.regex = regex;
    }

    public char getChar() {
        return this.symbol;
    }

    /**
     * Returns null for any character other than '.' or ','.
     */
    static DecimalSeparator fromChar(char delimitingCharacter) {
        for (DecimalSeparator current : DecimalSeparator.values()) {
            if (delimitingCharacter == current.symbol) {
                return current;
            }
        }
        return null;
    }

    public String getRegex() {
        return this.regex;
    }

    @Override
    public String toString() {
        return String.valueOf(symbol);
    }

}
