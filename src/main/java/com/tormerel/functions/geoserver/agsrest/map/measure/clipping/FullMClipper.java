/*
 * Keeps the whole M range of a polyline feature. The range equals the geometry's own min and max
 * M, the geometry is not replaced, and the four M fields are written. Non-polyline geometries are
 * logged and skipped entirely, leaving their fields unset.
 */
package com.tormerel.functions.geoserver.agsrest.map.measure.clipping;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

class FullMClipper extends MValueClipper {

	@Override
	void clip(final FeatureQuery query, final boolean silent) {
		if (query.getMap().getGeometry() instanceof IPointCollPolyline) {
			super.clip(query, silent);
		} else {
			ThrowableUtil.logWarn(Logs.GEOSERVER,
				"invalid geometry type for parsing of m-value (required: "
					+ IPointCollPolyline.class.getSimpleName() + ", encountered: "
					+ query.getMap().getGeometry().getClass().getSimpleName()
					+ "), skipping m-value parsing of geometry", null);
		}
	}

	@Override
	protected void computeRange(final FeatureQuery query) {
		mFrom = minM;
		mTo = maxM;
	}
}
