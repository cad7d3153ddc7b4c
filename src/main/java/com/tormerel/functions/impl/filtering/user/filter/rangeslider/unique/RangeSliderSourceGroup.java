package com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique;

import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.SliderLabels;
import com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry;

import java.util.List;
import java.util.Optional;

/**
 * A container for a group of related {@link RangeSliderSource}s. A group may represent the WMTS services associated
 * to a particular range slider field.
 */
public interface RangeSliderSourceGroup extends IInjectableRestProjectContextRegistry {

    /**
     * Activate all sources in the given group. Activation performs required triggers for a {@link RangeSliderSource} so that
     * labels are later on available.
     * <p>
     * This method must be called for a source group of related range slider sources when a range slider becomes active.
     * 
     * @param sources List of related sources, must not be {@code null}.
     */
    public abstract void activateAll(List<RangeSliderSource> sources);

    /**
     * Deactivate all sources in the given group. Deactivation performs required triggers for a {@link RangeSliderSource} so that
     * its labels are released.
     * <p>
     * This method must be called for a source group of related range slider sources when a range slider becomes inactive.
     * 
     * @param sources List of related sources, must not be {@code null}.
     */
    public abstract void deactivateAll(List<RangeSliderSource> sources);

    /**
     * Search for a slider for the specified layer in the given sources. This method must be called by range slider 
     * implementations to determine their current filter state if in ACTIVE state.
     * 
     * @param sources Sources to search, must not be {@code null}.
     * @param tileLayer Layer to look up, must not be {@code null}.
     * @return a list of range slider labels for the given layer, or an empty optional if the layer cannot be found.
     */
    public abstract Optional<SliderLabels> findSliderIn(List<RangeSliderSource> sources, TileLayer tileLayer);

}
