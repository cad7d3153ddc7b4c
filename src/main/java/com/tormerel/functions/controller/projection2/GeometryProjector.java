/*
 * Parses the selection geometry of a projection request and reprojects it into the session's
 * spatial reference. The result is appended to the response's projection list with its coordinate
 * string and shape type. When reprojection yields nothing, a user-facing reprojection-failed
 * message is set instead.
 */
package com.tormerel.functions.controller.projection2;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY_FOR_PROJECTION;
import com.tormerel.comm.beans.wocomm_cs.GET_PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;

import org.apache.commons.lang3.tuple.Pair;

class GeometryProjector {
    private final MapServiceGroup<?> service;

    GeometryProjector(final MapServiceGroup<?> service) {
        this.service = service;
    }

    void project(final GET_PROJECTION_Client request, final RES_Client response) {
        final ISpatialReference target = this.service.getSpatialReference();
        // The source reference comes from the parser; for a geolocate-geometry request the parser
        // assigns WGS84, so the geometry goes from WGS84 to the map's reference.
        final Pair<?, IPointColl> result = this.service.getLayerQueries().reprojectPair(SelectionGeometryParser.parseSelectionGeometry(request), target);
        if (result != null) {
            final IPointColl geometry = result.getRight();
            final PROJECTION_Client projection = new PROJECTION_Client();
            final GEOMETRY_FOR_PROJECTION shape = new GEOMETRY_FOR_PROJECTION();
            shape.setGeometry(geometry.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
            shape.setType(ShapeType.commTypeOf(geometry.getPointCollType()));
            projection.setGEOMETRY(shape);
            response.getPROJECTIONS().add(projection);
        } else {
            // A null pair leaves the response without a projection entry, and the failure is
            // recorded only on the session's status tracker, with no exception thrown.
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.REPROJECTION_FAILED);
        }
    }
}
