package com.tormerel.core.data;

import com.tormerel.core.util.date.DateUtil;

/**
 * Compares records by one date column (see {@link RecordComparator#create(boolean, DataColumn[])}):
 * a text value is read as a date (or date-time) of the default format, so dates sort by time rather
 * than by their text; a text that holds no date is compared as text.
 */
public class ValueComparator extends RecordComparator {

	public ValueComparator(boolean ascending, DataColumn column) {
		super(ascending, new DataColumn[] { column });
	}

	@Deprecated
	@Override
	protected Comparable<?> convertForType(Object o, DataColumn column) {
		if (o instanceof String) {
			try {
				return DateUtil.getDefaultFormatter().parse((String) o);
			}
			catch (IllegalArgumentException e) {
				return (String) o;
			}
		}
		return super.convertForType(o, column);
	}
}
