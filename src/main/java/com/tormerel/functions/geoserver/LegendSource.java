package com.tormerel.functions.geoserver;

import com.tormerel.functions.impl.PolygonSelectionQuery;
import java.util.List;

/**
 * The legend of a layer: all its entries, or the entries of the features a polygon selects.
 */
public interface LegendSource {

    /**
     * @return the entries of the features the query selects; null when none could be determined
     */
    List<? extends LayerInfo> findEntries(PolygonSelectionQuery polygonSelectionQuery);

    /**
     * @return all legend entries of the layer
     */
    List<? extends LayerInfo> getEntries();
}
