/*
 * Base of track view sources: it wraps a feature and a pitch setting, while subclasses give the
 * expected geometry class and the reference coordinate. getGeometry reads the geometry from the
 * feature's description and returns it typed as P only when it passes the class check; a missing
 * description or geometry, or one of another class, raises an exception wrapped by ThrowableUtil
 * that names the feature identifier.
 */
package com.tormerel.functions.impl.trackview;

import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * @param <P> geometry type
 */
public abstract class TrackViewSource<P extends IPointColl>
{

    private final FeatureGeometryProvider feature;
    private final Pitch_List pitch;

    protected TrackViewSource(FeatureGeometryProvider feature, Pitch_List pitch)
    {
        this.feature = feature;
        this.pitch = pitch;
    }

    public abstract Class<P> getPointCollClass();

    public FeatureGeometryProvider getFeature()
    {
        return this.feature;
    }

    public Pitch_List getPitchList()
    {
        return this.pitch;
    }

    public abstract ICoordinate<Double> getCoordinate2();

    /**
     * The coordinate the track view is located at; same as {@link #getCoordinate2()}.
     */
    public ICoordinate<Double> getReferenceCoordinate()
    {
        return getCoordinate2();
    }

    public P getGeometry()
    {
        FeatureDescription description = this.getFeature().getFeatureDescription();
        if (description != null && description.getGeometry() != null)
        {
            IPointColl geometry = description.getGeometry();
            // The test uses isAssignableFrom, so a geometry whose class is a subclass of the
            // expected class also passes.
            if (this.getPointCollClass().isAssignableFrom(geometry.getClass()))
            {
                // The cast to P holds because of the class check just above.
                return (P) geometry;
            }
            else
            {
                // The message names both the expected and the found geometry class by simple name.
                throw ThrowableUtil
                        .wrap("invalid trackview feature geometry (featureId: " + this.getFeature().getIdentifier()
                                      + ", expected: " + this.getPointCollClass().getSimpleName() + ", invalid: "
                                      + geometry.getClass().getSimpleName() + ")", (Throwable) null);
            }
        }
        else
        {
            // Reached when the feature has no description or its description has no geometry.
            throw ThrowableUtil.wrap(
                    "failed to get trackview feature geomtry (featureId: " + this.getFeature().getIdentifier() + ")",
                    (Throwable) null);
        }
    }
}
