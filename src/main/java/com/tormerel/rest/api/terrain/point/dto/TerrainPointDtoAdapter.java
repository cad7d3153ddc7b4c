/*
 * Turns an elevation lookup result and the queried point into a TerrainPointDto: X and Y come from
 * the point's coordinate, Z from the result's first value, and hasZ is set to true. A null result
 * or one without a first value yields an empty Optional.
 */
package com.tormerel.rest.api.terrain.point.dto;

import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.functions.impl.results.builder.LayerResult;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.Optional;

public class TerrainPointDtoAdapter
{
	private TerrainPointDtoAdapter()
	{
	}

	public static Optional<TerrainPointDto> fromData(LayerResult result, IPointCollSinglepoint singlepoint)
	{
		// Checked first so that buildPointGeometry's get() on getValueOne never meets an empty
		// Optional.
		if (isMissingElevation(result))
		{
			return Optional.empty();
		}

		TerrainPointDto dto = new TerrainPointDto();
		dto.setGeometry(buildPointGeometry(result, singlepoint));
		return Optional.of(dto);
	}

	private static boolean isMissingElevation(LayerResult result)
	{
		return result == null || !result.getValueOne().isPresent();
	}

	private static Type_Point buildPointGeometry(LayerResult result, IPointCollSinglepoint singlepoint)
	{
		Type_Point point = new Type_Point();
		point.setX(singlepoint.getCoordinate().getX());
		point.setY(singlepoint.getCoordinate().getY());
		point.setZ(result.getValueOne().get());
		point.setHasZ(true);
		return point;
	}
}
