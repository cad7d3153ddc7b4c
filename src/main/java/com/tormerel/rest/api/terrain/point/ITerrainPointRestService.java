/*
 * Contract for looking up the elevation of one point in a named project, where an empty Optional
 * means no result.
 */
package com.tormerel.rest.api.terrain.point;

import com.tormerel.rest.api.terrain.point.dto.TerrainPointDto;
import com.tormerel.rest.session.IRestServiceWithSession;

import java.util.Optional;

@FunctionalInterface
public interface ITerrainPointRestService extends IRestServiceWithSession
{
	Optional<TerrainPointDto> getTerrainPoint(String projectName, String geometryJson);
}
