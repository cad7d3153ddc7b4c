package com.tormerel.functions.map.convert;

import com.tormerel.comm.beans.plot.CENTERPOINT_SCALE;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.pointcoll.Center;

/**
 * Converts map centers into the center points of the plot (print) protocol.
 */
public class CenterPointConverter {

	private CenterPointConverter() {
	}

	/**
	 * The plot center point (x, y, scale and rotation) of the center; same as
	 * {@link MapViewUtils#toPlotCenterPoint(Center)}.
	 */
	public static CENTERPOINT_SCALE toPlotCenterPoint(Center center) {
		return MapViewUtils.toPlotCenterPoint(center);
	}
}
