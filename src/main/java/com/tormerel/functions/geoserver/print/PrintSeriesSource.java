package com.tormerel.functions.geoserver.print;

import com.tormerel.core.config.project.PRINT_SERIES_Config;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;

/**
 * PrintSeriesSource.
 */
public interface PrintSeriesSource {

    PRINT_SERIES_Config getSeries();
    ICoordinate<Integer> getExtent(IResolution iResolution);
}
