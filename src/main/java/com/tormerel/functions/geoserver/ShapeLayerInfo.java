package com.tormerel.functions.geoserver;

import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.geom.IAxisAware;

/**
 * Combines shape metadata with query and axis-order awareness.
 */
public interface ShapeLayerInfo
extends ShapeFieldInfo, Queryable, IAxisAware {

}
