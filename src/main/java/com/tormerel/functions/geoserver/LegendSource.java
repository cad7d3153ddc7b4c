package com.tormerel.functions.geoserver;

import com.tormerel.functions.impl.PolygonSelectionQuery;
import java.util.List;

/**
 * LegendSource.
 */
public interface LegendSource {

    List findEntries(PolygonSelectionQuery polygonSelectionQuery);
    Object getEntries();
}
