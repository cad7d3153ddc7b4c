/*
 * Reads map extent bounds and rotation from a request's parameters into an Extent, and tests
 * whether an extent has all four bounds at zero.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Rules for mapping Extent
 * 
 * 
 */
public class ExtentMapper {

	private ExtentMapper() {
		// Not applicable
	}

	/**
	 * Create a Extent
	 * 
	 * @param params
	 * @return
	 */
	public static Extent toExtent(final ParameterList params) {
		final Extent result = new Extent();

		// Names other than the five listed are ignored, and a repeated name keeps its last value.
		// Double.valueOf throws NumberFormatException on non-numeric or empty text.
		for (NvParameter param : params) {
			if (RequestParser.xmax.equals(param.getName())) {
				result.setXmax(Double.valueOf(param.getValue()));
			} else if (RequestParser.xmin.equals(param.getName())) {
				result.setXmin(Double.valueOf(param.getValue()));
			} else if (RequestParser.ymax.equals(param.getName())) {
				result.setYmax(Double.valueOf(param.getValue()));
			} else if (RequestParser.ymin.equals(param.getName())) {
				result.setYmin(Double.valueOf(param.getValue()));
			} else if (RequestParser.rotation.equals(param.getName())) {
				result.setRotation(Double.valueOf(param.getValue()));
			}
		}

		return result;
	}

	/**
	 * @param extent
	 * @return <code>true</code> if the extent is empty, <code>false</code>
	 *         otherwise
	 */
	public static boolean isEmptyExtent(Extent extent) {
		// Rotation is not checked. Bounds 0,0,0,0 give true, while xmin=0, ymin=0, xmax=0, ymax=5
		// give false.
		if (extent.getXmin() == 0 && extent.getYmin() == 0) {
			if (extent.getXmax() == 0 && extent.getYmax() == 0) {
				return true;
			}
		}
		return false;
	}
}
