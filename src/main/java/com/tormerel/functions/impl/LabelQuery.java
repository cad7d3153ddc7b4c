/*
 * Layer query for label display: it fixes the display target to LABEL, passes false as the
 * geometry flag to the parent, and reports the map-content filter purpose.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.FilterPurpose;

import java.util.List;

public class LabelQuery extends LayerResultQuery
{
	public LabelQuery(final UserLayer layer, final List<? extends DataColumn> fields)
	{
		super(layer, false, ResultDisplayTarget.LABEL, fields);
	}

	@Override
	public ResultDisplayTarget getDisplayTarget()
	{
		return ResultDisplayTarget.LABEL;
	}

	@Override
	public FilterPurpose getFilterType()
	{
		return FilterPurpose.FILTERING_MAP_CONTENT;
	}
}
