/*
 * Label query for the feature at a selection point. It reuses the config-driven LayerResultQuery
 * constructor with the K5LABEL target and keeps the point, a contribution number and a map scale
 * for the caller. Filtering uses the map-content purpose.
 */
package com.tormerel.functions.impl;

import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * K5label query: feature at position
 *
 */
public class SelectionPointQuery extends LayerResultQuery
{
	private final IPointCollSinglepoint selectionPoint;

	private final String contributionNumber;

	private final double scale;

	public SelectionPointQuery(final UserLayer layer,
			final QUERYRESULT_Config query,
			final IPointCollSinglepoint geometry, final String contributionNumber, final double scale)
	{
		// This parent constructor reads the row limit from the layer's LAYER_Config QUERY section
		// without fallback, so the config, its QUERY section and the limit must all be set.
		super(layer, query, ResultDisplayTarget.K5LABEL);

		this.selectionPoint = geometry;
		this.contributionNumber = contributionNumber;
		this.scale = scale;
	}

	@Override
	public ResultDisplayTarget getDisplayTarget()
	{
		return ResultDisplayTarget.K5LABEL;
	}

	@Override
	public FilterPurpose getFilterType()
	{
		return FilterPurpose.FILTERING_MAP_CONTENT;
	}

	public IPointCollSinglepoint getSelectionPoint()
	{
		return this.selectionPoint;
	}

	public String getContributionNumber()
	{
		// Blank values become null: "", "  " and null all give null, while "A12" is returned as
		// is.
		return StringUtils.isBlank(this.contributionNumber) ? null : this.contributionNumber;
	}

	public double getScale()
	{
		return this.scale;
	}

	@Override
	public String toString()
	{
		// Unlike the parent's toString, only this class's three fields are printed.
		final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.append("selectionPoint", this.selectionPoint);
		sb.append("contributionNr", this.contributionNumber);
		sb.append("scale", this.scale);
		return sb.toString();
	}

	/**
	 * Same as {@link #getSelectionPoint()}.
	 */
	public IPointCollSinglepoint getSelectionGeometry()
	{
		return getSelectionPoint();
	}

	/**
	 * The result fields of the label query, see {@link #getResultFields()}.
	 */
	public AbstractQueryResult getResult()
	{
		return getResultFields();
	}
}
