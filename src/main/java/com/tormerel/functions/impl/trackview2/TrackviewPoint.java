/*
 * Represents one track-view image location as a single-point feature and works out how a viewer
 * standing there would look at a target. applyTo measures the planar distance to the target's
 * reference coordinate. For a PointCollLayer target it also derives a view orientation from the
 * stored image orientation and a pitch from the height difference. The results are kept in mutable
 * fields that the getters read. Image name and orientation are read from the feature's columns on
 * each call.
 */
package com.tormerel.functions.impl.trackview2;

import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.impl.trackview.FeatureTrackView;
import com.tormerel.functions.impl.trackview.TrackViewSource;
import com.tormerel.functions.impl.trackview.point.PointCollLayer;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.algorithm.PointToPointDistance;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

public class TrackviewPoint extends FeatureTrackView<IPointCollSinglepoint> {
    private final DataColumn imageKey;
    private final DataColumn orientationKey;
    private IAngle viewOrientation;
    private IAngle pitch;

    /**
     * Planar distance to the last target passed to applyTo; it is zero until applyTo has run.
     */
    private double distance;

    protected TrackviewPoint(FeatureGeometryProvider provider, DataColumn imageKey, DataColumn orientationKey) {
        super(provider);
        this.imageKey = imageKey;
        this.orientationKey = orientationKey;
        this.viewOrientation = Angles.zero();
        this.pitch = Angles.zero();
    }

    public String getImageName() {
        String imageName = String.valueOf(this.getFeature().getValue(imageKey));
        // The part before the last underscore becomes a folder prefix, so 'A12_0005' becomes
        // 'A12/A12_0005'. A name without any underscore makes substring(0, -1) throw.
        return imageName.substring(0, imageName.lastIndexOf("_")) + "/" + imageName;
    }

    @Override
    public ICoordinate<Double> getReferenceCoordinate() {
        return this.getGeometry().getCoordinate();
    }

    public IAngle getImageOrientation() {
        // The attribute is turned into text and parsed as degrees, so a null or non-numeric value
        // throws NumberFormatException.
        return Angles.fromDegreeValue(Double.parseDouble(String.valueOf(this.getFeature().getAttribute(orientationKey))));
    }

    public IAngle getViewOrientation() {
        return viewOrientation;
    }

    public IAngle getViewPitch() {
        return pitch;
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public Class<IPointCollSinglepoint> getPointCollClass() {
        return IPointCollSinglepoint.class;
    }

    @Override
    public void applyTo(TrackViewSource<?> target) {
        // XY distance ignores height, and it is the horizontal leg that the pitch calculation
        // below divides against.
        this.distance = PointToPointDistance.compute(target.getReferenceCoordinate(), this.getGeometry().getCoordinate(), ECoordRefSystem.XY);
        if (target instanceof PointCollLayer) {
            IAngle orientation = Angles.fromConnection(this.getGeometry().getCoordinate(), target.getReferenceCoordinate());

            // The view orientation is the image orientation minus the connection angle minus 270°;
            // for an image at 90° and a connection at 0° that is 90 − 0 − 270 = −180° in raw
            // degrees.
            this.viewOrientation = this.getImageOrientation().subtract(orientation).subtract(Angles.fromDegreeValue(270));

            double deltaZ = 0.0;
            // Measured heights are used only when both the target and this point have complete Z
            // values. Otherwise deltaZ falls back to the pitch setting, and it stays 0.0 for any
            // other setting such as HORIZON.
            if (target.getReferenceCoordinate().getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES &&
                    this.getGeometry().getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES) {

                deltaZ = (target.getReferenceCoordinate().getValue(EAxis.Z) - this.getGeometry().getCoordinate().getValue(EAxis.Z));

            } else if (this.getPitchList() == Pitch_List.GROUND) {
                // Without Z values, assume a fixed height difference for the configured pitch.
                deltaZ = -2.0;
            } else if (this.getPitchList() == Pitch_List.CEILING) {
                deltaZ = +5.0;
            }

            // atan2 of height difference over XY distance gives the pitch. With the GROUND
            // fallback of −2 and a distance of 10 it is about −11.3°. At a distance of 0 it is
            // −90°, 0° or 90° depending on the sign of deltaZ.
            this.pitch = Angles.fromRadianValue(Math.atan2(deltaZ, this.distance));
        } else {
            // Other target kinds reset both angles, so values from an earlier applyTo do not
            // linger.
            this.viewOrientation = Angles.zero();
            this.pitch = Angles.zero();
        }
    }

    /**
     * Same as {@link #getReferenceCoordinate()}.
     */
    @Override
    public ICoordinate<Double> getCoordinate2() {
        return getReferenceCoordinate();
    }
}
