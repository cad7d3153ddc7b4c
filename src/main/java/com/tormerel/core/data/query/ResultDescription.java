package com.tormerel.core.data.query;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.util.NumberFormatter;

import java.math.BigInteger;

/**
 * Descriptor for database query results.
 */
public class ResultDescription {

	/**
	 * A null value means no limit has been set. The factory methods always set one.
	 */
	private BigInteger maxRows;
	private RecordComparator[] sortOrders;
	private int scale;
	private boolean distinct;
	private boolean readOnly;

	protected ResultDescription() {
		// use create method instead of
	}


	/**
	 * Creates a new {@link ResultDescription} with a single sorting criterion for the given column..
	 * @param pk {@link DataColumn} describing a column in a DB table, must not be null
	 * @return {@link ResultDescription}
	 */
	public static ResultDescription forColumn(final DataColumn pk) {
		// A null pk gives a description with no sort order, but the row limit is still set.
		final ResultDescription res = ResultDescription.create();
		if (pk != null) {
			res.setSortOrder(RecordComparator.ascending(pk));
		}
		return res;
	}


	/**
	 * Creates a new {@link ResultDescription} and defines the query limit to be the
	 * {@link QueryLimits#getMaxListValueCount() maximum list count}.
	 * @return {@link ResultDescription}
	 */
	public static ResultDescription create() {
		final ResultDescription res = new ResultDescription();
		res.setMaxRows(QueryLimits.getMaxListValueCount());
		return res;
	}


	/**
	 * Creates a new {@link ResultDescription} and defines the query limit to be count. The {@link RecordComparator sort order}
	 * is defined by the parameters.
	 * @return {@link ResultDescription}
	 */
	public static ResultDescription forColumnWithLimit(final DataColumn pk, final BigInteger count, final boolean readOnly, final boolean ascending) {
		// A non-null count replaces the default limit. intValue keeps only the low 32 bits, so a
		// count larger than Integer.MAX_VALUE wraps to a wrong, possibly negative, limit.
		final ResultDescription res = ResultDescription.forColumn(pk);
		if (count != null) {
			res.setMaxRows(count.intValue());
		}
		res.readOnly = readOnly;
		// This replaces the ascending order that forColumn set, so the ascending flag decides the
		// final order. The order is built even when pk is null.
		res.setSortOrder(orderFor(pk, ascending));
		return res;
	}


	private static RecordComparator orderFor(final DataColumn pk, final boolean ascending) {
		if (ascending) {
			return RecordComparator.ascending(pk);
		}
		return RecordComparator.descending(pk);
	}


	/**
	 * Sets the sort orders.
	 * @param sortOrders an array of {@link RecordComparator}
	 */
	public void setSortOrders(final RecordComparator[] sortOrders) {
		// Null is ignored, so an existing order cannot be cleared through this setter.
		if (sortOrders == null) {
			return;
		}
		this.sortOrders = sortOrders;
	}


	public RecordComparator[] getSortOrders() {
		return sortOrders;
	}


	/**
	 * Sets a single sort order.
	 * @param sortOrder a {@link RecordComparator} defining a single order
	 */
	public void setSortOrder(final RecordComparator sortOrder) {
		if (sortOrder == null) {
			return;
		}
		sortOrders = new RecordComparator[] { sortOrder };
	}


	/**
	 * Points/refers to the sort order which defines the concrete ordering of the queried records.
	 * @return {@link RecordComparator}
	 */
	public RecordComparator getPrimarySort() {
		// Returns the first comparator, or null when no order is set or the array is empty.
		return (sortOrders != null) && (sortOrders.length > 0) ? sortOrders[0] : null;
	}


	/**
	 * There is no way to turn this flag off again once it is set.
	 */
	public void setDistinct() {
		this.distinct = true;
	}


	public boolean isDistinct() {
		return distinct;
	}


	public void setReadOnly() {
		this.readOnly = true;
	}


	public boolean isReadOnly() {
		return readOnly;
	}


	/**
	 * Sets the query row limit.
	 * @param count int, query result count limit
	 */
	public void setMaxRows(final int count) {
		maxRows = BigInteger.valueOf(count);
	}


	public BigInteger getMaxRows() {
		return maxRows;
	}


	public void setScale(final int scale) {
		this.scale = scale;
	}


	public int getScale() {
		return scale;
	}


	/**
	 * Parses the number contained in {@link String s} and returns it as a {@link Double}. The number will
	 * be the rounded according to the {@link ResultDescription}s {@link #getScale() scale}.
	 * @param s {@link String} representation of the number
	 * @return {@link Double representation of the number stored in s}
	 */
	public Double parseNumber(final String s) {
		// For example, with scale 2 the string "3.14159" is intended to give 3.14. The rounding
		// itself happens in NumberFormatter.
		return NumberFormatter.parseRoundedDouble(s, getScale());
	}


	/**
	 * Parses a number from the string and rounds it to the specified {@link #getScale() scale}
	 * and returns the result as a string.
	 * @param s {@link String}, number to parse and round
	 * @return {@link String representation of the rounded number}
	 */
	public String formatValue(final String s) {
		return NumberFormatter.roundString(s, getScale());
	}


	@Override
	public String toString() {
		// Only maxRows is shown. Sort orders, scale and the flags are left out.
		return "ResultDescription [" + (maxRows != null ? "maxRows=" + maxRows : "") + "]";
	}

	/** Same as {@link #setMaxRows(int)}. */
	public void setPageSize(int number) {
		setMaxRows(number);
	}

	/** Same as {@link #getMaxRows()}. */
	public BigInteger getLimit() {
		return getMaxRows();
	}

	/** Same as {@link #getMaxRows()}. */
	public BigInteger getMaxFeatures() {
		return getMaxRows();
	}

	/** Same as {@link #setMaxRows(int)}. */
	public void setMaxCount(final int count) {
		setMaxRows(count);
	}

	/** Same as {@link #getSortOrders()}. */
	public RecordComparator[] getOrderBy() {
		return getSortOrders();
	}

	/** Makes the description read-only, same as {@link #setReadOnly()}. */
	public void lock() {
		setReadOnly();
	}

	/** Same as {@link #setMaxRows(int)}: the count of rows the query is expected to return at most. */
	public void setExpectedCount(final int count) {
		setMaxRows(count);
	}

	/**
	 * Drops what a run of the query set on the description: the sort order and the distinct and
	 * read-only (cached values) flags. The row limit and the scale stay.
	 */
	public void reset() {
		sortOrders = null;
		distinct = false;
		readOnly = false;
	}

	/**
	 * Makes the description ready for a query: without a row limit yet, it gets the default one
	 * ({@link QueryLimits#getMaxListValueCount()}), as {@link #create()} sets it.
	 */
	public void prepare() {
		if (maxRows == null) {
			setMaxRows(QueryLimits.getMaxListValueCount());
		}
	}
}
