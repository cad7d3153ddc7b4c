package com.tormerel.functions.geoserver.ops;

import com.tormerel.functions.impl.LayerResultQuery;
import java.util.List;

/**
 * GroupMapper.
 */
public interface GroupMapper<T> {

    Object groupByKey(List<LayerResultQuery> list);
}
