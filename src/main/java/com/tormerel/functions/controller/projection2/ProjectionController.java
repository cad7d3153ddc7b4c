/*
 * Validates a projection request, normalises its coordinate string and routes it to one of two
 * handlers. Geolocate-geometry subactions go to GeometryProjector and every other subaction to
 * ProjectionDispatcher. Each handler is built on the current session's map service group.
 */
package com.tormerel.functions.controller.projection2;

import com.tormerel.comm.beans.wocomm_cs.GET_PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.MapServiceGroup;

public class ProjectionController extends AbstractRequestHandler {
    public void handleProjection(final GET_PROJECTION_Client projectionRequest, final RES_Client result) {
        // This check must come first because normalizeDecimalSeparators dereferences the selection
        // geometry without guarding it.
        if (!ProjectionController.hasSelectionGeometry(projectionRequest)) {
            throw ThrowableUtil.wrap("no geometry in request", (Throwable) null);
        }

        // Normalisation rewrites the request in place, so whichever handler runs next reads
        // dot-separated numbers.
        ProjectionController.normalizeDecimalSeparators(projectionRequest);
        if (ProjectionController.isGeolocateGeometry(projectionRequest)) {
            new GeometryProjector(MapServiceGroup.fromCurrentSession()).project(projectionRequest, result);
            return;
        }

        new ProjectionDispatcher(MapServiceGroup.fromCurrentSession()).handle(projectionRequest, result);
    }

    private static boolean isGeolocateGeometry(final GET_PROJECTION_Client request) {
        return request.getSubaction() == Subaction_List.GEOLOCATE___GEOMETRY;
    }

    private static boolean hasSelectionGeometry(final GET_PROJECTION_Client request) {
        return request.getSELECTION() != null && request.getSELECTION().getGEOMETRY() != null;
    }

    private static void normalizeDecimalSeparators(final GET_PROJECTION_Client request) {
        final String coords = request.getSELECTION().getGEOMETRY().getGeometry();
        // Every comma becomes a dot, e.g. "1,5 2,25" becomes "1.5 2.25"; any comma used between
        // coordinates is converted too. The dot is escaped because replaceAll treats backslashes
        // in the replacement specially.
        final String normalizedCoords = coords.replaceAll(",", "\\.");
        request.getSELECTION().getGEOMETRY().setGeometry(normalizedCoords);
    }

    @Override
    public void process(final Request rq, final RES_Client rs) {
        // The cast assumes only GET_PROJECTION_Client requests are routed here; others throw
        // ClassCastException.
        this.handleProjection((GET_PROJECTION_Client) rq, rs);
    }
}
