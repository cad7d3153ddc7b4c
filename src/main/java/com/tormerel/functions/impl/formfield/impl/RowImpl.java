/*
 * An ordered list of fields used as a header row. Nulls are dropped on add, and the row is blank
 * when it has no fields or only blank ones.
 */
package com.tormerel.functions.impl.formfield.impl;

import com.tormerel.functions.impl.formfield.api.Field2;
import com.tormerel.functions.impl.formfield.api.Row2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;

public class RowImpl implements Row2 {
	/**
	 * getFields returns this live list, so callers that change it change the row.
	 */
	private List<Field2> fields = new ArrayList<>();

	public static Row2 create(final Supplier<RowImpl> supplier) {
		return supplier.get();
	}

	@Override
	public void addFields(Field2 field, Field2... fields) {
		CollectionUtils.addIgnoreNull(this.fields, field);
		for (Field2 f : fields) {
			CollectionUtils.addIgnoreNull(this.fields, f);
		}
	}

	@Override
	public List<Field2> getFields() {
		return fields;
	}

	@Override
	public boolean isBlank() {
		// An empty row counts as blank; otherwise the loop stops at the first field with content.
		if (fields.isEmpty()) {
			return true;
		}
		else {
			for (Field2 field : fields) {
				if (field.hasContent()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean hasContent() {
		return !isBlank();
	}

	@Override
	public String toString() {
		StringBuilder toReturn = new StringBuilder();
		for (Field2 field : fields) {
			// Each field is left-justified in 30 characters and followed by "| "; longer text is
			// not cut. Example: "Smith" prints as Smith plus 25 spaces, then "| ".
			toReturn.append(String.format("%-30s| ", field));
		}

		return toReturn.toString();
	}
}
