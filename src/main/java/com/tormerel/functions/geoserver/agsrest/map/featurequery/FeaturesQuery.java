/*
 * Runs one query across a feature service's layers and turns the response into a LayerMap. getHigh
 * builds the request on first use from the geometry, the CenteredPolygon, the output list and
 * maxFeatures, and caches it. buildRest and getLow share that cached CommQueryFeatureService until
 * prepareRetry clears it. getLow parses the response with the host's date formats and the session
 * spatial reference taken at construction. getResult stays null until getLow has run.
 */
package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommQueryFeatureService;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.feat.Type_Request_Query_Service;
import com.tormerel.comm.beans.feat.Type_Response_Query_Service;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.core.data.PointCollectionProvider;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.host.DateFormatSettings;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

/**
 * Executing a query on feature services.
 */
public class FeaturesQuery extends AuthRestOperation implements PointCollectionProvider {

	/**
	 * This is the cached request; null means the next getHigh builds it again.
	 */
	private CommQueryFeatureService service;

	private final List<QueryDescription> outFieldList;

	private final AbstractRestService<? extends AEndpointEsriService> endpoint;

	private final IPointColl points;

	private final CenteredPolygon orderings;

	private final Integer maxFeatures;
	
	private final Type_Spatial_Reference spatialReference;

	private LayerMap result;

	public FeaturesQuery(final FeatureService host,
			final List<QueryDescription> output, final IPointColl g,
			final CenteredPolygon ordering,
			final Integer maxFeatures) {
		super(host);
		// The list is copied, so later changes to the caller's list do not alter the query.
		outFieldList = new ArrayList<>(output);
		this.endpoint = host.getServer();
		this.points = g;
		this.orderings = ordering;
		this.maxFeatures = maxFeatures;
		// The session spatial reference is captured here, at construction, and not when the
		// response is parsed.
		this.spatialReference = GeometryRestUtil.toSpatialReference(MapServiceGroup.fromCurrentSession().getSpatialReference());
	}

	@Override
	public IPointColl getPoints() {
		return points;
	}

	@Override
	protected final void prepareRetry() {
		// Dropping the cache makes the next getHigh build a fresh request for the retry.
		this.service = null;
	}

	protected final CommQueryFeatureService getHigh() {
		if (service == null) {
			service = buildService();
		}

		return service;
	}

	private CommQueryFeatureService buildService() {
		final Type_Request_Query_Service req = new QueryRequestBuilder()
				.setGeometry(getPoints())
				.setMapContext(orderings)
				.setLayers(outFieldList)
				.setPixelBuffer(maxFeatures)
				.build();
		// The request goes to the endpoint chosen in the constructor, which is the feature service
		// host's server.
		return new CommQueryFeatureService(RequestContext.getInstance(), (AEndpointEsriService) onSuccess().getEsriService(), getAuthentication(), req);
	}

	@Override
	protected void getLow() {
		final DateFormatSettings formats = requireHost().getDateFormatSettings();

		// Reads the response of the same cached request that buildRest returned.
		result = new QueryResponseHandler(getHigh().getResponseREST())
				.setPoints(points)
				.setLayerEntries(outFieldList)
				.setDateFormats(formats.getDateTimeFormat(),
						formats.getDateFormat(), formats.getTimeFormat())
				.setSpatialReference(spatialReference)
				.build();
	}

	@Override
	protected RestOperationType getOperationType() {
		return RestOperationType.FeaturesQuery;
	}

	public LayerMap getResult() {
		return result;
	}

	/**
	 * This returns the endpoint, not a result, and buildService depends on it to address the
	 * request.
	 */
	AbstractRestService<? extends AEndpointEsriService> onSuccess() {
		return this.endpoint;
	}
	
	@SuppressWarnings("unused")
	private void logMessage(final String txt){
		if(getLog()!= null){
			getLog().addMessage(txt);
		}
	}
	
	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

	@Override
	protected RestOperationType isInclusive() {
		// This gives the same type as getOperationType.
		return getOperationType();
	}
}
