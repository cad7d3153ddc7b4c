/*
 * Immutable pair of a numeric code and a text, passed to the backend calls as one argument.
 */
package com.tormerel.functions.impl.service2;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CodedText {
	private final long code;
	private final String text;

	public CodedText(final long code, final String text) {
		this.code = code;
		this.text = text;
	}

	public long getCode() {
		return code;
	}

	public String getText() {
		return text;
	}

	/**
	 * Prints the values without field names, so code 5 with the text "abc" gives CodedText[5,abc].
	 */
	@Override
	public String toString() {
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		tsb.append(code);
		tsb.append(text);
		return tsb.toString();
	}
}
