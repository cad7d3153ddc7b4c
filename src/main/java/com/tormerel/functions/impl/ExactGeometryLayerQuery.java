/*
 * A layer query that differs from LayerResultQuery only in reporting exact geometry mode. Each
 * constructor hands its arguments straight to a parent constructor. The id constructor widens the
 * long to a BigInteger, which the parent uses as the expected row count. The field-list
 * constructor without a flag passes false as the value the parent forwards to its result fields.
 */
package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.querying.GeometryMode;

import java.math.BigInteger;
import java.util.List;

public class ExactGeometryLayerQuery extends LayerResultQuery
{

	public ExactGeometryLayerQuery(final UserLayer flayer, final boolean projectResult, final ResultDisplayTarget resultType, final List<? extends DataColumn> resultFields)
	{
		super(flayer, projectResult, resultType, resultFields);
	}

	public ExactGeometryLayerQuery(final UserLayer flayer, final Selection_Type_List selectionType, final ResultDisplayTarget resultType)
	{
		super(flayer, resultType, selectionType);
	}

	public ExactGeometryLayerQuery(final UserLayer flayer, final long id)
	{
		super(flayer, BigInteger.valueOf(id));
	}

	public ExactGeometryLayerQuery(final UserLayer flayer, final ResultDisplayTarget resultType, final List<? extends DataColumn> fields)
	{
		super(flayer, false, resultType, fields);
	}

	@Override
	public GeometryMode getGeometryMode()
	{
		return GeometryMode.EXACT_GEOMETRY;
	}
}
