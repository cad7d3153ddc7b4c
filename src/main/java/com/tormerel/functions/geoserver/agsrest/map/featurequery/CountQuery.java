package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommSingleLayerQueryFeatures;
import com.tormerel.comm.beans.feat.Type_Request_Query_Features;
import com.tormerel.comm.beans.feat.Type_Response_Query_Features;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.geoserver.info.data.LayerInfo;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * Counts the features of a layer that match a filter and an optional geometry (query with
 * returnCountOnly=true).
 */
public class CountQuery extends AbstractLayerQuery {

	private CommSingleLayerQueryFeatures features;

	private int count;

	@SuppressWarnings("unchecked")
	public CountQuery(final AgsRestDataStore<?> host, final Query2<?> filter, final IPointColl g, final Spatial_Rel_List r,
			final boolean buffer) {
		super((AgsRestDataStore<LayerInfo>) (AgsRestDataStore<?>) host, filter, g, r, buffer);
	}

	@Override
	protected final void prepareRetry() {
		this.features = null;
	}

	protected final CommSingleLayerQueryFeatures getFeaturesQuery() {
		if (features == null) {
			final Type_Request_Query_Features req = new Type_Request_Query_Features();
			applyLayerFilter(req);
			this.applySpatialFilter(req);
			// Only the number of matching features is returned.
			req.setReturnCountOnly(true);
			this.applyDefaultWhere(req);
			features = new CommSingleLayerQueryFeatures(RequestContext.getInstance(), (AEndpointEsriService) getEndpoint().getEsriService(),
					this.getLayer().getNativeQueryID(), isDynamicLayer(getLayer()), getAuthentication(), req);
		}
		return this.features;
	}

	@Override
	protected final void getLow() {
		final Type_Response_Query_Features resp = getFeaturesQuery().getResponseREST();
		this.count = resp.getCount() != null ? resp.getCount().intValue() : 0;
	}

	/**
	 * The number of matching features; 0 until the query has run.
	 */
	public int getFeatureCount() {
		return count;
	}

	public long getCount() {
		return count;
	}

	public int getMatchCount() {
		return count;
	}

	@Override
	protected RestOperationType isInclusive() {
		return RestOperation2.FeaturesCount;
	}

	@Override
	protected ACommRest buildRest() {
		return getFeaturesQuery();
	}
}
