/*
 * Looks up the terrain elevation at one point of a configured project. run rejects a blank project
 * name, registers the group project in the session, parses the point JSON into a single-point
 * collection, and asks a ResultBuilder for a result using the project's terrain description.
 * getConfig reads the group project back through requireGroupProject, so addGroupProjectToSession
 * is called before it. The parsed point is kept in a field because the adapter needs it again to
 * copy X and Y into the response. No result, or a result without an elevation value, gives an
 * empty Optional.
 */
package com.tormerel.rest.api.terrain.point.operation;

import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.impl.results.builder.ResultBuilder;
import com.tormerel.functions.impl.results.builder.LayerResult;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.rest.api.IRestOperationOnConfiguredProject;
import com.tormerel.rest.api.terrain.point.dto.TerrainPointDto;
import com.tormerel.rest.api.terrain.point.dto.TerrainPointDtoAdapter;
import com.tormerel.rest.provider.json.GsonReader;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class GetTerrainPoint implements IRestOperationOnConfiguredProject
{
	private final String projectName;

	private final String geometryJson;

	/**
	 * Set during run and reused for the adapter call; the service creates a new instance per
	 * lookup.
	 */
	private IPointCollSinglepoint singlePoint;

	public GetTerrainPoint(String projectName, String geometryJson)
	{
		this.projectName = projectName;
		this.geometryJson = geometryJson;
	}

	@Override
	public Optional<TerrainPointDto> run()
	{
		// Commons Validate throws NullPointerException for null and IllegalArgumentException for
		// an empty or whitespace name, before any session work.
		Validate.notBlank(this.projectName);

		addGroupProjectToSession(this.projectName);
		this.singlePoint = loadSinglePoint(this.geometryJson);

		TerrainDescription terrainDescription = getConfig();
		Optional<LayerResult> result = new ResultBuilder()
				.withConfig(terrainDescription)
				.withPoint(this.singlePoint)
				.find();

		if (!result.isPresent())
		{
			return Optional.empty();
		}

		return TerrainPointDtoAdapter.fromData(result.get(), this.singlePoint);
	}

	private static IPointCollSinglepoint loadSinglePoint(String geometryJson)
	{
		// The cast relies on GeometryRestUtil returning a single-point collection for a Type_Point
		// input.
		return (IPointCollSinglepoint) GeometryRestUtil.toPointColl(parseGeometry(geometryJson));
	}

	private static Type_Geometry parseGeometry(String geometryJson)
	{
		// Point JSON such as {x:77417.7,y:226011.9} carries no spatialReference, so the fallback
		// below supplies one.
		Type_Point point = new GsonReader<Type_Point>().readFrom(Type_Point.class, geometryJson);
		ensureSpatialReference(point);
		return point;
	}

	private static void ensureSpatialReference(Type_Point point)
	{
		// A reference given by the caller is kept; only a missing one is filled from the current
		// session's map service group.
		if (point.getSpatialReference() != null)
		{
			return;
		}

		point.setSpatialReference(GeometryRestUtil.toSpatialReference(
				MapServiceGroup.fromCurrentSession().getSpatialReference()));
	}

	private static TerrainDescription getConfig()
	{
		return GroupProjectSession.requireGroupProject().getResolver().getTerrainDescription();
	}
}
