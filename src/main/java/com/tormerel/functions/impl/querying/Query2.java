package com.tormerel.functions.impl.querying;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.Optional;

/** A <code>Query</code> specifies a set of search criteria and related data properties for a data source */
public interface Query2<R extends AbstractResultColumn<?>> extends QueryDescription<R>, TypedQuery<R>
{
	/** The data collection or spatial object that is queried */
	default DataTable getContainer()
	{
		return getDataTable();
	}

	/**
	 * Same as {@link #getContainer()}; a query implements one of the two.
	 */
	default DataTable getDataTable()
	{
		return getContainer();
	}

	/** Group key to which this query belongs to or currently not assigned */
	default MapService<?> getGroupKey()
	{
		return getMapService();
	}

	/**
	 * The map service of the queried data; same as {@link #getGroupKey()}, a query implements one of the two.
	 */
	default MapService<?> getMapService()
	{
		return getGroupKey();
	}

	/** Criteria and other parameters related to this query */
	default ResultDescription getQuery()
	{
		return getResultDescription();
	}

	/**
	 * Same as {@link #getQuery()}; a query implements one of the two.
	 */
	default ResultDescription getResultDescription()
	{
		return getQuery();
	}

	default R getFieldSet()
	{
		return getResultColumns();
	}

	/**
	 * The result columns of the query; same as {@link #getFieldSet()} and {@link #getResultColumn()}, a query
	 * implements one of the three.
	 */
	@SuppressWarnings("unchecked")
	default R getResultColumns()
	{
		return (R) getResultColumn();
	}

	Condition getCondition();

	Optional<ProjectionSelection> findHighlight();

	ConfigParameter getConfigParameter();

	boolean handleUnavailable();

	GeometryMode getGeometryMode();

	/**
	 * Defaults: not cached, paged, visible, writable and not persisted; implementations override
	 * as needed.
	 */
	default boolean isCached()
	{
		return false;
	}

	default boolean isPaged()
	{
		return true;
	}

	default boolean isHidden()
	{
		return false;
	}

	default boolean isReadOnly()
	{
		return false;
	}

	default FilterPurpose getFilterType()
	{
		return FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT;
	}

	long getLimit();

	UserQuerySource getAuthorizedUser();

	/**
	 * The user query source this query runs on; same as {@link #getAuthorizedUser()} unless a query holds its own.
	 */
	default UserQuerySource getQuerySource()
	{
		return getAuthorizedUser();
	}

	/** A target defines how query results should be visualized; it can establish properties of a Field */
	default ResultDisplayTarget getSourceType()
	{
		return getDisplayTarget();
	}

	/**
	 * Same as {@link #getSourceType()}; a query implements one of the two.
	 */
	default ResultDisplayTarget getDisplayTarget()
	{
		return getSourceType();
	}

	/**
	 * Defaults to not persisted.
	 */
	default boolean isPersisted()
	{
		return false;
	}

	/**
	 * The configuration the query belongs to; same as {@link #getConfigParameter()}.
	 */
	default ConfigParameter getConfig()
	{
		return getConfigParameter();
	}

	/**
	 * The result columns of the query; same as {@link #getFieldSet()}.
	 */
	default AbstractResultColumn<?> getResultColumn()
	{
		return getFieldSet();
	}

	/**
	 * Whether the query returns distinct rows only (as its result description says).
	 */
	default boolean isDistinct()
	{
		return getQuery() != null && getQuery().isDistinct();
	}

	/**
	 * The result columns of the query; same as {@link #getFieldSet()}.
	 */
	default R getResult()
	{
		return getFieldSet();
	}

	/**
	 * The configuration the query was built from (layer, table, ...); same as {@link #getConfigParameter()}.
	 */
	default ConfigParameter getTargetConfig()
	{
		return getConfigParameter();
	}

	/**
	 * The map service of the queried data; same as {@link #getMapService()}.
	 */
	default MapService<?> getService()
	{
		return getMapService();
	}

	/**
	 * The project the query runs in (the one of the current session); it is made ready with
	 * {@code prepare()} before the query reads its configuration.
	 */
	default com.tormerel.core.project.instance.Project getContext()
	{
		return com.tormerel.core.authorization.GroupProjectSession.requireGroupProject().getProject();
	}

	/**
	 * How the results are shown; same as {@link #getSourceType()}.
	 */
	default ResultDisplayTarget getTarget()
	{
		return getSourceType();
	}
}
