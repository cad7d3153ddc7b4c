/*
 * Builds a WFS 2.0 QueryType for one feature type from a query, an optional geometry with a
 * spatial relation, and an environment, all set through chained setters before build is called.
 * build returns an empty QueryType when no query was set; otherwise it resolves the feature-type
 * service from the query and adds its type name, a selection clause and, where supported, its SRS
 * name. The selection clause is either an id filter, when an attribute query carries feature ids,
 * or the condition filter from FilterBuilder, joined by And with any spatial filter.
 */
package com.tormerel.functions.geoserver.wfs.getfeature2;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.config.project.Wfs_Service_Environment_List;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.xml.QNameUtil;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsQueryUtil;
import com.tormerel.functions.geoserver.wfs.builder.FilterFactory;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBElement;

import net.opengis.wfs.v_2_0_0.QueryType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.BinarySpatialOpType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.FilterType;

class QueryBuilder
{
	private Query2<?> query;
	private IPointColl collection;
	private Spatial_Rel_List spatialRelation;
	private Wfs_Service_Environment_List environment;

	/**
	 * Setters store values without checks and return this; nothing is read until build, so they
	 * can be called in any order.
	 */
	QueryBuilder setQuery(Query2<?> query)
	{
		this.query = query;
		return this;
	}

	QueryBuilder setCollection(IPointColl collection)
	{
		this.collection = collection;
		return this;
	}

	QueryBuilder setSpatialRelation(Spatial_Rel_List spatialRelation)
	{
		this.spatialRelation = spatialRelation;
		return this;
	}

	QueryBuilder setEnvironment(Wfs_Service_Environment_List environment)
	{
		this.environment = environment;
		return this;
	}

	QueryType build()
	{
		if (query == null)
		{
			// Without a query there is no service to resolve, so a query with no type name or
			// filter is returned.
			return new QueryType();
		}

		return buildQuery();
	}

	private QueryType buildQuery()
	{
		QueryType ret = new QueryType();
		com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi wfsService = WfsQueryUtil.resolveQueryService(query);
		addTypeName(wfsService, ret);
		setSelectionClause(query, collection, spatialRelation, wfsService, ret);
		setSrsName(wfsService, ret);
		return ret;
	}

	private static void addTypeName(com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi wfsService, QueryType ret)
	{
		ret.getTypeNames().add(QNameUtil.toQualifiedName(wfsService.getTypeName()));
	}

	private static void setSrsName(com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi wfsService, QueryType ret)
	{
		// The SRS name is set only when the service reports support; otherwise the query carries
		// none.
		if (wfsService.isSupported())
		{
			ret.setSrsName(wfsService.getSpatialReferenceConfig().getSrsName());
		}
	}

	private static void addTypeNames(Query2<?> query, QueryType ret)
	{
		ret.getTypeNames().addAll(columnNames(query.getFieldSet()));
	}

	private void setSelectionClause(Query2<?> query, IPointColl polygon, Spatial_Rel_List spaRel,
			com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi wfsService,
			QueryType ret)
	{
		FilterType filterType = buildFilter(query, polygon, spaRel, wfsService);
		ret.setAbstractSelectionClause(FilterFactory.wrapFilter(filterType));
	}

	private FilterType buildFilter(Query2<?> query, IPointColl polygon, Spatial_Rel_List spaRel,
			com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi wfsService)
	{
		// Feature ids take precedence: when present, the condition, geometry and spatial relation
		// are all ignored.
		if (query instanceof AttributeQuery && !((AttributeQuery) query).getFeatureIds().isEmpty())
		{
			return buildFilterFromQuery(query);
		} else
		{
			return buildFilterFromCondition(query, polygon, spaRel, wfsService);
		}
	}

	private static FilterType buildFilterFromQuery(Query2<?> query)
	{
		return FilterFactory.filterForIds(((AttributeQuery) query).getFeatureIds());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private FilterType buildFilterFromCondition(Query2<?> query, IPointColl polygon, Spatial_Rel_List spaRel,
			com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi wfsService)
	{
		FilterType ret = null;
		Condition where = query.getCondition();
		// A missing condition, or one whose constant value is Boolean.TRUE, adds no attribute
		// filter, since it would match every feature.
		if (where != null && where.getConstantValue() != Boolean.TRUE)
		{
			ret = new FilterType();
			JAXBElement filter = FilterBuilder.buildFilter(where);
			// The element goes into the slot matching the condition kind: logic operators for an
			// expression, comparison operators for a column condition.
			if (where instanceof BooleanExpression)
			{
				ret.setLogicOps(filter);
			}
			if (where instanceof AbstractColumnCondition)
			{
				ret.setComparisonOps(filter);
			}
		}
		// environment comes from the builder's field, while the other arguments come from the
		// parameters.
		JAXBElement<? extends BinarySpatialOpType> spatialFilter = FilterBuilder.buildSpatialFilter(environment, polygon, spaRel, wfsService);
		if (spatialFilter != null)
		{
			if (ret == null)
			{
				ret = new FilterType();
				ret.setSpatialOps(spatialFilter);
			} else
			{
				// combine the attribute filter with the spatial filter
				JAXBElement conditionFilter = ret.getLogicOps() != null ? ret.getLogicOps() : ret.getComparisonOps();
				// The comparison slot is cleared so the filter holds only the combined And, with
				// the spatial filter as its first child.
				ret.setComparisonOps(null);
				ret.setLogicOps(FilterBuilder.buildAnd(spatialFilter, conditionFilter));
			}
		}
		// ret stays null when there is neither an attribute filter nor a spatial filter.
		return ret;
	}

	private static List<String> columnNames(AbstractResultColumn<?> resultColumn)
	{
		// A result showing all fields yields an empty list; otherwise only non-spatial column
		// names are kept, in column order.
		if (resultColumn instanceof AbstractQueryResult && ((AbstractQueryResult) resultColumn).showsAllFields())
		{
			return Collections.emptyList();
		}
		List<String> ret = new ArrayList<>();
		for (ConfigurableColumn c : resultColumn.getColumns())
		{
			if (!c.isSpatial())
			{
				ret.add(c.getName());
			}
		}
		return ret;
	}
}
