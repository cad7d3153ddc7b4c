/*
 * Contract for reprojecting a single point between two WKIDs within a named project.
 */
package com.tormerel.rest.api.geometry.project;

import com.tormerel.rest.api.geometry.project.dto.PointDto;
import com.tormerel.rest.session.IRestServiceWithSession;

public interface IProjectedGeometryRestService extends IRestServiceWithSession {

	PointDto getProjected(String project, String geometry, int in_wkid, int out_wkid);
}
