/*
 * Answers a label-features request for one clicked point. It picks the user layers to label: in
 * multilayer mode, every identify-authorized layer that has query results, is labelable and is
 * visible at the print scale; otherwise, the single layer named by the selection. It builds result
 * columns for each chosen layer and sends one spatial query per map service. It applies any
 * configured joins to the hit rows and turns each row into a label feature carrying label data,
 * geometry, a label point and optional relates. The results go to the client, together with label
 * styles in multilayer mode. queryResults is the single hook that decides which query-result
 * configs drive filtering, column building and config lookup.
 */
package com.tormerel.functions.controller.k5label;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Get_Label_Features;
import com.tormerel.comm.beans.wocomm_cs.LABEL_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.LABEL_STYLES_Client;
import com.tormerel.comm.beans.wocomm_cs.Label_Feature;
import com.tormerel.comm.beans.wocomm_cs.Labels;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Relates;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.join.AbstractJoin;
import com.tormerel.functions.data.join2.JoinedResultSet;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayerLookup;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.LabelQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.QueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryFactory;
import com.tormerel.functions.impl.relates.LabelDataBuilder;
import com.tormerel.functions.impl.relates.PointGeometries;
import com.tormerel.functions.impl.relates.RelatesCollector;
import com.tormerel.functions.impl.clickpoint.ClickPointResolver;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.visibility.VisibilityMode;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Responsible for the GET_LABEL_FEATURES operation.
 */
public class LabelFeatureController extends AbstractRequestHandler {
	
	
	/**
	 * @return the query results of the layer that labels are built from; the free labeling results
	 *         here, see {@link LabelHandler} for the multifeature labels
	 */
	protected List<QUERYRESULT_Config> queryResults(AuthorizableUserLayer layer) {
		// Subclasses can override this to label from other configs; every config lookup below goes
		// through it, so filtering, columns and findQueryResult stay consistent with one another.
		return layer.getFreeLabelResults();
	}

	public void queryLabels(Get_Label_Features labelRequest, RES_Client client) {
		SELECTION_Client selection = labelRequest.getSELECTION();
		// Only a single point passes the check below; a null geometry or a multi-point geometry
		// fails instanceof and ends in a wrapped exception instead of an empty answer.
		IPointColl point = CenterResolver.getSelectionGeometry(selection);
		if(point instanceof IPointCollSinglepoint){
			collectLabels(labelRequest, selection, point, client);
		} else {
			throw ThrowableUtil.wrap("no geometry or invalid geometry specified in client request (geometry: " + point + ")", null);
		}
		
	}
	

	private void collectLabels(Get_Label_Features labelRequest, SELECTION_Client selection, IPointColl geometry, RES_Client client) {
		IPointCollSinglepoint point = (IPointCollSinglepoint)geometry;
		// isTrue maps a null flag to false, so a client that omits the flag gets single-layer
		// mode.
		boolean isMulitlayer = BooleanUtils.isTrue(selection.isMulitlayer_Select());
		Map<AuthorizableUserLayer, List<DataColumn>> layerColumns = collectLayerColumns(selection, isMulitlayer);
		Map<AuthorizableUserLayer,LABEL_FEATURES_Client> labels = buildLabelFeatures(layerColumns, point, labelRequest.getQueryresult_Id());
		// When no layer had a hit, the client response is left untouched rather than given empty
		// lists.
		if(MapUtils.isEmpty(labels)){ return; }
		addLabelsToClient(labels, isMulitlayer, client);
	}
	

	/**
	 * Features are added for every layer, but styles only in multilayer mode, so there the two
	 * lists grow in step, one style per feature group; order follows HashMap iteration of the
	 * layer map.
	 */
	protected static void addLabelsToClient( Map<AuthorizableUserLayer, LABEL_FEATURES_Client> labels, boolean isMulitlayer, RES_Client client) {
		for(Entry<AuthorizableUserLayer, LABEL_FEATURES_Client> labelEntry : labels.entrySet()){
			client.getLABEL_FEATURES().add(labelEntry.getValue());
			if(isMulitlayer){
				client.getLABEL_STYLES().add(createLabelStyle(labelEntry));
			}
		}
	}
	

