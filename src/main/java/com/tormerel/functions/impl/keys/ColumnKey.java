/*
 * Fixed set of column keys: a day column, hour columns h0 to h23, and d, name and value; each
 * constant reports its own column metadata through ColumnIdentifier, using its constant name as
 * identifier, name and QName.
 */
package com.tormerel.functions.impl.keys;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.bool.DescribedBoolean;

import javax.xml.namespace.QName;

public enum ColumnKey implements ColumnIdentifier {
	day,h0, h1, h2, h3, h4, h5, h6, h7, h8, h9, h10, h11, h12, h13, h14, h15, h16, h17, h18, h19, h20, h21, h22, h23, d, name, value;

	@Override
	public EGenericType getGenericType() {
		// Only day is typed as a date; every other key, hour columns included, is a string.
		if (ColumnKey.day == this) {
			return EGenericType.DATE;
		}
		return EGenericType.STRING;
	}

	public boolean isHourColumn() {
		// True only for h0 to h23, since no other constant name begins with h.
		return name().startsWith("h");
	}

	@Override
	public String getIdentifier() {
		return name();
	}

	@Override
	public QName toQName() {
		return QName.valueOf(getIdentifier());
	}

	@Override
	public int getColumnLength() {
		return Integer.MAX_VALUE;
	}

	@Override
	public String getName() {
		return name();
	}

	@Override
	public boolean isIndexed() {
		return true;
	}

	@Override
	public DescribedBoolean getDomain() {
		return DescribedBoolean.FALSE;
	}

	@Override
	public boolean isNullable() {
		return true;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}
}
