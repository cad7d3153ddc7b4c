/*
 * A single-method session-aware service contract for finding features near a geometry in a layer
 * chosen by its ext call id, with an empty Optional when nothing is found.
 */
package com.tormerel.rest.api.analysis.spatial.nearest;

import com.tormerel.rest.api.analysis.spatial.nearest.dto.FeatureDto;
import com.tormerel.rest.session.IRestServiceWithSession;

import java.util.Optional;

@FunctionalInterface
public interface INearestFeaturesRestService extends IRestServiceWithSession {

	public Optional<FeatureDto> getClosestTo(String project, String geometry, String layerExtCallId, int count, int radius);
}
