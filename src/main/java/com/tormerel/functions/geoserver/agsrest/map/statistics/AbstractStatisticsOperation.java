/*
 * Holds the inputs shared by statistics operations on a REST data store: the field to aggregate, a
 * condition and the store's endpoint, all fixed at construction. Subclasses read them through the
 * getters. getWhereClause renders the condition in the SQL syntax of the field's layer, and
 * onSuccess returns that layer.
 */
package com.tormerel.functions.geoserver.agsrest.map.statistics;

import com.tormerel.comm.ACommRestService;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

public abstract class AbstractStatisticsOperation<C extends ACommRestService<?, ?, ?>> extends AuthRestOperation<C> {

	private final AbstractField layer;
	private final Condition condition;
	private final AbstractRestService<? extends AEndpointEsriService> endpoint;

	protected AbstractStatisticsOperation(AgsRestDataStore<?> store, AbstractField field, Condition condition) {
		super(store.getMetadata());
		this.layer = field;
		// A null condition becomes CompConstant.alwaysTrue() so a where clause can always be
		// rendered; otherwise a copy is kept, so later changes to the caller's condition do not
		// alter this query.
		if (condition == null) {
			this.condition = CompConstant.alwaysTrue();
		} else {
			this.condition = condition.copy();
		}
		this.endpoint = store.getEsriEndpoint();
	}

	/**
	 * Returns the layer that owns the field, not an operation result; getWhereClause and the
	 * subclasses' messages depend on it.
	 */
	protected QueryableLayer<?> onSuccess() {
		return layer.getLayer();
	}

	protected AbstractRestService<? extends AEndpointEsriService> getEndpoint() {
		return endpoint;
	}

	protected AbstractField getField() {
		return layer;
	}

	/**
	 * The text is built again on every call from the stored condition, which is not changed here.
	 */
	protected String getWhereClause() {
		return condition.toString(onSuccess().getSqlSyntax());
	}
}
