/*
 * Rejects unusable reprojection results: a null result, the invalid-point marker, or a collection
 * holding any invalid coordinate becomes an unchecked COORD_OUT_OF_DOMAIN client error. Otherwise
 * the same instance is returned unchanged.
 */
package com.tormerel.functions.controller.projection2;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;

public class CoordValidator {

	private CoordValidator() {
	}

	public static IPointColl requireValidPoint(IPointColl input) {
		if (input == null || input instanceof PointCollInvalidPoint) {
			throw new UncheckedException("geometry could not be reprojected, result is out of domain", null,
					CLIENT_ERROR_CODE.COORD_OUT_OF_DOMAIN);
		}
		IPointColl result = input;
		// This runs only after the null and marker checks, so it is never called on a null
		// reference.
		if (result.containsInvalidCoordinate()) {
			throw new UncheckedException("geometry could not be reprojected, result is out of domain", null,
					CLIENT_ERROR_CODE.COORD_OUT_OF_DOMAIN);
		}
		return result;
	}
}
