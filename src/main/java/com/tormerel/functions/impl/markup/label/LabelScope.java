/*
 * Three label scopes, each with an English-locale lowercase name.
 */
package com.tormerel.functions.impl.markup.label;

import java.util.Locale;

public enum LabelScope {

    VERTEX, SEGMENT, OVERALL;

    public String toLowerCaseName() {
	return name().toLowerCase(Locale.ENGLISH);
    }

}
