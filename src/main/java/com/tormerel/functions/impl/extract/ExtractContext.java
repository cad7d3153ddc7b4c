package com.tormerel.functions.impl.extract;

import com.tormerel.comm.beans.extract.GET_EXTRACT;
import com.tormerel.comm.beans.extract.GET_EXTRACT_RASTER;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;

import java.util.Optional;

/**
 * Spatial and filtering state of one extract request, shared by vector and raster tasks; also a
 * source of per-layer conditions.
 */
public interface ExtractContext extends LayerConditionSource {

    /**
     * Gets the extent of the extract
     *
     * @return The extent
     */
    EnvelopeSyn getExtent();

    /**
     * Applies the in and output coordinate systems and the proper map-extent to the vector extract.
     *
     * @param command The extract vector command
     */
    void applyTo(final GET_EXTRACT command);

    /**
     * Applies the in and output coordinate systems and the proper map-extent to the raster extract.
     *
     * @param command The extract raster command
     */
    void applyTo(final GET_EXTRACT_RASTER command);

    /**
     * Gets the feature count limit for the extract process
     *
     * @return The feature count limit.
     */
    long getFeatureLimit();

    /**
     * Gets the resolution in the x axis
     *
     * @return The resolution in the x axis
     */
    double getResolutionX();

    /**
     * Gets the resolution in the y axis
     *
     * @return The resolution in the y axis
     */
    double getResolutionY();

    /**
     * The spatial filter
     *
     * @return The spatial filter
     */
    Optional<ProjectionTransformation> getSpatialFilter();

    /**
     * Gets the projected reference.
     *
     * @param name The reference to project
     *
     * @return The projected reference.
     */
    @Deprecated
    ISpatialReference getProjectedReference(final ISpatialReference name);

    /**
     * Gets the crs direction.
     *
     * @param srs The spatial reference to test
     *
     * @return The direction to apply to the spatial reference.
     */
    @Deprecated
    GeoTransformation.TransformDirection getCrsOf(final ISpatialReference srs);

    /**
     * @return the width of the extent in map units
     */
    default double getWidth() {
        return getExtent().getWidth();
    }

    /**
     * @return the height of the extent in map units
     */
    default double getHeight() {
        return getExtent().getHeight();
    }

    /**
     * Same as {@link #getSpatialFilter()}.
     */
    default Optional<ProjectionTransformation> getProjectionTransformation() {
        return getSpatialFilter();
    }

    /**
     * The spatial reference the extract is written in, for data in the given one; see
     * {@link #getProjectedReference(ISpatialReference)}.
     */
    @SuppressWarnings("deprecation")
    default ISpatialReference resolveSpatialReference(final ISpatialReference source) {
        return getProjectedReference(source);
    }

    /**
     * Same as {@link #getExtent()}.
     */
    default EnvelopeSyn getEnvelope() {
        return getExtent();
    }
}
