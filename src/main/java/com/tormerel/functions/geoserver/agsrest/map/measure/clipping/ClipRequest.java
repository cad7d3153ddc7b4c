/*
 * Configures and runs m-value clipping over a result table. Callers set the required result fields
 * and query description, plus the query geometry and layer when needed, through chained setters,
 * then call execute. execute first checks that the processing mode is usable: the four M fields
 * must be among the result fields, and attributive mode needs valid M values. Failing either check
 * downgrades the mode to NONE with a warning. Otherwise each feature is clipped by a new clipper
 * from MClipperFactory.
 */
package com.tormerel.functions.geoserver.agsrest.map.measure.clipping;

import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.beans.wocomm_cs.M_Values;
import com.tormerel.comm.beans.wocomm_cs.M_Values_Key;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.visibility.ProcessingSource;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointColl;

import org.apache.commons.lang3.Validate;

public class ClipRequest {

	private AbstractResultColumn<?> resultFields;

	private ProcessingSource queryDescription;

	/**
	 * Query geometry; needed in spatial mode, where SpatialMClipper rejects null.
	 */
	private IPointColl geometry;

	/**
	 * Used only to resolve the key column of keyed attributive values, which requires it to be
	 * set.
	 */
	private SpatialLayer<?> layer;

	public ClipRequest setResultFields(final AbstractResultColumn<?> resultFields) {
		this.resultFields = resultFields;
		return this;
	}

	public ClipRequest setQueryDescription(final ProcessingSource queryDescription) {
		this.queryDescription = queryDescription;
		return this;
	}

	public ClipRequest setGeometry(final IPointColl queryGeom) {
		this.geometry = queryGeom;
		return this;
	}

	public ClipRequest setLayer(final SpatialLayer<?> layer) {
		this.layer = layer;
		return this;
	}

	public void execute(final ResultTable featureList) {
		validate();
		final M_Processing mProcessing = resolveProcessing();

		// NONE leaves every feature untouched.
		if (mProcessing != M_Processing.NONE) {
			clipGeometries(mProcessing, featureList);
		}
	}

	private void validate() {
		Validate.notNull(this.resultFields, "Result fields must not be null!");
		Validate.notNull(this.queryDescription, "Query description must not be null!");
	}

	private M_Processing resolveProcessing() {
		final DataColumn mFromColumn = getColumn(FakeFieldConstants.FROM_FIELD.getName());
		final DataColumn mToColumn = getColumn(FakeFieldConstants.TO_FIELD.getName());
		final DataColumn mMinColumn = getColumn(FakeFieldConstants.MIN_FIELD.getName());
		final DataColumn mMaxColumn = getColumn(FakeFieldConstants.MAX_FIELD.getName());
		final M_Processing mProcessing = this.queryDescription.getProcessing();

		// Example: if TO_FIELD is not among the result fields, any mode other than NONE becomes
		// NONE.
		if (isUnresolved(mProcessing, mFromColumn, mToColumn, mMinColumn, mMaxColumn)) {
        ThrowableUtil.logWarn(Logs.GEOSERVER, "resetting mProcessing (" + mProcessing
				+ ") to NONE because either m-from (" + mFromColumn + ") or m-to ("
				+ mToColumn + ") or m-min (" + mMinColumn + ") or m-max (" + mMaxColumn
				+ ") is not in the result fields", null);
			return M_Processing.NONE;
		}

		if (mProcessing == M_Processing.ATTRIBUTIVE) {
			final M_Values mValues = this.queryDescription.getValues();
			if (mValues == null) {
        ThrowableUtil.logWarn(Logs.GEOSERVER, "no m-values available even though attributive m-mode is used",
          null);
				return M_Processing.NONE;
			}

			// Keyed values need their key column on the layer. Unkeyed values must have exactly
			// one entry, since AttributiveMClipper then always uses the first.
			if (mValues instanceof M_Values_Key) {
				final String keyname = ((M_Values_Key) mValues).getKeyname();
				// Validate.notNull throws NullPointerException when the layer was never set.
				Validate.notNull(layer, "Layer must not be null!");
				if (layer.findColumn(keyname) == null) {
					ThrowableUtil.logWarn(Logs.GEOSERVER,
						"can not resolve m-match column (" + keyname + ") on layer, resetting mValues", null);
					return M_Processing.NONE;
				}
			} else if (mValues.getM_VALUES().size() != 1) {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "invalid mValues count ("
          + mValues.getM_VALUES().size() + "), resetting mValues", null);
				return M_Processing.NONE;
			}
		}
		return mProcessing;
	}

	private DataColumn getColumn(final String name) {
		return this.resultFields.getColumn(name);
	}

	private static boolean isUnresolved(final M_Processing mProcessing, final DataColumn mFromColumn,
                                     final DataColumn mToColumn, final DataColumn mMinColumn, final DataColumn mMaxColumn) {
		return mProcessing != M_Processing.NONE
				&& (mFromColumn == null || mToColumn == null || mMinColumn == null || mMaxColumn == null);
	}

	private void clipGeometries(final M_Processing mProcessing, final ResultTable featureList) {
    final M_Values mValues = this.queryDescription.getValues();
		// current() is read before the first moveNext, so a null current row is skipped rather
		// than clipped.
		featureList.reset();
		// With more than one row, clippers are told to be silent, so the clipped message is not
		// raised per feature.
		final boolean silent = featureList.rowCount() > 1;
		do {
			final FeatureQuery feature = featureList.current();
			if (feature != null) {
				// Only geometries with M on every vertex are clipped. Others are logged and left
				// as they are.
				if (feature.getMap().getGeometry().getMStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES) {
					// A fresh clipper is created per feature because clippers keep per-call range
					// state.
					MClipperFactory.create(mProcessing, this.geometry, this.resultFields, mValues)
						.clip(feature, silent);
				} else {
				ThrowableUtil.logWarn(Logs.GEOSERVER,
					"no appropriate mValue available, geometry can not be clipped to m-values", null);
			}
			}
		} while (featureList.moveNext());
	}
}
