package com.tormerel.functions.geoserver;

import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * Contains searched-for feature information.
 */
@CachedObject(name = "Feature descriptions", scope = CachedObject.CacheScope.SESSION, maxSize = 10000)
public interface FeatureDescription {
    /**
     * @return the identifier of this feature.
     */
    String getId();

    /**
     * @return a description of this feature
     */
    String getDescription();

    /**
     * Creates the marker options for this feature using the given markup style.
     *
     * @param markupStyle the markup style the options should have
     * @return the marker options
     */
    LocationMarker getLayerOptions(ResolvableSymbol<?, ?> markupStyle);

    /**
     * @return the geometry of the feature
     */
    IPointColl getGeometry();

    /**
     * Sets the geometry of the feature description.
     *
     * @param geom     the geometry of the feature or null, if the geometry could not be loaded.
     * @param geomInfo information about how the geometry was loaded.
     */
    void setGeometry(IPointColl geom, GeometryMode geomInfo);

    /**
     * @return the bounds of the geometry.
     */
    EnvelopeSyn getBounds();

    /**
     * @return the center point of the feature.
     */
    ICoordinate<Double> getCentroid();

    /**
     * Return the centroid in a given spatial reference.
     *
     * @param sr the spatial reference to use for any transformation.
     * @return the centroid, or null by default
     */
    default ICoordinate<Double> getCentroidIn(ISpatialReference sr) {
        // Default performs no transformation and returns null, so implementations without support
        // yield no centroid.
        return null;
    }

    /**
     * Cached per session with at most 10000 entries, so a stored description can be evicted and
     * must be reloadable.
     */
    void toggle();

    boolean isInvalidated();

    /**
     * @return information about how the geometry was loaded.
     */
    GeometryMode getQuery();

    /**
     * The envelope of the feature, as {@link #getBounds()}.
     */
    default EnvelopeSyn getEnvelope() {
        return getBounds();
    }

    /**
     * The marker of the feature drawn with the given style, as
     * {@link #getLayerOptions(ResolvableSymbol)}.
     */
    default LocationMarker createMarker(ResolvableSymbol<?, ?> markupStyle) {
        return getLayerOptions(markupStyle);
    }

    /**
     * The coordinate of the feature, as {@link #getCentroid()}.
     */
    default ICoordinate<Double> getCoordinate() {
        return getCentroid();
    }

    /**
     * The name of the feature, as {@link #getDescription()}.
     */
    default String getName() {
        return getDescription();
    }

    /**
     * The object id of the feature, as {@link #getId()}.
     */
    default String getObjectId() {
        return getId();
    }

    /**
     * @return the id of the layer the feature belongs to; null when the description does not know
     *         its layer (descriptions that do, e.g. of REST features, give it)
     */
    default String getLayerId() {
        return null;
    }
}
