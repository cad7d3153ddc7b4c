/*
 * Builds a single CENTERPOINT_SCALE_MULTI_Client from request parameters. x and y are written
 * straight onto the client, while scale, rotation, overlap and the x_index/y_index lists are first
 * held in locals. Those held values are copied over only when scale is non-zero, with
 * toPageIndices pairing the two index lists position by position into Page_Index entries via
 * toPageIndex.
 */
package com.tormerel.core.connectivity.centerpoint;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_MULTI_Client;
import com.tormerel.comm.beans.wocomm_cs.Page_Index;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.controller.PARAM;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link CENTERPOINT_SCALE_MULTI_Client} from a request parameter
 * list.
 */
public final class CenterPointMultiParser {

	private static final String X_INDEX_PARAM = "x_index";
	private static final String Y_INDEX_PARAM = "y_index";
	private static final String OVERLAP_PARAM = "overlap";

	private CenterPointMultiParser() {
	}

	/**
	 * Creates the {@link CENTERPOINT_SCALE_MULTI_Client} object based on the
	 * supplied request parameters.
	 */
	public static CENTERPOINT_SCALE_MULTI_Client fromParameters(ParameterList params) {
		CENTERPOINT_SCALE_MULTI_Client client = new CENTERPOINT_SCALE_MULTI_Client();

		String[] xIndex = null;
		String[] yIndex = null;

		double scale = 0D;
		double rotation = 0D;
		// Rotation and overlap default to 0 when their parameters are absent.
		int overlap = 0;

		for (NvParameter current : params) {
			if ("x".equals(current.getName())) {
				client.setX(Double.valueOf(current.getValue()));
			} else if ("y".equals(current.getName())) {
				client.setY(Double.valueOf(current.getValue()));
			} else if (X_INDEX_PARAM.equals(current.getName())) {
				// Kept as raw strings; conversion to integers happens later in toPageIndex.
				xIndex = PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(current.getValue());
			} else if (Y_INDEX_PARAM.equals(current.getName())) {
				yIndex = PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(current.getValue());
			} else if ("scale".equals(current.getName())) {
				scale = Double.valueOf(current.getValue());
			} else if ("rotation".equals(current.getName())) {
				rotation = Double.valueOf(current.getValue());
			} else if (OVERLAP_PARAM.equals(current.getName())) {
				// Integer.valueOf rejects fractional text such as 1.5 with a
				// NumberFormatException.
				overlap = Integer.valueOf(current.getValue());
			}
		}

		// A missing or zero scale leaves the client with only x and y, and rotation, overlap and
		// the index lists are discarded.
		if (Double.compare(scale, 0D) != 0) {
			client.setScale(scale);
			client.setRotation(rotation);
			client.setOverlap(overlap);
			client.getPAGE_INDICES().addAll(toPageIndices(xIndex, yIndex));
		}

		return client;
	}

	private static List<Page_Index> toPageIndices(String[] xIndex, String[] yIndex) {
		List<Page_Index> result = new ArrayList<Page_Index>();
		// Index lists that are absent or differ in length produce no page indices at all, rather
		// than a partial pairing.
		if (xIndex != null && yIndex != null && hasSameLength(xIndex, yIndex) && hasElements(xIndex, yIndex)) {
			for (int i = 0; i < xIndex.length; i++) {
				result.add(toPageIndex(xIndex, yIndex, i));
			}
		}
		return result;
	}

	private static boolean hasSameLength(String[] xIndex, String[] yIndex) {
		return (xIndex.length == yIndex.length);
	}

	private static boolean hasElements(String[] xIndex, String[] yIndex) {
		return (xIndex.length > 0 && yIndex.length > 0);
	}

	/**
	 * Build a page index from the i-th entries of an array of x indices and an
	 * array of y indices.
	 */
	private static Page_Index toPageIndex(String[] xIndex, String[] yIndex, int i) {
		Page_Index pageIndex = new Page_Index();
		// An entry that is not an integer, including an empty one, throws NumberFormatException.
		pageIndex.setX_Index(Integer.valueOf(xIndex[i]));
		pageIndex.setY_Index(Integer.valueOf(yIndex[i]));
		return pageIndex;
	}
}
