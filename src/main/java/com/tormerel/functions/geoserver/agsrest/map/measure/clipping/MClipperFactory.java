/*
 * Picks the MValueClipper for a processing mode. Spatial mode uses the query geometry, full mode
 * needs no input, and attributive mode uses the result columns and M values. Any other mode, NONE
 * included, throws an unchecked exception, so callers filter out NONE first as ClipRequest does.
 */
package com.tormerel.functions.geoserver.agsrest.map.measure.clipping;

import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.beans.wocomm_cs.M_Values;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.geom.pointcoll.IPointColl;

public class MClipperFactory {

	private MClipperFactory() {}

	static MValueClipper create(final M_Processing mProcessing, final IPointColl queryGeometry,
															final AbstractResultColumn<?> layer,
															final M_Values mValues) {
		if (mProcessing == M_Processing.SPATIAL) {
			return new SpatialMClipper(queryGeometry);
		} else if (mProcessing == M_Processing.FULL) {
			return new FullMClipper();
		} else if (mProcessing == M_Processing.ATTRIBUTIVE) {
			return new AttributiveMClipper(layer, mValues);
		} else {
			throw UncheckedException.ns(String.format("Not supported M processing type %s",
				mProcessing));
		}
	}
}
