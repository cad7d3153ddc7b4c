package com.tormerel.functions.impl.querying.builder;

import com.tormerel.geom.pointcoll.IPointColl;

/**
 * A query of layers that a selection geometry restricts. Every
 * {@link com.tormerel.functions.impl.querying.spatial.Query2} is one; {@link Queries} creates them.
 */
public interface LayerQuery {

	void setSelectionGeometry(IPointColl selectionGeometry);
}
