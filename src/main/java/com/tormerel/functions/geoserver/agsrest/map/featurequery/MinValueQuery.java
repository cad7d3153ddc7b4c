package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.comm.CommSingleLayerQueryFeatures;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.feat.Type_Request_Query_Features;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.map.statistics.AbstractStatisticsOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

import java.util.List;

/**
 * Reads the first non-null value of one field in the given sort order with a single-record layer
 * query (orderByFields plus resultRecordCount=1): ascending gives the minimum, descending the
 * maximum. Used where the layer does not support statistics requests.
 */
public class MinValueQuery extends AbstractStatisticsOperation<CommSingleLayerQueryFeatures> {

	private final SortOrder order;

	private CommSingleLayerQueryFeatures features;

	private String value;

	@SuppressWarnings("unchecked")
	public MinValueQuery(final AgsRestDataStore<?> store, final AbstractField field, final Condition condition, final SortOrder order) {
		super((AgsRestDataStore<ServiceVariantF>) (AgsRestDataStore<?>) store, field, condition);
		this.order = order == null ? SortOrder.ASC : order;
	}

	@Override
	protected void prepareRetry() {
		this.features = null;
	}

	/**
	 * The where clause of the condition, restricted to rows where the field has a value.
	 */
	String buildWhere() {
		final String notNull = getField().getFieldName() + " IS NOT NULL";
		final String where = getWhereClause();
		if (where == null || where.trim().isEmpty()) {
			return notNull;
		}
		return "(" + where + ") AND " + notNull;
	}

	protected CommSingleLayerQueryFeatures getFeaturesQuery() {
		if (features == null) {
			final QueryableLayer<?> layer = onSuccess();
			final Type_Request_Query_Features req = new Type_Request_Query_Features();
			req.setWhere(buildWhere());
			req.setOutFields(getField().getFieldName());
			req.setOrderByFields(getField().getFieldName() + " " + order.name());
			req.setResultRecordCount(1);
			req.setReturnGeometry(Boolean.FALSE);
			getLog().addMessage("retrieving the " + (order == SortOrder.ASC ? "minimal" : "maximal") + " value of the field "
					+ getField().getFieldName() + " where '" + req.getWhere() + "'");
			features = new CommSingleLayerQueryFeatures(RequestContext.getInstance(), (AEndpointEsriService) getEndpoint().getEsriService(),
					layer.getNativeQueryID(), layer instanceof SpatialLayer && ((SpatialLayer<?>) layer).isDynamicLayer(),
					getAuthentication(), req);
		}
		return features;
	}

	@Override
	protected void getLow() {
		value = firstValue(getFeaturesQuery().getResponseREST().getFeatures(), getField().getFieldName());
	}

	/**
	 * The value of the field in the first returned feature, null without features or attribute.
	 */
	@SuppressWarnings("unchecked")
	static String firstValue(final Array_Of_Feature features, final String fieldName) {
		if (features == null || features.getFeatures() == null || features.getFeatures().isEmpty()) {
			return null;
		}
		final com.tormerel.comm.beans.esri.Feature first = features.getFeatures().get(0);
		if (first.getAttributes() == null) {
			return null;
		}
		for (final Type_Kv kv : (List<Type_Kv>) (List<?>) first.getAttributes().getKvs()) {
			if (kv.getKey() != null && kv.getKey().equalsIgnoreCase(fieldName)) {
				return JsonFieldKeyValuesUtil.parseValueAsString(kv.getValue());
			}
		}
		return null;
	}

	/**
	 * The minimum (ascending order) or maximum (descending order); null until executed or when
	 * the layer has no value for the field.
	 */
	public String getMinValue() {
		return value;
	}

	public SortOrder getOrder() {
		return order;
	}

	@Override
	protected RestOperationType isInclusive() {
		return RestOperation2.FeaturesQuery;
	}

	@Override
	protected CommSingleLayerQueryFeatures buildRest() {
		return getFeaturesQuery();
	}
}