	private static LABEL_STYLES_Client createLabelStyle(Entry<AuthorizableUserLayer, LABEL_FEATURES_Client> labelEntry) {
		// Styles come from the handler registered for DefaultQueryResultController, so the label
		// styles match what that controller builds for the same layer.
		DefaultQueryResultController controller = RequestProcessorFactory.getHandler(DefaultQueryResultController.class);
		return controller.buildLabelStyles(labelEntry.getKey());
	}
	

	protected Map<AuthorizableUserLayer, List<DataColumn>> collectLayerColumns(SELECTION_Client selection, boolean isMulitlayer) {
		Map<AuthorizableUserLayer, List<DataColumn>> result = new HashMap<>();
		if(isMulitlayer){
			// Layers are kept only if they have query results, are labelable and are visible at
			// the scale of the current print display center, checked in that order.
			DisplayManager print = PrintDisplayHolder.getDisplay();
			UserToc2 toc = getUserTocService().getToc();
			List<AuthorizableUserLayer> layers = SessionUsers.getCurrentOrThrow().getLayersFor(EAuthorizableAction.IDENTIFY);
			for(AuthorizableUserLayer layer : filterWithQueries(layers)){
				if(!isLabelable(layer)){ continue; }
				if(!isVisibleAtScale(layer, toc, print.getCenter().getScale())){ continue; }
				result.put(layer, collectColumns(layer));
			}
		} else {
			// The single selected layer skips the labelable and visibility checks that multilayer
			// mode applies.
			AuthorizableUserLayer key = UserLayerLookup.findForClient(selection, EAuthorizableAction.IDENTIFY);
			result.put(
				key, 
				collectColumns(key)
			);
		}
			
		return result;
	}
	
	
	private static boolean isLabelable(AuthorizableUserLayer layer) {
		// A layer qualifies if it has a definition or if its service layer is a ChildLayer;
		// otherwise it is skipped in multilayer mode.
		return layer.getDefinition() != null || layer.getServiceLayer() instanceof ChildLayer;
		
	}
	

	private static boolean isVisibleAtScale(AuthorizableUserLayer layer, UserToc2 toc, double scale) {
		// The user's TOC decides first; the fallback TOC is asked only when the main one reports
		// the layer invisible, and with no fallback the answer is false.
		if(toc.isVisibleAt(layer.getDataSource2(), layer.getServiceLayer(), scale)){ return true; }
		if(toc.getFallback() != null){
			return toc.getFallback().isVisibleAt(layer.getDataSource2(), layer.getServiceLayer(), scale);
		}
		return false;
	}


	private List<AuthorizableUserLayer> filterWithQueries(List<AuthorizableUserLayer> allLayers) {
		List<AuthorizableUserLayer> result = new ArrayList<>();
		for(AuthorizableUserLayer layer : allLayers){
			// A layer with an empty config list is dropped here, so it can never reach
			// collectColumns in multilayer mode.
			if(!queryResults(layer).isEmpty()){ result.add(layer); }
		}
		return result;
	}


	private List<DataColumn> collectColumns(AuthorizableUserLayer layer) {
		List<DataColumn> result = new ArrayList<>();
		// Each config adds the free-label-point field and the shape column before its columns are
		// copied; columns from several configs are appended without deduplication.
		for(AbstractQueryResult queryResult : createQueryResults(layer)){
			queryResult.addField(FakeFieldConstants.FREE_LABEL_POINT_FIELD);
			addShapeColumn(layer.getResource().getSpatialLayer(), queryResult);
			//we have ensured by now wether the shapelayer has a shapefield
			//but the geometry resolving for the label points is needed
			for(DataColumn column : queryResult.getColumns()){ result.add(column); }
		}
		return result;
	}
	
