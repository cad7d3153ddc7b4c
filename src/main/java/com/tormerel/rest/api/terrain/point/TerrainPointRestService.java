/*
 * Runs the terrain point lookup inside a project subsession: it opens a subsession reference, runs
 * a fresh GetTerrainPoint, and removes the subsession in the finally block, all inside a
 * TimedAction on the controller log.
 */
package com.tormerel.rest.api.terrain.point;

import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.terrain.point.dto.TerrainPointDto;
import com.tormerel.rest.api.terrain.point.operation.GetTerrainPoint;

import java.util.Optional;

import javax.inject.Singleton;

@Singleton
public class TerrainPointRestService implements ITerrainPointRestService
{
	@Override
	public Optional<TerrainPointDto> getTerrainPoint(String projectName, String geometryJson)
	{
		// Declared outside the try so the finally block can reach it; if createSubsessionReference
		// throws, removeSubsession receives null.
		WebSessionSlot subsessionRef = null;
		try (TimedAction action = new TimedAction(
				String.format("Getting properties of a terrain point using project %s...", projectName),
				Logs.CONTROLLER))
		{
			subsessionRef = createSubsessionReference(projectName);

			return new GetTerrainPoint(projectName, geometryJson).run();
		}
		finally
		{
			removeSubsession(subsessionRef);
		}
	}
}
