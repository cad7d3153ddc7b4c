/*
 * Counts per date, optionally spread across hours. The record's date is the line title and, when
 * hours are shown as columns, the HourOfDay is the column title.
 */
package com.tormerel.functions.impl.points;

import com.tormerel.functions.impl.keys.HourOfDay;
import com.tormerel.functions.impl.tracking.TrackingColumn;
import com.tormerel.functions.impl.tracking.TrackingRecord;

import java.util.Date;

public class TimedPoint extends DataPoint<Integer> {
	private final Date date;
	private final HourOfDay hour;

	public static TimedPoint create(TrackingRecord rec, boolean hourInColumns) {
		Integer hour = null;
		// Without hour columns the hour stays null, so all points of one date share a single cell
		// key.
		if (hourInColumns) {
			hour = (Integer) rec.get(TrackingColumn.HOUR);
		}
		return new TimedPoint((Date) rec.get(TrackingColumn.DATE), hour);
	}

	private TimedPoint(Date date, Integer hourValue) {
		this.date = date;
		if (null == hourValue) {
			hour = null;
		} else {
			hour = HourOfDay.fromValue(hourValue);
		}
	}

	public Date getDate() {
		return date;
	}

	public HourOfDay getHour() {
		return hour;
	}

	@Override
	public Comparable getLineTitle() {
		return getDate();
	}

	@Override
	public Comparable getColumnTitle() {
		return getHour();
	}
}