	private static void addShapeColumn(SpatialLayer<?> spatialLayer, AbstractQueryResult queryResult) {
		DataColumn shapeColumn = spatialLayer.getShapeField() ;
		// This throws only when the layer has no shape field and needs one for visualization; a
		// missing, optional shape field adds nothing and lets labeling continue.
		if (shapeColumn == null && spatialLayer.isShapeFieldRequiredForVisualization()) {
			throw ThrowableUtil.create(Logs.CONFIG, "the Shape field on the layer '" + spatialLayer.getName() + "' must be visible to use the labeling functionality", null);
		}
		// The name check keeps the shape column from being added twice when the config already
		// lists it.
		if (shapeColumn != null && queryResult.getColumn(shapeColumn.getName9()) == null ) {
			 queryResult.getOrCreateColumn(shapeColumn.getName9(), true);
		}
	}


	private List<AbstractQueryResult> createQueryResults(AuthorizableUserLayer layer) {
		List<AbstractQueryResult> result = new ArrayList<>();
		// Each config becomes a query result aimed at the LABEL target with visibility ignored, so
		// visibility is decided only by the scale check above.
		for(QUERYRESULT_Config queryConfig : queryResults(layer)){
			result.add(
				ResultQueryFactory.create(
					queryConfig,
					null,
					layer.getResource(),
					ResultDisplayTarget.LABEL,
					VisibilityMode.DONT_USE)
			);
		}
		return result;
	}

	
	private Map<AuthorizableUserLayer, LABEL_FEATURES_Client> buildLabelFeatures(
			Map<AuthorizableUserLayer, List<DataColumn>> layers,
			IPointCollSinglepoint point, String queryResultId) {
		
		Map<AuthorizableUserLayer,LABEL_FEATURES_Client> result = new HashMap<>();
		
		// group the label queries by their map service
		Map<MapService, List<LabelQuery>> serviceQueries = new HashMap<>();
		for(Entry<AuthorizableUserLayer, List<DataColumn>> entry : layers.entrySet()){
			MapService service = entry.getKey().getDataSource2();
			if(!serviceQueries.containsKey(service)){ serviceQueries.put(service, new ArrayList<>()); }
			LabelQuery query = new LabelQuery(entry.getKey(), entry.getValue());
			serviceQueries.get(service).add(query);
		}
		
		for(Entry<MapService, List<LabelQuery>> entry : serviceQueries.entrySet()){
			SpatialQueryService geoserverServiceLayer = LayerResources.requireFeatureService(entry.getKey());
			Query2 query = GenericQuery.ofList(entry.getValue());
			query.setSelectionGeometry(point);
			
			// The service returns rows per layer query; null or empty row sets are skipped, so
			// layers without hits get no entry in the result.
			Map<LayerResultQuery, RowIterator> queried = geoserverServiceLayer.queryLayers(query);
			for(Entry<LayerResultQuery, RowIterator> queriedEntry : queried.entrySet()){
				
				RowIterator rows = queriedEntry.getValue();
				if( rows != null && rows.size() > 0 ){
					AuthorizableUserLayer layer = (AuthorizableUserLayer)queriedEntry.getKey().getUserLayer();

					// Joins may replace the rows with joined rows; the replacement is non-empty
					// whenever it is used, so at least one row is still present.
					rows = resolveJoinedData(queriedEntry.getKey(), rows, layer, queryResultId);

					LABEL_FEATURES_Client clientFeatures = new LABEL_FEATURES_Client();
					clientFeatures.setLayerid(layer.getLayerId());
					// The do-while reads current() before the first next(), so reset must leave
					// the iterator on the first row; one feature is built per row.
					rows.reset();
					
					do{
						clientFeatures.getLABEL_FEATURES().add(
							createLabelFeature(layer, queriedEntry, rows, point, queryResultId)
						);
					}while(rows.next());

					// The map is keyed by layer, so a second query result for the same layer would
					// replace the first one's features.
					result.put(layer, clientFeatures);
				}
			}
		}
		
		return result;
	}


