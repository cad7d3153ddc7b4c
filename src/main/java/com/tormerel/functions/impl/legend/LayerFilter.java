/*
 * Contract for narrowing a list of layer infos by a polygon selection query, keeping the list's
 * element type.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.impl.PolygonSelectionQuery;

import java.util.List;

public interface LayerFilter {

    <L extends LayerInfo> List<L> filter(PolygonSelectionQuery selector, List<L> input);
}
