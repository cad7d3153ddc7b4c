package com.tormerel.core.data.query.parsing.where.tokens;

/**
 * Wrapper class for a lexical token representing an element
 * that is not further qualified/recognised in terms of role during parsing.
 */
class ValueToken implements Token {

    private final String text;

    /**
     * Any value is stored as its trimmed String.valueOf text, so null becomes "null".
     */
    ValueToken(Object value) {
        this.text = String.valueOf(value).trim();
    }

    @Override
    public String toString() {
        return text;
    }
}
