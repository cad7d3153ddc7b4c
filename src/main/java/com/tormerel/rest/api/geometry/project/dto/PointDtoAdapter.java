/*
 * Converts the reprojected single-point geometry into a PointDto that carries only its X and Y.
 */
package com.tormerel.rest.api.geometry.project.dto;

import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

public class PointDtoAdapter {

	private PointDtoAdapter() {
	}

	public static PointDto toDto(IPointCollSinglepoint singlepoint) {
		PointDto dto = new PointDto();
		dto.setGeometry(toPointGeometry(singlepoint));
		return dto;
	}

	private static Type_Point toPointGeometry(IPointCollSinglepoint singlepoint) {
		Type_Point point = new Type_Point();
		// Only X and Y are copied, widened to double; no spatial reference is set on the new
		// point.
		point.setX((double) singlepoint.getCoordinate().getX());
		point.setY((double) singlepoint.getCoordinate().getY());
		return point;
	}

}
