/*
 * Lists the SQL keywords and punctuation used as parser tokens, each with its literal text.
 * matchesText compares that text ignoring case, and toString returns it for building split
 * patterns and splitting values.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import org.apache.commons.lang3.StringUtils;

enum SqlKeyword implements Token {
    BETWEEN("BETWEEN"),
    LIKE("LIKE"),
    IN("IN"),
    IS("IS"),
    NOT("NOT"),
    NULL("NULL"),
    PARENTHESES_START("("),
    PARENTHESES_END(")"),
    VALUE_SEPARATOR(",");

    private final String text;

    SqlKeyword(String text) {
        this.text = text;
    }

    public boolean matchesText(Object tokenString) {
        return StringUtils.equalsIgnoreCase(this.text, String.valueOf(tokenString));
    }

    @Override
    public String toString() {
        return this.text;
    }
}
