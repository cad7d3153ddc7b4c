/*
 * Turns a numeric range config (minimum, maximum, segment length and a segment unit) into range
 * slider tics. buildSegments validates through the owning ValueRangeBuilder and generates tics at
 * step 1 to count them. When that count exceeds maxTicsNr, it regenerates them with the larger
 * step from ValueRangeBuilder.computeSegmentStep. The first tic is the minimum and the last is the
 * maximum, with inner tics spaced by a step chosen by the unit.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.core.config.project.Range_Slider_Numeric_Interval_Type_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueType2;

import java.util.ArrayList;
import java.util.List;

class NumericValueSegments extends Holder<ValueRangeBuilder> {

	protected NumericValueSegments(ValueRangeBuilder self) {
		super(self);
	}

	List<Type_Gui5_Segment_Tic> buildSegments() {
		if (getOwner().numericConfig == null) {
			return new ArrayList<>();
		}

		double segmentLength = getOwner().numericConfig.getSegment();
		getOwner().checkSegmentLength(segmentLength, "Numeric value range");
		Double minValue = getOwner().numericConfig.getMin_Value();
		Double maxValue = getOwner().numericConfig.getMax_Value();
		checkMinMax(minValue, maxValue);

		// For EQUAL___INTERVALS this is the width of one of segmentLength equal parts; minimum 0,
		// maximum 10 and segment length 4 give 2.5.
		double totalLength = (maxValue - minValue) / segmentLength;
		List<Type_Gui5_Segment_Tic> numericList = createNumericSegments(1, minValue, maxValue, segmentLength,
			getOwner().numericConfig.getSegment_Unit(), totalLength);

		int segmentStepSize = ValueRangeBuilder.computeSegmentStep(getOwner().maxTicsNr, numericList.size(), getOwner().getKey(), getOwner().log);
		if (segmentStepSize > 1) {
			numericList = createNumericSegments(segmentStepSize, minValue, maxValue, segmentLength, getOwner().numericConfig.getSegment_Unit(), totalLength);
		}
		return numericList;
	}

	/**
	 * Equal minimum and maximum fail too, since only from < to passes.
	 */
	private void checkMinMax(Double from, Double to) {
		if (from == null) {
			String msg = String.format("Range slider '%s': Invalid 'Numeric value range' config, the 'Minimum value' is missing.", getOwner().getKey());
			throw getOwner().fail(msg);
		} else if (to == null) {
			String msg = String.format("Range slider '%s': Invalid 'Numeric value range' config, the 'Maximum value' is missing.", getOwner().getKey());
			throw getOwner().fail(msg);
		}
		if (from >= to) {
			String msg = String.format("Range slider '%s': Invalid 'Numeric value range' config, the 'Minimum value' ('%s') is larger than the 'Maximum value' ('%s').",
				getOwner().getKey(), from, to);
			throw getOwner().fail(msg);
		}
	}

	/**
	 * Create formatted number values from given start and end value
	 */
	private List<Type_Gui5_Segment_Tic> createNumericSegments(int segmentStepSize, Double from, Double to, double segmentLength,
																														Range_Slider_Numeric_Interval_Type_List segmentUnit, double totalLength) {
		boolean useIndexIds = getOwner().useIndexIds;

		double segmentBoost;
		// Worked case with minimum 0, maximum 10, segment length 4 and step size 1.
		// EQUAL___INTERVALS steps by 2.5 with adjustedTo 8.75, yielding 0, 2.5, 5, 7.5, 10.
		// STEP___SIZE steps by 4 with adjustedTo 8, yielding 0, 4, 8, 10.
		switch (segmentUnit) {
			case EQUAL___INTERVALS:
				segmentBoost = totalLength * segmentStepSize;
				break;
			case STEP___SIZE:
				segmentBoost = segmentLength * segmentStepSize;
				break;
			default:
				throw ThrowableUtil.create("invalid Time_Interval_Unit (" + segmentUnit + ")", (Throwable) null);
		}
		// Inner tics stop half a step before the maximum value
		double adjustedTo = to - (segmentBoost / 2);
		List<Type_Gui5_Segment_Tic> numericList = new ArrayList<>();

		int id = 1;
		// First slider tic: Translate Min_value into a slider tic
		numericList.add(createNumericTic(from, useIndexIds, id++));

		// Add slider tics from from + segmentLength*segmentStepSize up to adjustedTo
		double currentNumber = from;
		for (long i = 0; i <= 999997L; i++) { // safety limit for bad configurations that lead to unbounded data structures
			// Inner values come from repeated addition, so their string form can carry ordinary
			// double rounding.
			currentNumber += segmentBoost;
			// The comparison is inclusive, so an inner tic landing exactly on adjustedTo is kept.
			if (currentNumber <= adjustedTo) {
				numericList.add(createNumericTic(currentNumber, useIndexIds, id++));
			} else {
				break;
			}
		}

		// Last slider tic: Translate Max_value into a slider tic
		numericList.add(createNumericTic(to, useIndexIds, id++));

		return numericList;
	}

	/**
	 * Create numeric slider tic with the value as id, if useIndexIds == false; otherwise with serial numbers as ids
	 */
	private Type_Gui5_Segment_Tic createNumericTic(double local, boolean useIndexIds, int id) {
		// The value string is String.valueOf of the double, for example "2.5" or "10.0". The id is
		// either the serial number or the value itself.
		return useIndexIds
			? ValueRangeBuilder.createTic(id, String.valueOf(local), formatLabel(local))
			: ValueRangeBuilder.createTic(local, String.valueOf(local), formatLabel(local));
	}

	private String formatLabel(double local) {
		// Numeric labels get no key text, formatter or value source, only the numeric type and the
		// builder's decimals and label postfix.
		return TickValueConverter.formatTickLabel(local, null, ValueType2.NUMERIC, getOwner().decimals, null, null, getOwner().labelPostfix);
	}
}
