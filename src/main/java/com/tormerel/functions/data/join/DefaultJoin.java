/*
 * Join that collects its output in a JoinContainer. The executor first calls initContainer with
 * the source and joined column sets. It then links each source row with its matches, copies
 * grouped rows in through addResult, and getOutput returns the container. The outer-join flag
 * comes from the configuration.
 */
package com.tormerel.functions.data.join;

import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueReader;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.join2.JoinContainer;
import com.tormerel.functions.data.join2.JoinCursor;
import com.tormerel.functions.data.join2.JoinedResultSet;
import com.tormerel.functions.impl.ConfigurableColumn;

public abstract class DefaultJoin extends AbstractJoin {

	/**
	 * Null until initContainer runs. Until then addResult and the link methods do nothing.
	 */
	private JoinContainer container;

	public DefaultJoin(JOIN_Config config, ConfigurableColumn<RESULTFIELD_Config> resultFields) {
		super(config, resultFields, config.isOuter_Join());
	}

	@Override
	public void initContainer(DisplayableColumnSet leftColumns, DisplayableColumnSet rightColumns) {
		container = new JoinContainer(leftColumns, rightColumns);
	}

	public JoinContainer getContainer() {
		return container;
	}

	@Override
	public void addResult(RowIterator rows) {
		// Only a grouped iterator carries rows to copy. setRows ignores an empty list, so earlier
		// rows remain.
		if (container != null && rows instanceof GroupedRowIterator) {
			GroupedRowIterator join = (GroupedRowIterator) rows;
			container.setRows(join.getColumns());
		}
	}

	@Override
	public void linkRecord(ValueSource parentRow) {
		// An unmatched row is stored with a null joined row.
		linkRecords(parentRow, null);
	}

	@Override
	public void linkRecords(ValueSource parentRow, ValueSource joinedRow) {
		if (container != null && parentRow != null) {
			container.addJoin(toJoinRecord(parentRow, joinedRow));
		}
	}

	/**
	 * A row that is already a JoinedResultSet gets the new joined row appended rather than being
	 * wrapped again, so several links to one row gather on one record.
	 */
	private static JoinedResultSet toJoinRecord(ValueSource parentRow, ValueSource joinedRow) {
		if (parentRow instanceof JoinedResultSet) {
			return reuseRecord(parentRow, joinedRow);
		}
		return newRecord(parentRow, joinedRow);
	}

	private static JoinedResultSet reuseRecord(ValueSource parentRow, ValueSource joinedRow) {
		JoinedResultSet record = (JoinedResultSet) parentRow;
		record.addJoin(joinedRow);
		return record;
	}

	private static JoinedResultSet newRecord(ValueSource parentRow, ValueSource joinedRow) {
		// Any row that is not already joined must be a ValueReader, or the cast throws
		// ClassCastException.
		return new JoinedResultSet((ValueReader) parentRow, joinedRow);
	}

	@Override
	public JoinCursor<?> getOutput() {
		return getContainer();
	}
}
