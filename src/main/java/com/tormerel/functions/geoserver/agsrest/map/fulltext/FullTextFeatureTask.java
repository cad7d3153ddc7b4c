/*
 * Runs one REST feature query on a layer to feed a full-text search subindex. buildRest builds the
 * request through createQuery from the selected columns. The request holds the where condition in
 * the layer's SQL syntax, the out fields, no geometry and, unless ordering is disabled, ordering
 * by the primary column; the query is stored in a field and each choice is logged. getLow reads
 * that query's response, rejects responses flagged as exceeding the transfer limit, and converts
 * the features into the RowIterator that getResult returns.
 */
package com.tormerel.functions.geoserver.agsrest.map.fulltext;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommSingleLayerQueryFeatures;
import com.tormerel.comm.beans.feat.Type_Request_Query_Features;
import com.tormerel.comm.beans.feat.Type_Response_Query_Features;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.geoserver.agsrest.query.FeatureQueries;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.service.variant.ServiceVariant;
import com.tormerel.functions.impl.SelectedColumns;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * Queries the features of a REST layer for a full-text search subindex.
 */
public class FullTextFeatureTask extends AuthRestOperation {

	/**
	 * Null until createQuery runs and again after prepareRetry; getLow reads its response, so
	 * createQuery must run first.
	 */
	protected CommSingleLayerQueryFeatures query;
	private final SelectedColumns queryConfig; //NOSONAR must be effectively final
	/**
	 * Stays null until getLow converts a response.
	 */
	private RowIterator result;
	private final AbstractRestService<? extends AEndpointEsriService> endpoint;
	/**
	 * When false, results are ordered by the data source's primary column.
	 */
	private final boolean orderDisabled;

	public FullTextFeatureTask(final AgsRestDataStore<?> dataStore,
			final SelectedColumns queryConfig,
			final boolean orderDisabled) {
		super(dataStore.getMetadata());
		this.queryConfig = queryConfig;
		this.result = null;
		this.endpoint = dataStore.getEsriEndpoint();
		this.orderDisabled = orderDisabled;
	}

	@Override
	protected void prepareRetry() {
		query = null;
	}

	@Override
	protected ConnectionConfig createConfig() {
		// Requests use a JSON connector in the EXTERNAL_LONG connection mode.
		return ConnectionConfig.create(ConnectorType.CONNECTOR_JSON, ConnectionMode.EXTERNAL_LONG);
	}

	protected CommSingleLayerQueryFeatures createQuery() {
		final RestTableLayer layer = getLayer();
		// The native query id addresses the layer in the request; the plain identifier is only
		// logged.
		final String identifier = layer.getNativeQueryID();

		getLog().add(new String[]{"Layer " + layer.toString() + ", id " + layer.getIdentifier()});

		final Type_Request_Query_Features param = new Type_Request_Query_Features();
		final Condition where = queryConfig.getCondition();
		// Without a condition, no where clause is set on the request, and the log says so.
		if (where != null) {
			final String whereStr = where.toString(layer.getSqlSyntax());
			param.setWhere(whereStr);
			getLog().add(new String[]{"Search features where " + whereStr});
		} else {
			getLog().add(new String[]{"Search features where <condition is null>"});
		}
		final String columnQuery = queryConfig.getOutFields();
		param.setOutFields(columnQuery);
		param.setReturnGeometry(Boolean.FALSE);
		if (!orderDisabled) {
			// Ordering needs the data source to have a primary column.
			param.setOrderByFields(queryConfig.getDataSource().getPrimaryColumn().getName());
		}

		getLog().add(new String[]{"Searched fields: " + columnQuery});

		this.query = new CommSingleLayerQueryFeatures(RequestContext.getInstance(), this.endpoint.getServiceEndpoint(), identifier, false, this.findToken(), param);

		return this.query;
	}

	@Override
	protected void getLow() {
		try {
			final Type_Response_Query_Features responseREST = query.getResponseREST();

			// A response flagged with "exceededTransferLimit" may contain duplicate OBJECTIDs, which breaks the indexing.
			if (Boolean.TRUE.equals(responseREST.isExceededTransferLimit())) {
				throw ThrowableUtil.wrapWithCode("The REST response contained the flag \"exceededTransferLimit\": true.\nUnder"
						+ " normal curcumstances this shall never happen, because the QueryDescSolr already takes"
						+ " the maxRecordCount of the service into account.\nPlease check if the response"
						+ " contains an OBJECTID that exists multiple times due to an (outer) join on the queried"
						+ " layer.",
						null,
						CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_INVALID_JOIN);
			}
			result = FeatureQueries.queryFeatures(getLayer(), getQueryResult(), queryConfig.getColumnSet(), responseREST.getFeatures().getFeatures(), false, GeometryMode.NO_GEOMETRY);
		} catch (Exception e1) {
			// The wrapped error is only logged; the original e1 is rethrown, so callers see the
			// underlying failure.
			ThrowableUtil.wrapWithCode("Error while retrieving features for creating a full-text search"
					+ " subindex. ", e1, CLIENT_ERROR_CODE.FTS_ERROR).log();
			throw e1;
		}
	}

	private AbstractQueryResult getQueryResult() {
		return queryConfig.getQueryResult();
	}

	protected RestTableLayer getLayer() {
		// The selected columns' data source must be a RestTableLayer, or the cast throws
		// ClassCastException.
		return (RestTableLayer) queryConfig.getDataSource();
	}

	protected AbstractRestService<? extends AEndpointEsriService> getEndpoint() {
		return this.endpoint;
	}

	public RowIterator getResult() {
		return result;
	}

	@Override
	protected RestOperationType isInclusive() {
		// Marks this operation as being of the SolrData type.
		return RestOperationType.SolrData;
	}

	@Override
	protected ACommRest buildRest() {
		// Building the REST call also stores the query that getLow reads later.
		return createQuery();
	}
}
