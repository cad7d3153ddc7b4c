/*
 * Serves elevation profile requests by running the profile operation inside a temporary subsession
 * for the project, with the call timed and logged under the controller log. The subsession is
 * opened before the operation runs and removed in the finally block, whether the operation returns
 * or throws.
 */
package com.tormerel.rest.api.terrain.elevation.profile;

import com.google.inject.Singleton;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.terrain.elevation.profile.dto.ElevationProfileDto;
import com.tormerel.rest.api.terrain.elevation.profile.operation.GetElevationProfile;

import java.util.Optional;

@Singleton
public class ElevationProfileRestService implements IElevationProfileRestService {

	@Override
	public Optional<ElevationProfileDto> getProfile(String projectId, String geometryJson) {
		// Declared outside the try so the finally block can reach it; it stays null if creating
		// the subsession throws.
		WebSessionSlot slot = null;
		try (TimedAction timer = new TimedAction(String.format("Getting elevation profile using project %s...", projectId), Logs.CONTROLLER)) {
			slot = createSubsessionReference(projectId);
			return new GetElevationProfile(projectId, geometryJson).run();
		} finally {
			removeSubsession(slot);
		}
	}

}
