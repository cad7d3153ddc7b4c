/*
 * Looks up a geolocator entry for one point. The client geometry is parsed into a single point and
 * matched on exact x and y equality, with at most one result row. The condition, the result
 * description and the result fields are each built on first request and then reused. The result
 * fields come from the query section of the geolocator configuration.
 */
package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.core.authorization.AuthorizationContext;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;
import com.tormerel.functions.geoserver.geolocator.query.source.GeolocatorSource;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.querying.user.config.QueryResultConfigs;
import com.tormerel.functions.impl.visibility.VisibilityMode;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;

public class GeometrySelectionQuery extends SpatialQuery
{
	private final GEOMETRY geometry;

	private Condition condition;

	private ResultDescription resultDescription;

	private AbstractQueryResult resultFields;

	public GeometrySelectionQuery(final GeolocatorSource selectionLayer, final GEOMETRY geometry)
	{
		super(selectionLayer);
		this.geometry = geometry;
	}

	@Override
	public ResultDisplayTarget getDisplayTarget()
	{
		return ResultDisplayTarget.RESULTS;
	}

	@Override
	public Condition getCondition()
	{
		if (this.condition == null)
		{
			// The geometry is parsed with the default spatial reference and the current request
			// context. The cast means only single-point geometries are accepted; any other kind
			// throws ClassCastException.
			final IPointCollSinglepoint pointColl = (IPointCollSinglepoint) PointColl.parseCommGeometry(
					this.geometry, SpatialReferenceRegistry.getDefault(), RequestContext.getInstance());
			// Both coordinates must match exactly: a point at 10.5, 20.25 yields x = 10.5 AND y =
			// 20.25.
			this.condition = new BooleanExpression(BooleanCombiner.AND, false,
					new CompOneParam(GeolocatorTypeQuery.x, ComparisonOperator.EQUAL_TO, false, pointColl.getCoordinate().getX()),
					new CompOneParam(GeolocatorTypeQuery.y, ComparisonOperator.EQUAL_TO, false, pointColl.getCoordinate().getY()));
		}
		return this.condition;
	}

	@Override
	public ResultDescription getResultDescription()
	{
		if (this.resultDescription == null)
		{
			final Project project = AuthorizationContext.requireGroupProject().markStarted();
			final ResultQueryBuilder b = new ResultQueryBuilder();
			// This calls getResultFields, so asking for the description first also builds the
			// result fields. The row limit of 1 allows at most one row.
			this.resultDescription = b.withProject(project).withDataTable(getDataTable())
					.withResultFields(getResultFields()).withMaxRows(1).build();
		}
		return this.resultDescription;
	}

	/**
	 * @return result fields
	 */
	public AbstractQueryResult getResultFields()
	{
		if (this.resultFields == null)
		{
			// The config parameter is cast to GEOLOCATOR_Config, so this query works only with
			// geolocator configurations. Visibility mode DONT_USE is passed when the fields are
			// created.
			this.resultFields = createResult(QueryResultConfigs.forQuery(((GEOLOCATOR_Config)
					getConfigParameter()).getQUERY(), getDisplayTarget()),
					null, VisibilityMode.DONT_USE);
		}
		return this.resultFields;
	}

	@Override
	public AbstractResultColumn getResultColumns()
	{
		return getResultFields();
	}
}
