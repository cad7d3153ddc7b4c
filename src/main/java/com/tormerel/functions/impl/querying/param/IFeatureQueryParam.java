package com.tormerel.functions.impl.querying.param;

import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

/**
 * The parameters of a feature query as a map service reads them: the descriptions of the layers to
 * query and the selection geometry.
 *
 * @param <Q> the kind of query description
 */
public interface IFeatureQueryParam<Q> {

	List<Q> getQueryDescriptions();

	IPointColl getSelectionGeometry();
}
