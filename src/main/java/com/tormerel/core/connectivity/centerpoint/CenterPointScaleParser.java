/*
 * Maps the plain x, y, scale, rotation, lat, lon and geo_tf parameters onto a new
 * CENTERPOINT_SCALE_Client, leaving the fields of absent parameters untouched. Values go through
 * parseDouble or parseInteger, which turn void input or the literal text undefined into null
 * instead of failing.
 */
package com.tormerel.core.connectivity.centerpoint;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

import java.util.Optional;

/**
 * Build a CENTERPOINT_SCALE_Client from a 'centerpoint' request parameter set.
 */
public final class CenterPointScaleParser {

	private static final String LAT_PARAM = "lat";
	private static final String LON_PARAM = "lon";
	private static final String GEO_TF_PARAM = "geo_tf";

	private CenterPointScaleParser() {
	}

	/**
	 * Creates a {@link CENTERPOINT_SCALE_Client} object according to the parameters
	 * list given.
	 */
	public static CENTERPOINT_SCALE_Client fromParameters(ParameterList params) {
		CENTERPOINT_SCALE_Client client = new CENTERPOINT_SCALE_Client();
		for (NvParameter current : params) {
			if ("x".equals(current.getName())) {
				client.setX(parseDouble(current.getValue()));
			} else if ("y".equals(current.getName())) {
				client.setY(parseDouble(current.getValue()));
			} else if ("scale".equals(current.getName())) {
				applyScale(current, client);
			} else if ("rotation".equals(current.getName())) {
				client.setRotation(parseDoubleOrZero(current.getValue()));
			} else if (LAT_PARAM.equals(current.getName())) {
				client.setLat(parseDouble(current.getValue()));
			} else if (LON_PARAM.equals(current.getName())) {
				client.setLon(parseDouble(current.getValue()));
			} else if (GEO_TF_PARAM.equals(current.getName())) {
				client.setGeo_Tf(parseInteger(current.getValue()));
			}
		}
		return client;
	}

	private static void applyScale(NvParameter current, CENTERPOINT_SCALE_Client client) {
		client.setScale(parseDouble(current.getValue()));
		// Set whenever a scale parameter appears, even if its value parsed to null.
		client.setIs_User_Scale(Boolean.TRUE);
	}

	private static Double parseDouble(String doubleStr) {
		// Both this method and parseInteger return null for values Objects.isVoid accepts or for
		// undefined; any other non-numeric text still throws NumberFormatException.
		if (Objects.isVoid(doubleStr) || "undefined".equals(doubleStr)) {
			return null;
		}
		return Double.valueOf(doubleStr);
	}

	private static Integer parseInteger(String intStr) {
		if (Objects.isVoid(intStr) || "undefined".equals(intStr)) {
			return null;
		}
		return Integer.valueOf(intStr);
	}

	private static double parseDoubleOrZero(String value) {
		// Unlike the other fields, rotation never ends up null: a void or undefined value becomes
		// 0.
		return Optional.ofNullable(parseDouble(value)).orElseGet(() -> 0D);
	}
}
