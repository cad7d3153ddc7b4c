/*
 * Converts the geometry sent in a client edit request into an IPointColl for the layer being
 * edited. It returns null when the layer's resource is not a service layer. Otherwise it sets the
 * request geometry's type from the service layer's geometry type, which changes the request
 * object, and parses it in the session's spatial reference. Z, M and ID values are read only when
 * the layer reports complete values for them. Polygon results that are also multipart have their
 * holes resolved against the layer's area field. They are then rebuilt as a multipart polygon in
 * the spatial reference of the parsed geometry.
 */
package com.tormerel.functions.impl.editing.batch;

import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.changes.GeometryEditValidator;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.geom.IAxisAware.EGeometryStatus;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPartCollMulti;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollPolygon;

import java.util.List;

class GeometryLoader {
    private static final int DEFAULT_DIMENSION_COUNT = 3;

    private GeometryLoader() {
        //empty constructor
    }

    static <T extends ServiceMarker> IPointColl parseGeometry(final EDIT_EDIT_FEATURE_Client MobileProject, final EditableLayer<T> userLayer,
                                                              final List<String> identifiers) {
        if (hasNoGeometry(userLayer)) {
            return null;
        }
        final ISpatialReference spatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
        final SpatialLayer<?> serviceLayer = userLayer.getResource().asServiceLayer();
        // The type is written into the request before parsing, so the parser reads the layer's
        // type and not whatever the client sent.
        MobileProject.getSELECTION().getGEOMETRY().setType(serviceLayer.getGeometryType().getCommType());
        final IPointColl geoPK = PointColl.parseCommGeometry(MobileProject.getSELECTION().getGEOMETRY(), //
                userLayer.getZStatus() == EGeometryStatus.HAS_COMPLETE_VALUES, //
                userLayer.getMStatus() == EGeometryStatus.HAS_COMPLETE_VALUES, //
                userLayer.getIDStatus() == EGeometryStatus.HAS_COMPLETE_VALUES, //
                spatialReference, RequestContext.getInstance());
        // All three conditions are required: a polygon layer plus a parsed value that is both a
        // polygon and a multi-part collection. Any other shape is returned as parsed.
        if (serviceLayer.getGeometryType() == ShapeType.POLYGON && geoPK instanceof IPointCollPolygon && geoPK instanceof IPartCollMulti) {
            return toMultipart(MobileProject, identifiers, (IPointCollPolygon) geoPK, serviceLayer);
        }
        return geoPK;
    }

    private static <T extends ServiceMarker> boolean hasNoGeometry(final EditableLayer<T> userLayer) {
        return userLayer.getResource().isNotServiceLayer();
    }

    private static IPointColl toMultipart(final EDIT_EDIT_FEATURE_Client MobileProject, final List<String> identifiers,
                                          final IPointCollPolygon multipolygon, final SpatialLayer<?> serviceLayer) {
        final IPointCollPolygon geo_DB = (IPointCollPolygon) serviceLayer.getFeatureDescription(identifiers.get(0)).getGeometry();
        return PointCollPolygon.multipart( //
                GeometryEditValidator.resolveHoles(multipolygon, serviceLayer.getAreaField()), //
                multipolygon.getSpatialReference()); //
    }
}