	private RowIterator resolveJoinedData(
		LayerResultQuery source,
		RowIterator rows,
		AuthorizableUserLayer layer,
		String queryResultId) 
	{
		SpatialLayer<?> layerGeo = source.asQueryable();
		Optional<QUERYRESULT_Config> config = findQueryResult(layer, queryResultId);
		// The rows come back unchanged when no config matches the id, the config has no joins, or
		// the source is not queryable.
		if (
			!config.isPresent() || 
			config.get().getJOINS().isEmpty() || 
			layerGeo == null)
			{ return rows; }
		
		AbstractQueryResult queryResult = 
			ResultQueryFactory.create(
				config.get(), 
				null, 
				layerGeo,
				ResultDisplayTarget.LABEL,
				VisibilityMode.DONT_USE);
		
		// Only a QueryResult exposes joins; any other result type leaves the rows as they are.
		if(!(queryResult instanceof QueryResult)){ return rows; }
		
		// the first join that yields a non-empty result wins
		QueryResult r = (QueryResult)queryResult;
		for(AbstractJoin join : r.getJoins()){
			RowIterator result = join.applyJoin(rows, source, ResultDisplayTarget.LABEL);
			// Joins are tried in order; a null or empty join result falls through to the next
			// join, and if every join is empty the original rows are kept.
			if(result == null || result.isEmpty2()){
				continue;
			}else{
				return result;
			}
		}
		return rows;
	}
 
	
	@VisibleForTesting
	protected Optional<QUERYRESULT_Config> findQueryResult(AuthorizableUserLayer layer, String id){
		// A null, empty or whitespace id selects the first config; a given id selects the first
		// config with an equal id, or an empty Optional when none matches.
		if (StringUtils.isNotBlank(id)) {
			return queryResults(layer).stream().filter(res -> res.getId_Queryresult().equals(id)).findFirst();
		} else {
			return queryResults(layer).stream().findFirst();
		}
	}


	private Label_Feature createLabelFeature(
		AuthorizableUserLayer layer, 
		Map.Entry<LayerResultQuery, RowIterator> queried, 
		RowIterator rows, 
		IPointCollSinglepoint point, 
		String queryResultId) {
		
		Label_Feature result = new Label_Feature();
		ValueSource valueSource = rows.current();
		// The label feature id joins the layer id and the feature id with an underscore; for
		// example, layer "roads" and feature 42 give "roads_42".
		result.setLabelfeatureid(layer.getLayerId() + "_" + getFeatureId(layer, valueSource));
		
		Optional<QUERYRESULT_Config> optional = findQueryResult(layer, queryResultId);
		// Relates are built only when the config chosen by the request id lists relates; otherwise
		// the feature has none.
		if (optional.isPresent() && CollectionUtils.isNotEmpty(optional.get().getRELATES())) {
			Relates relates = new RelatesCollector(getLayer(queried), valueSource).buildRelates();
			setRelates(relates, result);
		}
		

		setLabels(queried, layer, valueSource, result);
		setGeometry(layer, valueSource, result);
		// The label point is derived from the click point and the current row, separately from the
		// full feature geometry.
		setLabelPoint(point, valueSource, result);
		
		return result;
	}
	

	private static void setLabels(Map.Entry<LayerResultQuery, RowIterator> entry, AuthorizableUserLayer layer, ValueSource valueSource, Label_Feature result) {
		Labels labels = createLabels(entry, layer, valueSource);
		result.setLABELS(labels);
	}
	

