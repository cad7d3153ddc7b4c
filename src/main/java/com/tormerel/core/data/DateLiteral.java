package com.tormerel.core.data;

import java.util.Date;

/**
 * A row value source of a column set that holds one date; every column evaluates to it.
 */
public class DateLiteral implements ValueSource {

	private final DisplayableColumnSet source;
	private final Date date;

	public DateLiteral(DisplayableColumnSet source, Date date) {
		this.source = source;
		this.date = date;
	}

	@Override
	public Object evaluate(DataColumn column) {
		return date;
	}

	@Override
	public String getIdentifier() {
		return source != null ? String.valueOf(source.getNewGenIdentifier()) : null;
	}

	/** The date of this literal for the column. */
	public Date evaluateAsDate(DataColumn<?> column) {
		return date;
	}
}
