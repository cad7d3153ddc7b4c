/*
 * Converts a terrain profile into an elevation-profile DTO that holds the given cell size and a
 * single-path polyline with Z enabled. A profile with zero total length or with pending groups
 * gives an empty Optional instead.
 */
package com.tormerel.rest.api.terrain.elevation.profile.dto;

import com.tormerel.comm.beans.esri.Array_Of_Coords;
import com.tormerel.comm.beans.esri.Array_Of_Double;
import com.tormerel.comm.beans.esri.Type_Polyline;
import com.tormerel.functions.impl.measure3d.terrain.MeasurePoint;
import com.tormerel.functions.impl.measure3d.terrain.TerrainProfile;

import java.math.BigDecimal;
import java.util.Optional;

public class ElevationProfileDtoAdapter {

	private ElevationProfileDtoAdapter() {
	}

	public static Optional<ElevationProfileDto> fromData(TerrainProfile profile, double cellSize) {
		// BigDecimal.compareTo ignores scale and sign of zero, so both 0.0 and -0.0 count as zero
		// length.
		if (BigDecimal.valueOf(profile.getTotalLength()).compareTo(BigDecimal.ZERO) == 0 || profile.hasPendingGroups())
			return Optional.empty();
		ElevationProfileDto dto = new ElevationProfileDto();
		dto.setCellSize(cellSize);
		dto.setGeometry(toPolyline(profile));
		return Optional.of(dto);
	}

	private static Type_Polyline toPolyline(TerrainProfile profile) {
		Type_Polyline polyline = new Type_Polyline();
		polyline.setHasZ(true);
		// The single path is created up front because addPoint always appends to index 0.
		polyline.getPaths().add(new Array_Of_Coords());
		profile.getPoints().stream().forEach(point -> addPoint(point, polyline));
		return polyline;
	}

	private static void addPoint(MeasurePoint point, Type_Polyline polyline) {
		polyline.getPaths().get(0).getPoints().add(toCoordinates(point));
	}

	private static Array_Of_Double toCoordinates(MeasurePoint point) {
		Array_Of_Double coordinates = new Array_Of_Double();
		coordinates.getDoubles().add(point.getCoordinate().getX());
		coordinates.getDoubles().add(point.getCoordinate().getY());
		// Z is appended only when the point has a DTM value, so a vertex can carry two doubles
		// instead of three even though hasZ is set.
		point.getFirstDtmValue().ifPresent(coordinates.getDoubles()::add);
		return coordinates;
	}

}
