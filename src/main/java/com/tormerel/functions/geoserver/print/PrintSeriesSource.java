package com.tormerel.functions.geoserver.print;

import com.tormerel.core.config.project.PRINT_INDEX_Config;
import com.tormerel.core.config.project.PRINT_SERIES_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;

/**
 * PrintSeriesSource.
 */
public interface PrintSeriesSource {

    PRINT_SERIES_Config getSeries();
    ICoordinate<Integer> getExtent(IResolution iResolution);

    /**
     * The index (overview) print configuration of the template.
     */
    PRINT_INDEX_Config getIndex();

    /**
     * The name of the template (a resource bundle).
     */
    RESOURCE_BUNDLE getBundle();

    /**
     * The resolution the template is printed in.
     */
    IResolution getResolution();

    /**
     * The size of the map frame in the given resolution.
     */
    ICoordinate<Integer> getCorner(IResolution resolution);

    /**
     * The maximum number of pages of the print series: the configured maximum, the default of the
     * series configuration when there is no series configuration.
     */
    default int getStartPage() {
        final PRINT_SERIES_Config series = getSeries() != null ? getSeries() : new PRINT_SERIES_Config();
        return series.getMax_Pages().intValue();
    }
}
