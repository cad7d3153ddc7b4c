/*
 * Turns a date range config (epoch-millisecond minimum and maximum, plus a segment length and
 * unit) into range slider tics. buildSegments validates the config through the owning
 * ValueRangeBuilder and converts both ends to UTC LocalDateTime. It then picks a label
 * granularity, stores it on the builder's timeFormat, and generates tics once at step 1 to count
 * them. If that count exceeds the builder's maxTicsNr, ValueRangeBuilder.computeSegmentStep yields
 * a larger step and the tics are generated again with it.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.comm.beans.wocomm_cs.Time_Interval_Units_List;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class DateValueSegments extends Holder<ValueRangeBuilder> {

	private final Project project;

	protected DateValueSegments(ValueRangeBuilder self, Project project) {
		super(self);
		this.project = project;
	}

	/**
	 * Returns an empty list when no date config is set. Invalid config is reported through the
	 * owner's fail, which logs and throws.
	 */
	List<Type_Gui5_Segment_Tic> buildSegments() {
		if (getOwner().dateConfig == null) {
			return new ArrayList<>();
		}

		Time_Interval_Units_List segmentUnit = toTimeUnit(getOwner().dateConfig.getSegment_Unit());
		double segmentLength = getOwner().dateConfig.getSegment();
		getOwner().checkSegmentLength(segmentLength, "Date value range");

		LocalDateTime from = minDateTime();
		LocalDateTime to = maxDateTime();
		checkMinMax(from, to);

		// Dividing the whole span by the segment length gives one equal share: a span of 10 days
		// with a segment length of 5 gives 2 days. The cast truncates it to whole milliseconds.
		double totalLengthMillis = Duration.between(from, to).toMillis() / segmentLength;
		Duration segmentDuration = Duration.ofMillis((long) totalLengthMillis);
		// Writes the chosen granularity back into the shared builder, so getTimeFormat reflects
		// this range after the call.
		getOwner().timeFormat = TimeIntervals.chooseLabelFormat(toTimeUnit(getOwner().dateConfig.getSegment_Unit()), getOwner().dateConfig.getSegment(), segmentDuration);
		DateTimeFormatter formatter = getOwner().timeFormat.toFormatter(project);

		// This first pass at step 1 is used to count the tics the config would produce.
		List<Type_Gui5_Segment_Tic> dateList = createDateSegments(1, from, to, segmentLength, segmentUnit, segmentDuration, formatter);
		int segmentStepSize = ValueRangeBuilder.computeSegmentStep(getOwner().maxTicsNr, dateList.size(), getOwner().getKey(), getOwner().log);
		if (segmentStepSize > 1) {
			dateList = createDateSegments(segmentStepSize, from, to, segmentLength, segmentUnit, segmentDuration, formatter);
		}
		return dateList;
	}

	/**
	 * Equal ends fail as well, because only a minimum strictly before the maximum passes.
	 */
	private void checkMinMax(LocalDateTime from, LocalDateTime to) {
		if (from != null && to != null && !from.isBefore(to)) {
			String msg = String.format(
				"Range slider '%s': Invalid 'Date value range' config, the 'Minimum value' ('%s') is later than the 'Maximum value' ('%s'). ",
				getOwner().getKey(), TimeIntervals.formatDefault(from), TimeIntervals.formatDefault(to));
			throw getOwner().fail(msg);
		}
	}

	/**
	 * The stored value is read as epoch milliseconds and placed in UTC. createDateTic converts
	 * back with the UTC offset, so the first and last tic values equal the configured minimum and
	 * maximum.
	 */
	private LocalDateTime minDateTime() {
		if (!Objects.isVoid(getOwner().dateConfig.getMin_Value())) {
			return LocalDateTime.ofInstant(Instant.ofEpochMilli(getOwner().dateConfig.getMin_Value()), DateFormatHelper.UTC_ZONE_ID);
		} else {
			String msg = String.format("Range slider '%s': Invalid 'Date value range' config, the 'Minimum value' is missing.", getOwner().getKey());
			throw getOwner().fail(msg);
		}
	}

	private LocalDateTime maxDateTime() {
		if (!Objects.isVoid(getOwner().dateConfig.getMax_Value())) {
			return LocalDateTime.ofInstant(Instant.ofEpochMilli(getOwner().dateConfig.getMax_Value()), DateFormatHelper.UTC_ZONE_ID);
		} else {
			String msg = String.format("Range slider '%s': Invalid 'Date value range' config, the 'Maximum value' is missing.", getOwner().getKey());
			throw getOwner().fail(msg);
		}
	}

	/**
	 * Create formatted date values from given start and end date
	 */
	private List<Type_Gui5_Segment_Tic> createDateSegments(int segmentStepSize, LocalDateTime from, LocalDateTime to, double segmentLength, Time_Interval_Units_List segmentUnit,
																												 Duration totalLength, DateTimeFormatter formatter) {
		List<Type_Gui5_Segment_Tic> dateList = new ArrayList<>();
		boolean useIndexIds = getOwner().useIndexIds;

		// Scaling both the unit-based length and the equal-share duration by the step size makes
		// one loop pass jump over the skipped tics.
		double stepSizeBoost = segmentLength * segmentStepSize;
		Duration stepDurationBoost = totalLength.multipliedBy(segmentStepSize);
		// Inner tics must lie strictly before this adjusted end rather than before the maximum
		// itself.
		LocalDateTime adjustedTo = TimeIntervals.subtractHalfInterval(to, stepSizeBoost, segmentUnit, stepDurationBoost);

		int id = 1;
		// First slider tic: Translate minValue into a slider tic
		dateList.add(createDateTic(from, formatter, useIndexIds, id++));

		// Add slider tics from from + segmentLength*segmentStepSize up to (excluding) adjustedTo
		LocalDateTime currentDate = from;
		// The result holds at least two tics, the minimum and the maximum, even when no inner tic
		// fits.
		for (long i = 0; i <= 999997L; i++) { // safety limit for bad configurations that lead to unbounded data structures
			currentDate = TimeIntervals.addInterval(currentDate, segmentUnit, stepSizeBoost, stepDurationBoost);
			if (currentDate.isBefore(adjustedTo)) {
				dateList.add(createDateTic(currentDate, formatter, useIndexIds, id++));
			} else {
				break;
			}
		}

		// Last slider tic: Translate maxValue into a slider tic
		dateList.add(createDateTic(to, formatter, useIndexIds, id++));

		return dateList;
	}

	/**
	 * Create date slider tic with numeric ids from localDateTime object, if useIndexIds == false; otherwise with serial numbers as ids
	 */
	private static Type_Gui5_Segment_Tic createDateTic(LocalDateTime dateTime, DateTimeFormatter formatter, boolean useIndexIds, int id) {
		long dateTimeMillis = dateTime.toInstant(ZoneOffset.UTC).toEpochMilli();
		// With useIndexIds the id is the 1-based serial number; otherwise it is the epoch
		// milliseconds. The value is the epoch milliseconds in both branches.
		return useIndexIds
			? ValueRangeBuilder.createTic(id, String.valueOf(dateTimeMillis), TimeIntervals.format(dateTime, formatter))
			: ValueRangeBuilder.createTic(dateTimeMillis, String.valueOf(dateTimeMillis), TimeIntervals.format(dateTime, formatter));
	}

	/**
	 * Maps the project config unit enum onto the matching communication enum; MONTH becomes
	 * TIME___UNITS___MONTHS. Any constant not listed ends in an exception, and a null unit makes
	 * the switch throw a NullPointerException.
	 */
	private static Time_Interval_Units_List toTimeUnit(com.tormerel.core.config.project.Time_Interval_Units_List unit) {
		switch (unit) {
			case EQUAL___INTERVALS:
				return Time_Interval_Units_List.EQUAL___INTERVALS;
			case MILLISECONDS:
				return Time_Interval_Units_List.TIME___UNITS___MILLISECONDS;
			case SECONDS:
				return Time_Interval_Units_List.TIME___UNITS___SECONDS;
			case MINUTES:
				return Time_Interval_Units_List.TIME___UNITS___MINUTES;
			case HOURS:
				return Time_Interval_Units_List.TIME___UNITS___HOURS;
			case DAYS:
				return Time_Interval_Units_List.TIME___UNITS___DAYS;
			case WEEKS:
				return Time_Interval_Units_List.TIME___UNITS___WEEKS;
			case MONTH:
				return Time_Interval_Units_List.TIME___UNITS___MONTHS;
			case YEARS:
				return Time_Interval_Units_List.TIME___UNITS___YEARS;
			case DECADES:
				return Time_Interval_Units_List.TIME___UNITS___DECADES;
		}
		throw ThrowableUtil.create("invalid Time_Interval_Unit (" + unit + ")", (Throwable) null);
	}
}
