/*
 * Singleton service that runs each nearest-features request inside a timed, logged action and a
 * subsession opened for the given project. The search itself is delegated to GetNearest. The
 * subsession is released in a finally block whether the search succeeds or throws.
 */
package com.tormerel.rest.api.analysis.spatial.nearest;

import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.analysis.spatial.nearest.dto.FeatureDto;
import com.tormerel.rest.api.analysis.spatial.nearest.operation.GetNearest;

import java.util.Optional;

import javax.inject.Singleton;

@Singleton
public class NearestFeaturesRestService implements INearestFeaturesRestService {

	@Override
	public Optional<FeatureDto> getClosestTo(String project, String geometry, String layerExtCallId, int count, int radius) {
		// Declared before the try so that the finally block can reach it; it is still null there
		// if createSubsessionReference throws.
		WebSessionSlot sessionSlot = null;
		// The log message is formatted before the search starts, with count and radius inserted as
		// %d integers.
		try (TimedAction action = new TimedAction(String.format("Finding %d closest features to geometry %s in layer %s within radius of %d using project %s...", count, geometry, layerExtCallId, radius, project), Logs.CONTROLLER)) {
			sessionSlot = this.createSubsessionReference(project);
			return new GetNearest(project, geometry, layerExtCallId, count, radius).run();
		} finally {
			// Runs on success and on exception, so the subsession opened above is always passed
			// back for removal.
			this.removeSubsession(sessionSlot);
		}
	}
}
