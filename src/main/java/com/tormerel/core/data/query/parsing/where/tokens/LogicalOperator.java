/*
 * Provides the AND and OR tokens. matches compares a token's text with the constant's name
 * ignoring case, and parseOperator uppercases the text before valueOf, so any other text,
 * including null (read as "NULL"), throws IllegalArgumentException.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

enum LogicalOperator implements Token {
    AND, OR;

    public boolean matches(Object tokenString) {
        return StringUtils.equalsIgnoreCase(LogicalOperator.this.name(), String.valueOf(tokenString));
    }

    public static LogicalOperator parseOperator(Object tokenString) {
        return LogicalOperator.valueOf(String.valueOf(tokenString).toUpperCase(Locale.ENGLISH));
    }
}
