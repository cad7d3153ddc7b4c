package com.tormerel.functions.data;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.RowIterator;

import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.AbstractResultColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A list of records of one result, read with a cursor (reset, current, hasNext) as the writers of the
 * exports do.
 *
 * @param <R> the result definition of the records
 * @param <T> the kind of record
 */
public class RecordSetAdapter<R extends AbstractResultColumn<?>, T extends AbstractRecordItem<R>> implements RowIterator {
	private final R definition;
	private final List<T> records;
	private int position;

	public RecordSetAdapter(final R definition, final List<T> records) {
		this.definition = definition;
		this.records = records == null ? new ArrayList<>() : new ArrayList<>(records);
	}

	public RecordSetAdapter(final AbstractRecordset<R, ?> recordset, final List<T> records) {
		this(recordset == null ? null : recordset.getDefinition(), records);
	}

	public R getDefinition() {
		return definition;
	}

	/**
	 * As a row iterator, the columns of the rows are those of the result definition.
	 */
	@Override
	public DisplayableColumnSet getDataSet() {
		return definition;
	}

	@Override
	public int size() {
		return records.size();
	}

	public void forEachRecord(final Consumer<T> consumer) {
		records.forEach(consumer);
	}

	/**
	 * Puts the cursor on the first record.
	 */
	@Override
	public void reset() {
		position = 0;
	}

	/**
	 * @return the record at the cursor, or null when there is none
	 */
	@Override
	public T current() {
		return position < records.size() ? records.get(position) : null;
	}

	/**
	 * Moves the cursor to the next record.
	 *
	 * @return true if there is a record at the new position
	 */
	public boolean hasNext() {
		if (position < records.size()) {
			position++;
		}
		return position < records.size();
	}

	/**
	 * Moves the cursor to the next record, as {@link #hasNext()}.
	 *
	 * @return true if there is a record at the new position
	 */
	@Override
	public boolean next() {
		return hasNext();
	}
}
