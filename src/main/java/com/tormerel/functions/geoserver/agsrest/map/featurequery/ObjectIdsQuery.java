/*
 * Asks one layer of a map service for only the object ids that match the filter and geometry,
 * always buffering the geometry by the display margin. getFeaturesQuery builds and caches the
 * request until prepareRetry clears it. getLow sends the request and keeps the ids and the id
 * field name.
 */
package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommSingleLayerQueryFeatures;
import com.tormerel.comm.beans.feat.Type_Request_Query_Features;
import com.tormerel.comm.beans.feat.Type_Response_Query_Features;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

/**
 * Only retrieve Object Ids for the features optionally on one or more layers of
 * a map service.
 */
public class ObjectIdsQuery extends AbstractLayerQuery {

	private CommSingleLayerQueryFeatures features;

	private List<Long> objectIds;
	
	private String objectIdFieldName;

	public ObjectIdsQuery(final MapServiceRest host, final Query2<?> filter,
			final IPointColl g, final Spatial_Rel_List r) {
		// buffer is fixed to true, so any geometry is widened by the print display margin.
		super(host, filter, g, r, true);
	}

	@Override
	protected final void prepareRetry() {
		this.features = null;
	}

	protected final CommSingleLayerQueryFeatures getFeaturesQuery() {
		if(features == null) {
			final Type_Request_Query_Features req = new Type_Request_Query_Features();
			// Order matters: applyDefaultWhere fills a where clause only when the two steps before
			// it left both the where clause and the spatial relation unset.
			applyLayerFilter(req);
			this.applySpatialFilter(req);
			req.setReturnIdsOnly(true);
			
			this.applyDefaultWhere(req);
			// The layer's native query id and its dynamic-layer flag are passed along with the
			// endpoint's Esri service to address the layer.
			features = new CommSingleLayerQueryFeatures(RequestContext.getInstance(), (AEndpointEsriService) getEndpoint().getEsriService(), this.getLayer()
					.getNativeQueryID(), isDynamicLayer(getLayer()), getAuthentication(), req);
		}

		return this.features;
	}

	@Override
	protected final void getLow() {
		final Type_Response_Query_Features resp = getFeaturesQuery()
				.getResponseREST();
		// Both fields stay null until getLow has run.
		objectIds = resp.getObjectIds();
		objectIdFieldName = resp.getObjectIdFieldName();
	}

	public List<Long> getObjectIds() {
		return objectIds;
	}

	public String getObjectIdFieldName() {
		return objectIdFieldName;
	}

	@Override
	protected RestOperationType getOperationType() {
		return RestOperationType.FeaturesIds;
	}
	
	@Override
	public IPointColl getPoints() {
		return super.getPoints();
	}
	
	@Override
	protected ACommRest buildRest() {
		return getFeaturesQuery();
	}

	@Override
	protected RestOperationType isInclusive() {
		return getOperationType();
	}
}
