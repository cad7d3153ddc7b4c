/*
 * Builds one semicolon-separated line with each value trimmed and null turned into an empty field;
 * for example " a ", null, "b" yields "a;;b".
 */
package com.tormerel.core.util.logging.appenders;

import java.util.Arrays;
import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

public class SemicolonJoiner {

    private final StringJoiner joiner;

    /**
     * With no values added, toString() returns an empty string.
     */
    public SemicolonJoiner() {
        joiner = new StringJoiner(";");
    }

    public SemicolonJoiner(String... values) {
        this();
        Arrays.stream(values).forEach(this::addTrimmed);
    }

    private StringJoiner addTrimmed(String value) {
        return joiner.add(StringUtils.trimToEmpty(value));
    }

    public SemicolonJoiner append(String value) {
        addTrimmed(value);
        return this;
    }

    @Override
    public String toString() {
        return joiner.toString();
    }
}
