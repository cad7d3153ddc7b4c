package com.tormerel.core.data.iterator;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;

/**
 * Row iterators that the program needs without a source.
 */
public final class DataSets {

	private static final RowIterator EMPTY = new RowIterator() {
		@Override
		public DisplayableColumnSet getDataSet() {
			return null;
		}

		@Override
		public void reset() {
			// nothing to reset
		}

		@Override
		public boolean next() {
			return false;
		}

		@Override
		public ValueSource current() {
			return null;
		}

		@Override
		public int size() {
			return 0;
		}
	};

	private DataSets() {
	}

	/** A row iterator without rows (and without data set). */
	public static RowIterator empty() {
		return EMPTY;
	}
}
