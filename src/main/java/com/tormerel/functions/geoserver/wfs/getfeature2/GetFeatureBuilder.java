/*
 * Assembles a WFS 2.0 GetFeature request holding one Query expression. The fluent setters store
 * the query, selection geometry, spatial relation and environment, and build hands all four
 * unchanged to a new QueryBuilder, so the setters must be called before build. The count limit is
 * derived from the query's maximum row count.
 */
package com.tormerel.functions.geoserver.wfs.getfeature2;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.config.project.Wfs_Service_Environment_List;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;

import net.opengis.wfs.v_2_0_0.GetFeatureType;
import net.opengis.wfs.v_2_0_0.ObjectFactory;
import net.opengis.wfs.v_2_0_0.QueryType;

public class GetFeatureBuilder
{
	private Query2<?> query;
	private IPointColl collection;
	private Spatial_Rel_List spatialRelation;
	private Wfs_Service_Environment_List environment;

	public GetFeatureBuilder setQuery(Query2<?> query)
	{
		this.query = query;
		return this;
	}

	public GetFeatureBuilder setCollection(IPointColl collection)
	{
		this.collection = collection;
		return this;
	}

	public GetFeatureBuilder setSpatialRelation(Spatial_Rel_List spatialRelation)
	{
		this.spatialRelation = spatialRelation;
		return this;
	}

	public GetFeatureBuilder setEnvironment(Wfs_Service_Environment_List environment)
	{
		this.environment = environment;
		return this;
	}

	public GetFeatureType build()
	{
		GetFeatureType ret = new GetFeatureType();
		setCount(ret);
		setQueryExpression(ret);
		return ret;
	}

	/**
	 * count is maxRows plus one, e.g. 100 gives 101; with no query, no inner query or no max rows
	 * the count stays unset.
	 */
	private void setCount(GetFeatureType ret)
	{
		if (query != null && query.getQuery() != null)
		{
			BigInteger count = query.getQuery().getMaxRows();
			if (count != null)
			{
				ret.setCount(count.add(BigInteger.ONE));
			}
		}
	}

	private void setQueryExpression(GetFeatureType ret)
	{
		JAXBElement<? extends QueryType> geostoreQuery = new ObjectFactory().createQuery(buildQuery());
		ret.getAbstractQueryExpressions().add(geostoreQuery);
	}

	private QueryType buildQuery()
	{
		return new QueryBuilder().setQuery(query).setCollection(collection).setSpatialRelation(spatialRelation).setEnvironment(environment).build();
	}
}
