package com.tormerel.functions.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.layer.user.UserLayer;

import java.util.List;

/**
 * Result query on a layer that returns only the given fields and the exact (not generalized)
 * geometry of the features.
 */
public class ExactGeometryResultQuery extends LayerResultQuery
{
	/**
	 * @param layer
	 *            layer table to select
	 * @param resultType
	 *            display target of the results
	 * @param fields
	 *            the fields that are returned by the query
	 */
	public ExactGeometryResultQuery(final UserLayer layer, final ResultDisplayTarget resultType,
			final List<? extends DataColumn> fields)
	{
		super(layer, true, resultType, fields);
	}
}
