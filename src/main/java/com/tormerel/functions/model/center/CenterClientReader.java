package com.tormerel.functions.model.center;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.Center;

/**
 * Reads map centers from the center points the client sends.
 */
public class CenterClientReader {

	private CenterClientReader() {
	}

	/**
	 * The center of the client's center point in the given spatial reference; null when the point
	 * or one of its coordinates is missing. Same as
	 * {@link MapViewUtils#centerFromClient(CENTERPOINT_SCALE_Client, ISpatialReference)}.
	 */
	public static Center centerFromClient(CENTERPOINT_SCALE_Client viewPoint, ISpatialReference spatialReference) {
		return MapViewUtils.centerFromClient(viewPoint, spatialReference);
	}
}
