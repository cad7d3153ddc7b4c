package com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique;

import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.SliderLabels;

import java.util.List;
import java.util.Optional;

/**
 * A data source for a range slider.
 * <p>
 * Range slider sources provide a data model to their associated range sliders. A range slider may be associated to
 * several range slider sources, for example multiple WMTS services.
 */
public interface RangeSliderSource {

    /**
     * @return the WMTS service associated to this range slider source. Returns an empty optional if the source is not
     *         based on WMTS.
     */
    public abstract Optional<WmtsServiceHandle> getWmtsService();

    /**
     * @return all available values for the range slider, or an empty list if values cannot be determined at this point.
     */
    public abstract List<String> getDimensionValues();

    /**
     * Activate this range slider source. Activation informs the range slider source that its associated range slider 
     * has been activated. Dynamic WMTS services are activated by loading an initial dimension value, for example
     */
    public abstract void activate();

    /**
     * Deactivate this range slider source. Deactivation informs the range slider source that its associated range slider
     * has been deactivated. Dynamic WMTS services are deactivated by clearing their dimension value, for example
     */
    public abstract void deactivate();
    
    /**
     * @return the labels selected for the given layer, or {@code null} if there are none
     */
    public abstract SliderLabels findSlider(TileLayer tileLayer);

}
