/*
 * Picks an M range for a feature from a list of M values, clamps it to the inherited minM/maxM
 * bounds and passes the part of the map geometry between those Ms to applyCurve. computeRange
 * first chooses a value, either the first entry or the entry whose key matches the feature's value
 * in a named layer column. It then clamps or widens the range before cutting the subcurve. Any
 * clamping, or a range lying wholly outside the bounds, posts a clipped-values user message.
 */
package com.tormerel.functions.geoserver.agsrest.map.measure.clipping;

import com.tormerel.comm.beans.wocomm_cs.M_Value;
import com.tormerel.comm.beans.wocomm_cs.M_Value_Key;
import com.tormerel.comm.beans.wocomm_cs.M_Values;
import com.tormerel.comm.beans.wocomm_cs.M_Values_Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

class AttributiveMClipper extends MValueClipper {

	/**
	 * Widens a range whose two ends are nearly equal, so the subcurve is cut between two distinct
	 * Ms.
	 */
	private static final double EPSILON = 0.00000001d;

	private AbstractResultColumn<?> layer;

	private final M_Values mValues;

	AttributiveMClipper(final AbstractResultColumn<?> layer, final M_Values mValues) {
		this.layer = layer;
		this.mValues = mValues;
	}

	@Override
	protected void computeRange(final FeatureQuery query) {
		final M_Value value = resolveValue(this.mValues, query);
		mFrom = value.getM_From();
		mTo = value.getM_To();

		// A range wholly outside the bounds gets a null curve instead of a subcurve. For example,
		// with bounds 0..100, mFrom 120 ends here.
		if (isOutOfRange()) {
			applyCurve((IPointColl) null, query);
			notifyClipped();
			return;
		}
		boolean clipped = false;
		double left = 0.0d;
		double right = 0.0d;
		// Example: bounds 0..100 and range -5..0 give mFrom 0 and right 0+EPSILON. If both ends
		// are clamped, the block below overwrites left and right.
		if (mFrom < minM) {
			mFrom = minM;
			clipped = true;
			left = mFrom;
			right = NumberFormatter.approxEquals(mTo, minM) ? mTo + EPSILON : mTo;
		}
		if (mTo > maxM) {
			mTo = maxM;
			clipped = true;
			left = NumberFormatter.approxEquals(mFrom, maxM) ? mFrom - EPSILON : mFrom;
			right = mTo;
		}
		if (clipped) {
			notifyClipped();
		} else {
			// An unclamped range of near-equal Ms, such as 10..10, becomes
			// 10-EPSILON/2..10+EPSILON/2.
			left = NumberFormatter.notApproxEquals(mTo, mFrom) ? mFrom : mFrom - (EPSILON / 2.0d);
			right = NumberFormatter.notApproxEquals(mTo, mFrom) ? mTo : mTo + (EPSILON / 2.0d);
		}
		applyCurve(subcurve(query, left, right), query);
	}

	private boolean isOutOfRange() {
		return (mTo < minM || mFrom > maxM);
	}

	private static IPointColl subcurve(final FeatureQuery query,
																		 final double startMValue,
                                     final double endMValue) {
		return query.getMap().getGeometry().getSubcurveBetweenMs(startMValue, endMValue,
            RequestContext.getInstance());
	}

	/**
	 * Falls back to the first entry when the values are not keyed, the column is missing, the key
	 * is blank or no entry matches. The list must be non-empty for get(0).
	 */
	private M_Value resolveValue(final M_Values mValues, final FeatureQuery query) {
		if (!(mValues instanceof M_Values_Key)) {
			return firstValue(mValues);
		}

		final DataColumn column = getColumn(((M_Values_Key) mValues).getKeyname());
		if (column == null) {
			return firstValue(mValues);
		}

		// A null evaluation becomes the empty string, which counts as blank.
		final String keyvalue = Objects.toString(query.evaluate(column), "");
		if (StringUtils.isBlank(keyvalue)) {
			return firstValue(mValues);
		}

		for (final M_Value mValue : mValues.getM_VALUES()) {
			if (mValue instanceof M_Value_Key
					&& ((M_Value_Key) mValue).getKeyvalue().equals(keyvalue)) {
				return mValue;
			}
		}
		return firstValue(mValues);
	}

	private static M_Value firstValue(final M_Values mValues) {
		return mValues.getM_VALUES().get(0);
	}

	private DataColumn getColumn(final String name) {
		return this.layer.getColumn(name);
	}

	private void notifyClipped() {
		final GuiResolver gr = InjectorHolder.getInjector().getInstance(GuiResolver.class);

		// The message is posted only with a session tracker, silent off, and a resolver that is
		// not the map widget.
		if (StatusTracker.getInstanceFromSession() != null && !this.silent && gr != null && !gr.isMapwidget()) {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.CLIPPED_M_VALUES);
		}
	}

}
