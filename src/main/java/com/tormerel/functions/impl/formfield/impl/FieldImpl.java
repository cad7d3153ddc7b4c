/*
 * A cell holding a result-field code, its text and a width. Its private fields are set only by
 * create after the supplier builds the instance, and no setters follow.
 */
package com.tormerel.functions.impl.formfield.impl;

import com.tormerel.functions.impl.formfield.api.Field2;
import com.tormerel.functions.impl.k5.config.ResultField;

import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

public class FieldImpl implements Field2 {
	private ResultField code;
	private String text;
	private int length;

	public static Field2 create(final Supplier<FieldImpl> supplier, final ResultField code, final String text,
			final int length) {
		FieldImpl instance = supplier.get();

		instance.code = code;
		// Null or whitespace-only text is stored as "", so getText on a created field is never
		// null, and isBlank is true exactly when the stored text is empty.
		instance.text = StringUtils.isBlank(text) ? "" : text;
		instance.length = length;
		return instance;
	}

	@Override
	public ResultField getCode() {
		return code;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public int getLength() {
		return length;
	}

	@Override
	public boolean isBlank() {
		return StringUtils.isBlank(text);
	}

	@Override
	public boolean hasContent() {
		return !isBlank();
	}

	@Override
	public String toString() {
		StringBuilder toReturn = new StringBuilder();
		// Prints the bare text with no padding; the width is not used here, and RowImpl applies
		// its own fixed 30-column format.
		toReturn.append(String.format("%s", hasContent() ? text : StringUtils.EMPTY));
		return toReturn.toString();
	}
}
