/*
 * Holds a layer's bounding box in an EPSG spatial reference together with optional minimum and
 * maximum scale denominators.
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;

public class LayerExtent {

    private final EpsgSpatialReference crs;
    private final EnvelopeSyn envelope;
    /**
     * Double rather than double, so a limit that was not given stays null.
     */
    private final Double minScale;
    private final Double maxScale;

    public LayerExtent(final EpsgSpatialReference spatRef, final double minX,
            final double minY, final double maxX, final double maxY,
            final Double scaleDenomMin, final Double scaleDenomMax) {
        crs = spatRef;
        // Builds the envelope from the (minX, minY) and (maxX, maxY) corners in the same reference
        // as crs.
        envelope = new EnvelopeSyn(Coordinate.xy(minX, minY), Coordinate.xy(maxX, maxY), spatRef);
        minScale = scaleDenomMin;
        maxScale = scaleDenomMax;
    }

    public EpsgSpatialReference getCrs() {
        return crs;
    }

    public EnvelopeSyn getEnvelope() {
        return envelope;
    }

    public Double getMinScale() {
        return minScale;
    }

    public Double getMaxScale() {
        return maxScale;
    }

}
