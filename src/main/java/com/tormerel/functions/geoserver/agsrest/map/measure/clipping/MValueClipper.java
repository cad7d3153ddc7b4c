/*
 * Base for clippers that restrict a feature's geometry to an m-range and record the outcome in
 * four fake fields. clip runs a fixed sequence. First, initRange reads the geometry's min and max
 * M and resets the range. Next, the subclass's computeRange sets mFrom and mTo and may replace the
 * geometry. Finally, applyMinMax writes min, max, from and to onto the feature. The fields hold
 * state for the call in progress only.
 */
package com.tormerel.functions.geoserver.agsrest.map.measure.clipping;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.pointcoll.IPointColl;

abstract class MValueClipper {

    protected double minM;

    protected double maxM;

    protected double mFrom;

    protected double mTo;
    
    protected boolean silent;

    void clip(final FeatureQuery query, final boolean silent) {
        initRange(query, silent);
        computeRange(query);
        // min and max were read before computeRange, so they describe the unclipped geometry even
        // when computeRange replaced it.
        applyMinMax(minM, maxM, mFrom, mTo, query);
    }

    abstract void computeRange(final FeatureQuery query);

    protected void initRange(final FeatureQuery query, final boolean silent) {
        final IPointColl coll = query.getMap().getGeometry();
        minM = coll.getMinValue(EAxis.M);
        maxM = coll.getMaxValue(EAxis.M);
        // Reset so no range from an earlier feature carries into this one.
        mFrom = 0.0d;
        mTo = 0.0d;
        this.silent = silent;
    }

	protected static void applyCurve(final IPointColl curve, final FeatureQuery query) {
        // The feature keeps its current spatial reference, and the curve may be null.
        query.getMap().setGeometry(curve, query.getMap().getSpatialReference());
    }

    protected static void applyMinMax(final double min, final double max,
									  							 final double from, final double to, final FeatureQuery query) {
        setField(FakeFieldConstants.MIN_FIELD, min, query);
        setField(FakeFieldConstants.MAX_FIELD, max, query);
        setField(FakeFieldConstants.FROM_FIELD, from, query);
        setField(FakeFieldConstants.TO_FIELD, to, query);
    }

    private static void setField(final FakeField column, final Object value,	final FeatureQuery query) {
    	checkField(column);
        query.setValue(column, value);
    }

    private static void checkField(final FakeField column) {
        // Any field outside the M fake fields throws an unchecked exception.
        if (!(isFromToField(column) || isMinMaxField(column) || column
            .equals(FakeFieldConstants.BETWEEN_FIELD))) {
            throw UncheckedException
                .thisShouldNeverHappen("This method must not be used for any other fields than M_FROM_COLUMN, M_TO_COLUMN, M_MIN_COLUMN,"
                    + " M_MAX_COLUMN or M_BETWEEN_COLUMN");
        }
    }

    private static boolean isFromToField(final FakeField column) {
        return column.equals(FakeFieldConstants.FROM_FIELD)
            || column.equals(FakeFieldConstants.TO_FIELD);
    }

    private static boolean isMinMaxField(final FakeField column) {
        return column.equals(FakeFieldConstants.MIN_FIELD)
            || column.equals(FakeFieldConstants.MAX_FIELD);
    }
}
