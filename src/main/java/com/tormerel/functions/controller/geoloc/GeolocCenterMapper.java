/*
 * Copies the x and y of a Center's coordinate into a new geolocation-center bean and stores that
 * bean on the given REST client. applyCenter only forwards to apply.
 */
package com.tormerel.functions.controller.geoloc;

import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_GEOLOC_CENTER_Client;
import com.tormerel.geom.pointcoll.Center;

public class GeolocCenterMapper {

	private GeolocCenterMapper() {
		super();
	}

	public static void apply(final Center center, final REST_Client restClient) {
		restClient.setREST_GEOLOC_CENTER(toGeolocClient(center));
	}

	/** Same as {@link #apply(Center, REST_Client)}. */
	public static void applyCenter(final Center center, final REST_Client restClient) {
		apply(center, restClient);
	}

	/**
	 * The center and its coordinate must both be non-null, since the coordinate is read twice with
	 * no check.
	 */
	private static REST_GEOLOC_CENTER_Client toGeolocClient(final Center center) {
		final REST_GEOLOC_CENTER_Client client = new REST_GEOLOC_CENTER_Client();

		client.setX(center.getCoordinate().getX());
		client.setY(center.getCoordinate().getY());

		return client;
	}

}
