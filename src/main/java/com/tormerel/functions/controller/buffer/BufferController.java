/*
 * Answers a buffer request by finding the selected features and the layer they belong to,
 * measuring a buffer around the selected geometries, running a spatial query with that buffer on
 * the user layer named by the request, and returning the hits as a new buffer recordset.
 * fillBufferResults picks the base layer and feature keys, buildResults gathers the selection
 * points, buildBufferResult measures and queries, and createBufferResult registers the recordset
 * and fills the logging context and display fields. These steps share the session's client record
 * manager: the else branch of fillBufferResults applies the client selection to it before
 * collectPoints reads the same selection back.
 */
package com.tormerel.functions.controller.buffer;

import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_BUFFER_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.join.JoinApplier;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordset.BufferRecordset;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.impl.ExactGeometryLayerQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.EmptyPointColl;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.Lengths;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class BufferController extends AbstractRequestHandler {

	/**
	 * Called from process: it chooses the base layer and feature keys, then stores the built
	 * results on res. When no feature keys are found it throws, so res gets no buffer results in
	 * that case.
	 */
	public void fillBufferResults(GET_BUFFER_RESULTS_Client buffer_selrequest, RES_Client res) {
		final ResultSelectionManager clientRecords = ClientRecords.get(); 
		Set<FeatureRecordKey> selectedFeatures = null;
		AbstractSelectionLayer layer = null;
		
		// May be null when no buffer recordset exists; then even a BUFFER___BASE request falls
		// through to the client-selection branch.
		BufferRecordset bufferRecordSet = clientRecords.getFirstBufferRecordSet();
		// with BUFFER___BASE the existing buffer recordset supplies the features and the base layer
		if(buffer_selrequest.getSubaction() == Subaction_List.BUFFER___BASE && bufferRecordSet != null && bufferRecordSet.getGeoLayer() == null) {
			selectedFeatures = bufferRecordSet.hideFromToc();
			layer = bufferRecordSet;
			layer.setAllSelected(true);
		} else if(buffer_selrequest.getSubaction() == Subaction_List.BUFFER___BASE && bufferRecordSet != null && bufferRecordSet.getGeoLayer() != null) {
			selectedFeatures  = bufferRecordSet.hideFromToc();
			layer = bufferRecordSet.getGeoLayer();
			layer.setAllSelected(true);
		} else {
			// Otherwise the request's own selection is applied to the client records and turned
			// into feature keys. The base layer is the recordset holding the first key, so a
			// selection that spans several recordsets is attributed to whichever one the set
			// iterator yields first.
			clientRecords.applyClientSelection(buffer_selrequest.getSELECTION());
			selectedFeatures  =FeatureRecordKey.fromSelection(buffer_selrequest.getSELECTION());
			if(CollectionUtils.isNotEmpty(selectedFeatures)) {
				layer = clientRecords.getRecordset(selectedFeatures.iterator().next());
				if(layer instanceof BufferRecordset){
					((BufferRecordset)layer).setJoinKey(null);
				}
			}
		}
		
		// Checked after all branches, so an empty set from hideFromToc fails the same way as an
		// empty client selection; it also stops buildResults from receiving a layer that stayed
		// null because the set was empty.
		if(CollectionUtils.isEmpty(selectedFeatures)){
			throw ThrowableUtil.wrap("the selection did not contain any FID's", null);
		}
		 res.setBUFFER_RESULTS(buildResults(layer,selectedFeatures,buffer_selrequest ));
	}

	private BUFFER_RESULTS_Client buildResults(AbstractSelectionLayer buffer_selected_layer, Set<FeatureRecordKey> selectedFeatures,
			GET_BUFFER_RESULTS_Client buffer_selrequest) {
		// Points are taken from the request's SELECTION whichever branch chose the layer; no
		// points gives an empty result object rather than an error.
		final List<IPointColl> selectedPoints = collectPoints(buffer_selrequest);
		if(CollectionUtils.isEmpty(selectedPoints)) {
			return new BUFFER_RESULTS_Client();
		}
		final BUFFER_RESULTS_Client bufferResult = buildBufferResult(buffer_selected_layer,selectedFeatures,buffer_selrequest, selectedPoints);
		return bufferResult;
	}

	private static List<IPointColl> collectPoints(GET_BUFFER_RESULTS_Client buffer_selrequest) {
		return new SelectionBuilder<>().applyClient(buffer_selrequest.getSELECTION(),ClientRecords.get()).build().getPoints();
	}
	
	private BUFFER_RESULTS_Client buildBufferResult(AbstractSelectionLayer buffer_selected_layer, Set<FeatureRecordKey> selectedFeatures, GET_BUFFER_RESULTS_Client buffer_selrequest, List<IPointColl> selected_points) {
		// The queried layer is the one named by the selection's layer id, which can differ from
		// the base layer chosen in fillBufferResults.
		final AuthorizableUserLayer layer = findUserLayer(buffer_selrequest.getSELECTION().getLayerid());
		final ExactGeometryLayerQuery  user_query = new ExactGeometryLayerQuery(layer,Selection_Type_List.NEW,ResultDisplayTarget.RESULTS);
		applyReturnKeys(buffer_selrequest, user_query);
		final MapService mapService = user_query.getMapService();
		// The map service must be a ServiceDescriptor and must load as a SpatialQueryService,
		// otherwise the casts throw ClassCastException.
		final SpatialQueryService service = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
		// Buffers the selected point collections by the request distance, using the request's
		// measurement type.
		final DelegatingFeature feature = service.measure(selected_points, getBufferLength(buffer_selrequest), buffer_selrequest.getMeasurement_Type());
		final Query2<LayerResultQuery> spatialQuery = createSpatialQuery(buffer_selrequest, feature, user_query);
		final Map<LayerResultQuery, RowIterator> qm = service.queryFeatures(spatialQuery);
		final LayerResultQuery query = user_query;
		// The result map is keyed by query, so the same user_query instance that
		// createSpatialQuery wrapped retrieves its rows; the joins configured on the query are
		// then applied to those rows.
		RowIterator result = qm.get(query);
		result = JoinApplier.applyJoinsWithResults(result, query);
		
		// Identity check against the empty singleton. When measuring gave no geometry, the feature
		// falls back to the input geometry: a single collection is used as is, several are merged.
		// This runs after the query, so it affects only the recordset built below.
		if(feature.getGeometry() == EmptyPointColl.getInstance()){
			feature.setGeometry(selected_points.size() == 1 ? selected_points.get(0): MapServiceGroup.fromCurrentSession().getLayerQueries().merge(selected_points),GeometryMode.GENERALIZABLE_GEOMETRY);
		}
		return createBufferResult(buffer_selected_layer,selectedFeatures, buffer_selrequest, layer.getLayerConfig(), feature, query, mapService, service, result);
	}

	private BUFFER_RESULTS_Client createBufferResult(AbstractSelectionLayer buffer_selected_layer, Set<FeatureRecordKey> selectedFeatures, GET_BUFFER_RESULTS_Client buffer_selrequest,
			LAYER_Config layerConfig, DelegatingFeature feature, LayerResultQuery query, MapService<?> mapService, SpatialQueryService<?> service, RowIterator result) {
		// The new buffer recordset receives the query's result fields and rows, the buffer
		// feature, the show-buffer flag, and the base layer with its keys; the result provider
		// turns it into the client bean.
		final BUFFER_RESULTS_Client bufferResult = getControllerFactory().getBufferResultProvider().buildResult(ClientRecords.get().createBufferRecordset(mapService,
				query.getResultFields(), layerConfig, result, feature,
				buffer_selrequest.isShow_Buffer(),buffer_selected_layer,selectedFeatures));
		// The logged service is the base layer's own service when it has one, otherwise the
		// service that ran the buffer query.
		if(buffer_selected_layer.getService() != null) {
			LogContext.setValue(LogContextKey.SERVICE, ServiceUtils.getServiceIdentifier(getGeoServerLayer(buffer_selected_layer)));
		}
		else {
			LogContext.setValue(LogContextKey.SERVICE, ServiceUtils.getServiceIdentifier(service));
		}
		LogContext.setValue(LogContextKey.RESOURCE, query.asQueryable().toString());
		
		bufferResult.setIs_Layer(true);
		bufferResult.setScale(GroupProjectSession.requireGroupProject().getScaleCalculator().getScale(layerConfig));
		bufferResult.setCan_Visualize(true);
		return bufferResult;
	}

	/**
	 * The request distance is read in the length unit of the session's spatial reference; for
	 * example, 50 with a metre unit gives 50 metres.
	 */
	private static ILength getBufferLength(GET_BUFFER_RESULTS_Client buffer_selrequest) {
		final ISpatialReference sref = MapServiceGroup.fromCurrentSession().getSpatialReference();
		return Lengths.create(buffer_selrequest.getBufferdistance(), sref.getLengthUnit());
	}

	private static Query2<LayerResultQuery> createSpatialQuery(GET_BUFFER_RESULTS_Client buffer_selrequest, FeatureDescription feature,
			LayerResultQuery query) {
		// Wraps the user query so the result map keys back to it; the selection geometry is the
		// measured buffer and the spatial relation comes from the request.
		final Query2<LayerResultQuery> spatialQuery = GenericQuery.of(query);
		spatialQuery.setSelectionGeometry(feature.getGeometry());
		spatialQuery.setSpatialRel(buffer_selrequest.getSpatial_Rel());
		spatialQuery.setAddEnvelopeToPointGeoms(false);
		return spatialQuery;
	}

	private static void applyReturnKeys(GET_BUFFER_RESULTS_Client bufferRequest, LayerResultQuery userQuery) {
		// Each return key sets a postfix on the result column of the same name. A key that fails
		// to resolve is logged and skipped, so the remaining keys still apply.
		if(!bufferRequest.getJSON_RETURNKEIES().isEmpty()){
			for (final Json_Returnkey rk : (List<Json_Returnkey>) (List) bufferRequest.getJSON_RETURNKEIES()) {
				try {
					userQuery.getResultFields().getColumn(rk.getName()).setPostfix(rk.getPostfix());
				} catch (final Exception e) {
					ThrowableUtil.wrap("ignoring returnkey (" +rk.getName()+"), because it could not be resolved from query container",e).log();
				}
			}
		}
	}

	/**
	 * The base layer's service is loaded the same way, with the same cast requirements, as the
	 * service load in buildBufferResult.
	 */
	private static SpatialQueryService<?> getGeoServerLayer(AbstractSelectionLayer layer) {
		return (SpatialQueryService<?>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) layer.getService());
	}

	/**
	 * Candidates are the layers the session user may query with SELECT_SPATIAL for this id,
	 * narrowed by name. Only the first match is examined, and every case that does not resolve to
	 * a user layer ends in an exception with a client error code.
	 */
	private static AuthorizableUserLayer findUserLayer(final String id) {
		final List<? extends FilterableParameter> filtered = FilterableParameter.filterByName(SessionUsers.getCurrentOrThrow().findLayers(EAuthorizableAction.SELECT_SPATIAL, id),id);

		if(!filtered.isEmpty()){
			final FilterableParameter foundLayer = (filtered.get(0));
			if(foundLayer instanceof AuthorizableUserLayer){
				return (AuthorizableUserLayer) foundLayer;
			}
			else if(foundLayer instanceof ConfigurableLayer){
				return ((ConfigurableLayer)foundLayer).getDataLayer();
			}
			else if(foundLayer instanceof FeatureTypeSource){
				throw new UncheckedException("Buffer search on WFS not implemented", null, CLIENT_ERROR_CODE.WFS_SPATIAL_SEARCH_NOT_IMPLEMENTED);
			}
			else {
				throw new UncheckedException("Buffer search not possible :: unsupported feature container: "+foundLayer.getText(), null, CLIENT_ERROR_CODE.BUFFER_LAYER_NOT_FOUND, id);
			}
				
		}
		// Reached when no authorized layer matches the id.
		throw ThrowableUtil.wrapWithCode("Buffering is not possible, because no layer with layerid '" + id + "' can be found.", null, CLIENT_ERROR_CODE.BUFFER_LAYER_NOT_FOUND, id);
	}

	/**
	 * The request must be a GET_BUFFER_RESULTS_Client; any other type fails the cast.
	 */
	@Override
	public void process(Request requestObject, RES_Client response_object) {
		final GET_BUFFER_RESULTS_Client buffer_selrequest = (GET_BUFFER_RESULTS_Client) requestObject;
		fillBufferResults(buffer_selrequest, response_object);
	}
}
