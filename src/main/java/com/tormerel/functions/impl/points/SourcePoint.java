/*
 * Counts per referenced entity. Each point's line title is the EntityRef read from a record, and
 * its column title is null, so every cell of a line lands under one null key in its Aggregate.
 */
package com.tormerel.functions.impl.points;

import com.tormerel.functions.impl.tracking.TrackingColumn;
import com.tormerel.functions.impl.tracking.TrackingRecord;
import com.tormerel.functions.impl.cache.EntityRef;

public class SourcePoint extends DataPoint<Integer> {
	private final EntityRef<?> source;

	public static SourcePoint create(TrackingRecord rec, TrackingColumn col) {
		final Object ref = rec.get(col);
		// A record without a value in this column yields no point.
		if (null == ref) {
			return null;
		}
		return new SourcePoint((EntityRef<?>) ref);
	}

	private SourcePoint(EntityRef<?> source) {
		this.source = source;
	}

	public EntityRef<?> getSource() {
		return source;
	}

	@Override
	public Comparable<Object> getColumnTitle() {
		return null;
	}

	@Override
	public Comparable getLineTitle() {
		return getSource();
	}
}
