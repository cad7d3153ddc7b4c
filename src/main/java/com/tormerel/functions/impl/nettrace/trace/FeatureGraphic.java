/*
 * Builds a map marker that draws a feature's own geometry with the selection symbol for its kind
 * of shape. The constructor uses the geometry in two ways. It becomes the marker's shape, and its
 * point collection type is mapped to a ShapeType, which then creates a selection symbol in the
 * current request context.
 */
package com.tormerel.functions.impl.nettrace.trace;

import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.handler.IContext;

class FeatureGraphic extends LocationMarker {
    public FeatureGraphic(FeatureDescription startFeature) {
        super(startFeature.getGeometry(), createSymbol(startFeature));
    }

    /**
     * A null symbology config is passed, and the context comes from the RequestContext singleton.
     */
    private static ResolvableSymbol<?, ?> createSymbol(FeatureDescription startFeature) {
        return toGeometryType(startFeature.getGeometry())
                .createSelectionSymbol((SELECTION_SYMBOLOGY_Config) null, (IContext) RequestContext.getInstance());
    }

    private static ShapeType toGeometryType(IPointColl geometry) {
        switch (geometry.getPointCollType()) {
            case POINT:
                return ShapeType.POINT;

            case MULTIPOINT:
                return ShapeType.MULTIPOINT;

            case POLYLINE:
                return ShapeType.POLYLINE;

            // Rectangles and circles fall through to POLYGON, so they get the same symbol as any
            // other area shape.
            case POLYGON:
            case RECTANGLE:
            case CIRCLE:
                return ShapeType.POLYGON;

            case MULTIPATCH:
                return ShapeType.MULTIPATCH;

            // Any other type throws and names the type. The constructor calls this, so building a
            // FeatureGraphic, and with it a StyledFeature, fails for such a geometry.
            default:
                throw UncheckedException.ns(String.format("Unsupported geometry type %s", geometry.getPointCollType()));
        }
    }
}
