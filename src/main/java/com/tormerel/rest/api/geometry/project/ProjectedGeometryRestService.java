/*
 * Runs a point reprojection inside a temporary subsession, logging the call with its duration, and
 * removes the subsession in a finally block.
 */
package com.tormerel.rest.api.geometry.project;

import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.geometry.project.dto.PointDto;
import com.tormerel.rest.api.geometry.project.operation.GetProjected;

import javax.inject.Singleton;

@Singleton
public class ProjectedGeometryRestService implements IProjectedGeometryRestService {

    @Override
    public PointDto getProjected(String project, String geometry, int in_wkid, int out_wkid) {
        // Declared outside the try so the finally block can reach it; if the timer or subsession
        // creation throws, it is still null when removeSubsession is called.
        WebSessionSlot subsession = null;

        try (TimedAction ta =
                new TimedAction(String.format("Reprojecting geometry %s from %d to %d...", geometry, in_wkid, out_wkid), //
                        Logs.CONTROLLER)) {
            // Created before the operation, so both the GetProjected constructor and run() execute
            // while the subsession exists.
            subsession = createSubsessionReference("");
            GetProjected operation = new GetProjected(project, geometry, in_wkid, out_wkid);
            return operation.run();
        } finally {
            removeSubsession(subsession);
        }
    }
}