	private static void setGeometry(AuthorizableUserLayer layer, ValueSource valueSource, Label_Feature result) {
		FEATURE_GEOMETRY featureGeometry = createFeatureGeometry(layer, valueSource);
		result.setGEOMETRY(featureGeometry);
	}

	
	private static void setLabelPoint(IPointCollSinglepoint point, ValueSource valueSource, Label_Feature result) {
		GEOMETRY labelPoint = createPointGeometry(point, valueSource);
		result.setLABEL_POINT(labelPoint);
	}
	

	private static GEOMETRY createPointGeometry( IPointCollSinglepoint point, ValueSource valueSource) {
		// The resolver combines the clicked point with the row's data to place the label;
		// PointGeometries converts the result to the client geometry type.
		ClickPointResolver resolver = new ClickPointResolver().setPoint(point).setDataSource(valueSource);
		return PointGeometries.toGeometry(resolver.resolve());
	}
	

	/**
	 * Create the information that is actually displayed on the label.
	 * 
	 * @param queried the query used to identify the features
	 * @param layer the given layer
	 * @param valueSource the valueSource from which the displayed data is captured
	 * @return the label information instance
	 */
	private static Labels createLabels(
		Entry<LayerResultQuery, RowIterator> queried, 
		AuthorizableUserLayer layer,
		ValueSource valueSource) {
		
		Labels result = new Labels();
		
		// Label data is limited to the query's result fields, and the layer's enabled flag is
		// passed along to the builder.
		LabelDataBuilder labelBuilder = new LabelDataBuilder(valueSource, queried.getKey().getResultFields(), layer.isEnabled());
		result.setData(labelBuilder.buildData());
		
		return result;
		
	}
	
	
	private static FEATURE_GEOMETRY createFeatureGeometry(AuthorizableUserLayer layer, ValueSource valueSource) {
		FEATURE_GEOMETRY result = new FEATURE_GEOMETRY();
		result.setFeatureid(getFeatureId(layer, valueSource));
		
		FeatureDescription uselessWrappingDataAgain = getGeoserverShape(valueSource);
		// The geometry string is set only when the row supplies a feature description with a
		// geometry; the type code is always set from the layer's spatial geometry type.
		if(uselessWrappingDataAgain != null && uselessWrappingDataAgain.getGeometry() != null){
			result.setGeometry(uselessWrappingDataAgain.getGeometry().toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
		}
		
		result.setType(layer.getResource().getSpatialLayer().getGeometryType().getCode());
		return result;
	}
	

	private static String getFeatureId(AuthorizableUserLayer layer, ValueSource valueSource) {
		// Joined rows carry their own identifier; other rows use the primary column value, and
		// String.valueOf turns a null value into the text "null".
		if(valueSource instanceof JoinedResultSet){
			return ((JoinedResultSet)valueSource).getIdentifier();
		}else{
			return String.valueOf(valueSource.evaluate(layer.getPrimaryColumn()));
		}
	}
	

	private static void setRelates(Relates relates, Label_Feature feature) {
		feature.setRELATES(relates);
	}

	
	private static AuthorizableUserLayer getLayer(Map.Entry<LayerResultQuery, RowIterator> entry) {
		// The cast relies on every queried user layer being an AuthorizableUserLayer, as the
		// queries were built from such layers.
		return (AuthorizableUserLayer)entry.getKey().getUserLayer();
	}
	

	/**
	 * Returns the shape data of the GeoServer for the given value source.
	 * @param valueSource the value source for which the data should be returned
	 * @return the shape data of the value source, or null if it provides none
	 */
	private static FeatureDescription getGeoserverShape(ValueSource valueSource) {
		// Rows that do not provide geometry yield null, which createFeatureGeometry treats as "no
		// geometry string".
		if(valueSource instanceof FeatureGeometryProvider){
			return ((FeatureGeometryProvider)valueSource).getFeatureDescription();
		}
		return null;
	}


	@Override
	public void process(Request request, RES_Client response) {
		// The cast expects a Get_Label_Features request; any other request type fails with a
		// ClassCastException before any query runs.
		queryLabels((Get_Label_Features)request, response);
		
	}
	
}
