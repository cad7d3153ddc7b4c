/*
 * Contract for fetching an elevation profile along a JSON geometry within a project, using the
 * session handling of the parent interface.
 */
package com.tormerel.rest.api.terrain.elevation.profile;

import com.tormerel.rest.api.terrain.elevation.profile.dto.ElevationProfileDto;
import com.tormerel.rest.session.IRestServiceWithSession;

import java.util.Optional;

public interface IElevationProfileRestService extends IRestServiceWithSession {

	Optional<ElevationProfileDto> getProfile(String projectId, String geometryJson);

}
