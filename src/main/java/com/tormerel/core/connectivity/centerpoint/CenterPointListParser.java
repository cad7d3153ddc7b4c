/*
 * Turns the centerpoints_x, centerpoints_y and centerpoints_rotation parameters, each a
 * ';'-separated list of numbers, plus a single scale into one CENTERPOINT_SCALE_Client per list
 * position. fromParameters collects the raw lists and the scale in one pass. buildList then walks
 * the three lists in step and hands each triple, with the shared scale, to buildCenterPoint. Lists
 * that are missing, empty or of unequal length give an empty result rather than an error.
 */
package com.tormerel.core.connectivity.centerpoint;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Creates a list of {@link CENTERPOINT_SCALE_Client} instances depending on
 * request parameters.
 */
public final class CenterPointListParser {

	private static final String CENTERPOINTS_X_PARAM = "centerpoints_x";
	private static final String CENTERPOINTS_Y_PARAM = "centerpoints_y";
	private static final String CENTERPOINTS_ROTATION_PARAM = "centerpoints_rotation";

	private CenterPointListParser() {
	}

	/**
	 * Returns a list of centerpoints, the size of the list represents the number of
	 * images. Each center point has its own (x, y, rotation) values but the scale
	 * is the same for all.
	 */
	public static List<CENTERPOINT_SCALE_Client> fromParameters(ParameterList params) {
		// Stays 0 when no scale parameter is present, and every built point then carries scale 0.
		double scale = 0;

		Collection<Double> coordinatesX = null;
		Collection<Double> coordinatesY = null;
		Collection<Double> coordinatesRot = null;

		// A name seen twice keeps its last value, because each match overwrites the previous one.
		for (NvParameter current : params) {
			if (CENTERPOINTS_X_PARAM.equals(current.getName())) {
				coordinatesX = PointColl.processDoubleCsvString(current.getValue(), ";");
			} else if (CENTERPOINTS_Y_PARAM.equals(current.getName())) {
				coordinatesY = PointColl.processDoubleCsvString(current.getValue(), ";");
			} else if (CENTERPOINTS_ROTATION_PARAM.equals(current.getName())) {
				coordinatesRot = PointColl.processDoubleCsvString(current.getValue(), ";");
			} else if ("scale".equals(current.getName())) {
				// Double.valueOf throws NumberFormatException for a non-numeric scale and
				// NullPointerException for a null one.
				scale = Double.valueOf(current.getValue());
			}
		}

		return buildList(scale, coordinatesX, coordinatesY, coordinatesRot);
	}

	private static List<CENTERPOINT_SCALE_Client> buildList(double scale, Collection<Double> coordinatesX,
			Collection<Double> coordinatesY, Collection<Double> coordinatesRot) {
		List<CENTERPOINT_SCALE_Client> result = new ArrayList<CENTERPOINT_SCALE_Client>();
		// If any of the three lists is null or empty, the result is an empty list.
		if (CollectionUtils.isNotEmpty(coordinatesX) && CollectionUtils.isNotEmpty(coordinatesY)
				&& CollectionUtils.isNotEmpty(coordinatesRot)) {
			// Equal sizes are what let itY and itRot be advanced without their own hasNext checks
			// in the loop below.
			if (hasSameSizes(coordinatesX, coordinatesY, coordinatesRot)) {

				Iterator<Double> itX = coordinatesX.iterator();
				Iterator<Double> itY = coordinatesY.iterator();
				Iterator<Double> itRot = coordinatesRot.iterator();

				// Pairs entries by position; for example x 1;2, y 3;4 and rotation 0;90 give the
				// points (1,3,0) and (2,4,90).
				while (itX.hasNext()) {
					result.add(buildCenterPoint(scale, itX.next().doubleValue(), itY.next().doubleValue(),
							itRot.next().doubleValue()));
				}
			}
		}

		return result;
	}

	private static boolean hasSameSizes(Collection<Double> coordinatesX, Collection<Double> coordinatesY,
			Collection<Double> coordinatesRot) {
		return coordinatesX.size() == coordinatesY.size() && coordinatesY.size() == coordinatesRot.size();
	}

	/**
	 * Builds a center point with the given scale, (x,y) and rotation.
	 */
	private static CENTERPOINT_SCALE_Client buildCenterPoint(double scale, double x, double y, double rotation) {
		CENTERPOINT_SCALE_Client clt = new CENTERPOINT_SCALE_Client();
		clt.setX(x);
		clt.setY(y);
		clt.setRotation(rotation);
		clt.setScale(scale);
		return clt;
	}
}
