/*
 * Reads a map center point from the map_x, map_y, map_scale and rotation parameters, using the
 * same parsing rules as the plain centerpoint parser, so void or undefined values become null. The
 * assembled client is returned only if CenterPointUtil.isIncomplete does not flag it; otherwise
 * the caller receives null.
 */
package com.tormerel.core.connectivity.centerpoint;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.CenterPointUtil;

import java.util.Optional;

/**
 * Processes request input parameters for map x, map y (map center point)
 */
public final class MapCenterPointParser {

	private static final String MAP_X_PARAM = "map_x";
	private static final String MAP_Y_PARAM = "map_y";
	private static final String MAP_SCALE_PARAM = "map_scale";

	private MapCenterPointParser() {
	}

	/**
	 * Builds the center point scale structure from a set of parameters.
	 */
	public static CENTERPOINT_SCALE_Client fromParameters(ParameterList params) {
		CENTERPOINT_SCALE_Client client = new CENTERPOINT_SCALE_Client();
		// Plain x, y and scale names are ignored here; only the map_ prefixed ones count.
		for (NvParameter current : params) {
			if (MAP_X_PARAM.equals(current.getName())) {
				client.setX(parseDouble(current.getValue()));
			} else if (MAP_Y_PARAM.equals(current.getName())) {
				client.setY(parseDouble(current.getValue()));
			} else if (MAP_SCALE_PARAM.equals(current.getName())) {
				applyScale(current, client);
			} else if ("rotation".equals(current.getName())) {
				client.setRotation(parseDoubleOrZero(current.getValue()));
			}
		}
		// Callers must handle a null result rather than a partly filled client.
		if (CenterPointUtil.isIncomplete(client)) {
			return null;
		}
		return client;
	}

	/**
	 * Marks the scale as user supplied even when map_scale parsed to null.
	 */
	private static void applyScale(NvParameter current, CENTERPOINT_SCALE_Client client) {
		client.setScale(parseDouble(current.getValue()));
		client.setIs_User_Scale(Boolean.TRUE);
	}

	private static Double parseDouble(String doubleStr) {
		if (Objects.isVoid(doubleStr) || "undefined".equals(doubleStr)) {
			return null;
		}
		return Double.valueOf(doubleStr);
	}

	private static double parseDoubleOrZero(String value) {
		return Optional.ofNullable(parseDouble(value)).orElseGet(() -> 0D);
	}
}
