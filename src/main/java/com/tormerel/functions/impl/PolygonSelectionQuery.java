/*
 * Holds a polygon selection on one user layer with an internal display target. The condition is
 * the layer's attributive-query filter, taken once at construction, and the result description is
 * built from an empty column list. The polygon is not part of getCondition and is only exposed
 * through getPolygon. There is no config parameter, so getConfigParameter returns null.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.authorization.AuthorizationContext;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.geom.pointcoll.IPointCollPolygon;

import java.util.ArrayList;

public class PolygonSelectionQuery extends AbstractQuery
{
	private final IPointCollPolygon polygon;

	private final UserLayer layer;

	private final Condition condition;

	private final ResultDescription queryDescription;

	private final AbstractQueryResult resultFields;

	public PolygonSelectionQuery(final UserLayer layer, final IPointCollPolygon polygon)
	{
		super();
		this.layer = layer;
		this.polygon = polygon;
		// The condition is captured now, so getCondition returns this same object each time.
		this.condition = layer.getFilter(FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT).toCondition();
		// getDataTable reads this.layer, so the layer is assigned first. The cast needs the
		// layer's resource to be a SpatialLayer, and the result fields start from an empty column
		// list.
		this.resultFields = new ResultFieldsQueryNoProject((SpatialLayer) getDataTable(), false, true, true,
				new ArrayList());
		this.queryDescription = new ResultQueryBuilder()
				.withProject(AuthorizationContext.requireGroupProject().markStarted())
				.withDataTable(getDataTable()).withResultFields(this.resultFields).build();
	}

	@Override
	public ResultDisplayTarget getDisplayTarget()
	{
		return ResultDisplayTarget.INTERNAL;
	}

	public IPointCollPolygon getPolygon()
	{
		return this.polygon;
	}

	@Override
	public Condition getCondition()
	{
		return this.condition;
	}

	@Override
	public ConfigParameter getConfigParameter()
	{
		return null;
	}

	@Override
	public DataTable getDataTable()
	{
		return this.layer.getResource();
	}

	@Override
	public MapService<?> getMapService()
	{
		return this.layer.getDataSource2();
	}

	@Override
	public ResultDescription getResultDescription()
	{
		return this.queryDescription;
	}

	public AbstractQueryResult getResultFields()
	{
		return this.resultFields;
	}

	@Override
    public AbstractResultColumn getResultColumns() {
		return getResultFields();
	}

	/**
	 * The queried layer as a spatial layer; same as {@link #getDataTable()}.
	 */
	public SpatialLayer<?> getSpatialLayer()
	{
		return (SpatialLayer<?>) getDataTable();
	}
}
