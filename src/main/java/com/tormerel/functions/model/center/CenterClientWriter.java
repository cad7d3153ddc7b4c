package com.tormerel.functions.model.center;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.geom.pointcoll.Center;

/**
 * Writes map centers as the center points the client reads.
 */
public class CenterClientWriter {

	private CenterClientWriter() {
	}

	/**
	 * The client center point of the center: its coordinate, scale and rotation in degrees.
	 */
	public static CENTERPOINT_SCALE_Client toClient(Center center) {
		CENTERPOINT_SCALE_Client cs = new CENTERPOINT_SCALE_Client();
		cs.setX(center.getCoordinate().getX().doubleValue());
		cs.setY(center.getCoordinate().getY().doubleValue());
		cs.setScale(center.getScale());
		cs.setRotation(center.getRotation().getDegreeValue());
		return cs;
	}
}
