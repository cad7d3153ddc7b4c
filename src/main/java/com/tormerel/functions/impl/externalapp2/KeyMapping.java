/*
 * Wraps a result field's value in a configured prefix and postfix.
 */
package com.tormerel.functions.impl.externalapp2;

import com.tormerel.core.config.project.Key;
import com.tormerel.core.config.project.RESULTFIELD_Config;

public class KeyMapping {

	private final RESULTFIELD_Config resultField;

	private final String prefix;

	private final String postfix;

	public KeyMapping(final Key key) {
		// The key's referenced result field must be a RESULTFIELD_Config, or this cast throws.
		resultField = (RESULTFIELD_Config) key.getRef_Resultfield();
		prefix = key.getValue_Prefix();
		postfix = key.getValue_Postfix();
	}

	public RESULTFIELD_Config getResultField() {
		return resultField;
	}

	/**
	 * A null value stays null, and a null prefix or postfix is skipped, so prefix "A", postfix
	 * null and value "x" give "Ax".
	 */
	public String decorate(final String ruf) {
		String result = ruf;
		if (result == null) {
			return null;
		}
		if (prefix != null) {
			result = prefix + result;
		}
		if (postfix != null) {
			result = result + postfix;
		}
		return result;
	}
}
