/*
 * Wraps a row cursor so that each current row is read through the changes of an edit session.
 * current builds a new edited row over the wrapped cursor's row, while navigation and size are
 * delegated. A null cursor behaves like an empty one.
 */
package com.tormerel.functions.impl.editing.data.edited;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.impl.editing.data.changes.EditSession;

/**
 * A delegating cursor row wrapper returning the new value of the recently changed field
 */
public class EditedCursor implements RowIterator {
	private final RowIterator cursor;
	private final EditSession<?> editItems;

	public EditedCursor(RowIterator cursor, EditSession<?> editItems) {
		this.cursor = cursor;
		this.editItems = editItems;
	}

	@Override
	public DisplayableColumnSet getDataSet() {
		return cursor == null ? null : cursor.getDataSet();
	}

	public EditedRow getEditedRow() {
		if (cursor == null)
			return null;
		// Throws IllegalArgumentException when the wrapped cursor has no current row, because
		// edited rows reject a null row.
		return new EditedRow(editItems.getChanges(), cursor.current());
	}

	@Override
	public void reset() {
		if (cursor == null)
			return;
		cursor.reset();
	}

	@Override
	public boolean next() {
		return cursor != null && cursor.next();
	}

	@Override
	public int size() {
		return cursor == null ? 0 : cursor.size();
	}

	@Override
	public ValueSource current() {
		return getEditedRow();
	}
}
