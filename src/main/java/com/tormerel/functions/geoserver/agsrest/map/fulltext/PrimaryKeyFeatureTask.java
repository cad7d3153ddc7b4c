/*
 * Plugs a primary-key-only query into the FullTextFeatureTask flow for one REST table layer. The
 * constructor passes the layer's queryable service to the superclass. Both createQuery and
 * buildRest produce a new CommSingleLayerQueryFeatures, which is also kept in a field that
 * prepareRetry clears.
 */
package com.tormerel.functions.geoserver.agsrest.map.fulltext;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommSingleLayerQueryFeatures;
import com.tormerel.comm.beans.feat.Type_Request_Query_Features;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;

/**
 * Queries only the primary key values of all features of a layer, ordered by the primary key.
 */
public class PrimaryKeyFeatureTask extends FullTextFeatureTask {

	private final RestTableLayer layer;
	private CommSingleLayerQueryFeatures primaryKeyQuery;

	public PrimaryKeyFeatureTask(final RestTableLayer layer) {
		super(layer.getQueryableService(), null, false);
		this.layer = layer;
	}

	@Override
	protected void prepareRetry() {
		primaryKeyQuery = null;
	}
	
	@Override
	protected void getLow() {}

	@Override
	protected CommSingleLayerQueryFeatures createQuery() {
		final String identifier = getLayer().getNativeQueryID();

		final Type_Request_Query_Features param = new Type_Request_Query_Features();
		// Uses the alwaysTrue constant condition, with no other filter, to select every feature.
		param.setWhere(CompConstant.alwaysTrue().toString(layer.getSqlSyntax()));
		// The layer is cast to QueryableLayer; its primary column is both the sole output field
		// and the sort field.
		param.setOutFields(((QueryableLayer) layer).getPrimaryColumn().getName());
		param.setOrderByFields(((QueryableLayer) layer).getPrimaryColumn().getName());
		// Geometry is left out, so only attribute values come back.
		param.setReturnGeometry(Boolean.FALSE);

		// Targets the layer's native query id on the superclass endpoint, authenticated with the
		// token from findToken.
		this.primaryKeyQuery = new CommSingleLayerQueryFeatures(RequestContext.getInstance(), getEndpoint().getServiceEndpoint(), identifier, false, this.findToken(), param);

		return this.primaryKeyQuery;
	}

	@Override
	protected RestTableLayer getLayer() {
		return layer;
	}

	@Override
	protected ACommRest buildRest() {
		// Each build creates a fresh request rather than reusing the stored query.
		return createQuery();
	}
}
