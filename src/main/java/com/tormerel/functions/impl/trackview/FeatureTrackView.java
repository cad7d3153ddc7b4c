/*
 * A track view source built from a feature with the pitch fixed to Pitch_List.HORIZON, which can
 * copy itself onto another source through applyTo.
 */
package com.tormerel.functions.impl.trackview;

import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.geom.pointcoll.IPointColl;

public abstract class FeatureTrackView<P extends IPointColl> extends TrackViewSource<P>
{
    protected FeatureTrackView(FeatureGeometryProvider feature)
    {
        super(feature, Pitch_List.HORIZON);
    }

    /**
     * TrackViewLoader.resolveFeature calls this on the feature it picked, passing the source the
     * feature was looked up for.
     */
    public abstract void applyTo(TrackViewSource<?> source);
}
