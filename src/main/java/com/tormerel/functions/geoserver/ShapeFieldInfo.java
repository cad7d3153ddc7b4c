/*
 * Gives the column that holds a layer's shape and the geometry type stored in it.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.a.options.ShapeType;

public interface ShapeFieldInfo {

	public DataColumn getShapeField();

	public ShapeType getGeometryType();

}
