/*
 * Builds a LayerExtent from a WMS 1.3.0 BoundingBox element, swapping the x and y values when the
 * named reference system has YX axis order.
 */
package com.tormerel.functions.geoserver.wms.v130;

import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.LayerExtent;
import com.tormerel.geom.coordinate.ECoordRefSystem;

import net.opengis.wms.v_1_3_0.BoundingBox;

import org.apache.commons.lang3.tuple.Pair;

public class BoundingBoxEnvelope extends LayerExtent {


    private BoundingBoxEnvelope( EpsgSpatialReference crs, double minX, double minY, double maxX, double maxY, Double resX, Double resY ) {
        super( crs, minX, minY, maxX, maxY, resX, resY );
    }

    /**
     * Prefers the CRS attribute over SRS and returns null when both are absent, which LayerNode
     * treats as a box to skip.
     */
    public static BoundingBoxEnvelope fromBoundingBox( BoundingBox bbox ) {
        String srs = bbox.getCRS();
        if ( srs == null ) {
            srs = bbox.getSRS();
        }
        if ( srs == null ) {
            return null;
        }
        final Pair<?, ECoordRefSystem> parsedSrs = EpsgSpatialReference.parseAuthority( srs );
        final EpsgSpatialReference crs = new EpsgSpatialReference( srs );
        switch ( parsedSrs.getRight() ) {
        // For a YX system, minx=47 and miny=8 become an extent with minX=8 and minY=47, and the
        // maxima swap the same way.
        case YX:
            return new BoundingBoxEnvelope( crs, bbox.getMiny(), bbox.getMinx(), bbox.getMaxy(), bbox.getMaxx(), bbox.getResx(), bbox.getResy() );
        default:
            return new BoundingBoxEnvelope( crs, bbox.getMinx(), bbox.getMiny(), bbox.getMaxx(), bbox.getMaxy(), bbox.getResx(), bbox.getResy() );
        }
    }

}
