/*
 * Holds a view extent polygon and lazily projects it, together with a view center, into an output
 * spatial reference. The polygon and map center are taken from the extent at construction. The
 * projected polygon, its envelope and the center are computed on the first call to a projected
 * getter. If projection throws UncheckedException, a warning is logged and the unprojected
 * polygon, its envelope and a center built from them are used instead; no retry happens
 * afterwards.
 */
package com.tormerel.functions.impl.layer.view;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.unit.angle.Angles;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Level;

public class ViewExtent {

    private final GeometryOperations<?> source;
    private final ISpatialReference spatialReference;
    private final ISpatialReference outputReference;
    private final EnvelopeSyn screenEnvelope;

    private final IPointCollPolygon polygon;
    private final Center mapView;

    /**
     * These three stay null until ensureProjected runs, after which all of them are set.
     */
    private IPointCollPolygon projectedPolygon;
    private EnvelopeSyn projectedEnvelope;
    private Center center;

    public ViewExtent(GeometryOperations<?> source, CenteredPolygon extent, EnvelopeSyn screenEnvelope, ISpatialReference outputReference) {
        this.source = source;
        this.spatialReference = extent.getSpatialReference();
        this.outputReference = outputReference;
        this.polygon = extent.getPolygon(24);
        this.mapView = extent.getMapCenter();
        this.screenEnvelope = screenEnvelope;
    }

    public ISpatialReference getOutputReference() {
        return outputReference;
    }

    public IPointCollPolygon getPolygon() {
        return polygon;
    }

    public IPointCollPolygon getProjectedPolygon() {
        ensureProjected();
        return projectedPolygon;
    }

    public EnvelopeSyn getProjectedEnvelope() {
        ensureProjected();
        return projectedEnvelope;
    }

    public Center getCenter() {
        ensureProjected();
        return center;
    }

    protected void ensureProjected() {
        try {
            // projectPolygon must run before projectCenter, since the center falls back to the
            // projected envelope when no screen envelope is given.
            if(projectedPolygon == null || projectedEnvelope == null) {
                projectPolygon();
                projectCenter();
            }
        } catch (UncheckedException e) {
            if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
                Logs.CLIENT.warn("Native service raster geometry cannot be evaluated / projected. Please check if the configured coordinate values and spatial references match themselves; for example of the initial or full extent: " + e);
            }
            // This also replaces a polygon that was already projected if projectCenter failed
            // afterwards, so the three values always belong together.
            useDefaultExtent();
        }
    }

    private void projectPolygon() {
        // Compatible references keep the original polygon. Otherwise the result is the right side
        // of the reprojected pair, and an invalid point there means the projection failed.
        if(!SpatialReferenceRegistry.isCompatible(spatialReference, outputReference)) {
            Pair p = source.reprojectPair(polygon, outputReference);
            if(p.getRight() instanceof PointCollInvalidPoint) {
                throw new UncheckedException(String.format("Map view coordinates cannot be projected from %s to %s", outputReference, spatialReference), null, null);
            } else {
                projectedPolygon = (IPointCollPolygon) p.getRight();
            }
        } else {
            projectedPolygon = polygon;
        }
        projectedEnvelope = projectedPolygon.getEnvelope();
    }

    private void projectCenter() {
        if(screenEnvelope != null) {
            PointCollPolygon screenPolygon = PointCollPolygon.fromEnvelope(screenEnvelope);
            Pair projected = source.reprojectPair(screenPolygon, outputReference);
            if(projected.getRight() instanceof PointCollInvalidPoint) {
                throw new UncheckedException(String.format("Overall screen coordinates cannot be projected from %s to %s", outputReference, spatialReference), null, null);
            } else {
                EnvelopeSyn envelope = ((IPointCollPolygon) projected.getRight()).getEnvelope();
                // With a screen envelope, the center is the middle of its reprojected bounds, the
                // rotation is reset to zero, and only the scale is kept from the map view.
                center = new Center(envelope.getCenter(), mapView.getScale(), Angles.zero(), outputReference);
            }
        } else {
            // Without a screen envelope, the center is the middle of the projected envelope, and
            // both scale and rotation come from the map view.
            center = new Center(projectedEnvelope.getCenter(), mapView.getScale(), mapView.getRotation(), outputReference);
        }
    }

    private void useDefaultExtent() {
        projectedPolygon = polygon;
        projectedEnvelope = polygon.getEnvelope();
        center = new Center(projectedEnvelope.getCenter(), mapView.getScale(), mapView.getRotation(), outputReference);
    }
}
