/*
 * Matches the entries of a time-awareness configuration against the project's user layers, map and
 * feature table views and image services, and builds maps from each matched object to the config
 * entry that made it time-aware. All entries live in one mixed list on TIME_AWARENESS_Config; the
 * four getTimeAware* methods filter that list by type, and each map* method walks one filtered
 * list. Services are loaded through GeoServerFacade and compared by equals, while layers and
 * tables are looked up through LayerMappingUtil. Configured layers and tables that have no match
 * are logged as config warnings and left out. The describe* methods build the text used in those
 * messages and in findTimeAwareService.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.comm.beans.esri.Type_Layer_Time_Option;
import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.TIME_AWARENESS_Config;
import com.tormerel.core.config.project.TIME_AWARE_LAYER_Config;
import com.tormerel.core.config.project.TIME_AWARE_SERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AUserLayer;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.table.view.FeatureServiceTableView;
import com.tormerel.functions.data.table.view.MapServiceTableView;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.map.layers.AnnotationSubLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.GroupLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.RasterLayer;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.filtering.user.filter.LayerMappingUtil;
import com.tormerel.functions.impl.querying.user.layer.StubQueryLayer;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TimeAwareHelper {
	
	/**
	 * Only static members are offered, so the constructor is kept private to stop instances.
	 */
	private TimeAwareHelper(){}
	
	/**
	 * Fallback text for a service type, a layer's service description or a server name that cannot
	 * be resolved.
	 */
	private final static String UNKNOWN_LABEL = "<unknown>";
	public static final int DEFAULT_LIMIT = 20;
	
	/**
	 * Returns the source's data source only when it is a RestTableLayer. Any other data source,
	 * including null, yields null and adds a message naming the layer and its resolved type to the
	 * action, so action must not be null in that case. A null source returns null without a
	 * message.
	 */
	public static RestTableLayer findTimeAwareService(UserQuerySource source, TimedAction action) {
		if(source == null) return null;
		
		DataTable ds = source.getDataSource();
		if(ds instanceof RestTableLayer){
			return (RestTableLayer) ds;
		}
		else{
			String type = resolveServiceType(source, ds);
			action.addMessage(describeLayer(source) + " cannot have a timeInfo because of its type ('"+type+"').");
			return null;
		}
	}

	public static String describeServiceType(UserQuerySource parameter) {
		return parameter != null ? resolveServiceType(parameter, parameter.getDataSource()) : "<none>";
	}
	
	/**
	 * Finds a label for the service type and distinguishes a few special layer kinds; defaults to "<unknown>".
	 */
	private static String resolveServiceType(UserQuerySource parameter, DataTable ds) {
		String type = UNKNOWN_LABEL;
		// The MapLayer check wins, so a stub layer whose data source is a MapLayer reports the
		// layer's own type. The stub's service layer is only examined otherwise, and service
		// layers of any other kind keep "<unknown>".
		if(ds instanceof MapLayer){
			type = String.valueOf(((MapLayer)ds).getType());
		}
		else if(parameter instanceof StubQueryLayer){
			MapLayer serviceLayer = ((StubQueryLayer) parameter).getServiceLayer();
			if(serviceLayer instanceof GroupLayer){
				type = "GroupLayer";
			}
			else if(serviceLayer instanceof AnnotationSubLayer){
				type = "AnnotationSublayer";
			}
			else if(serviceLayer instanceof RasterLayer){
				type = "RasterLayer";
			}
		}
		return type;
	}
	
	/**
	 * Builds text such as "Layer 'Roads' on service 'roads_ds'". An AUserLayer supplies its own
	 * unquoted service description, other sources use the quoted data source name, and a null data
	 * source leaves "<unknown>".
	 */
	public static String describeLayer(UserQuerySource parameter) {
		String describeLayer = "<none>";	
		if(parameter != null){
			String serialized = UNKNOWN_LABEL;
			// use special serialization in case we have AUserLayer
			if(parameter instanceof AUserLayer){
				serialized = ((AUserLayer)parameter).getServiceDescription();
			}
			else if(parameter.getDataSource() != null){
				serialized = "'" + parameter.getDataSource().getName() + "'";
			}
			describeLayer = "Layer '"+parameter.getLayerName()+"' on service " + serialized;
		}
		return describeLayer;
	}

	/**
	 * The first entry of the time extents is taken as the start. An empty list gives null, and
	 * timeInfo itself must not be null.
	 */
	public static Long getStartTime(Type_Time_Info timeInfo) {
		if(!timeInfo.getTimeExtents().isEmpty()){
			return timeInfo.getTimeExtents().get(0);
		}
		return null;
	}

	/**
	 * The second entry is the end, so a list holding only a start yields a start time but a null
	 * end.
	 */
	public static Long getEndTime(Type_Time_Info timeInfo) {
		if(timeInfo.getTimeExtents().size()>1){
			return timeInfo.getTimeExtents().get(1);
		}
		return null;
	}

	/**
	 * Copies only the two time field names and sets non-cumulative export options. No extents are
	 * set, so getStartTime on the result returns null until the caller fills them in.
	 */
	public static Type_Time_Info createTimeInfo(TimeAwareSource source) {
		Type_Time_Info timeInfo = new Type_Time_Info();
		timeInfo.setStartTimeField(source.getStartTimeField());
		timeInfo.setEndTimeField(source.getEndTimeField());
		timeInfo.setExportOptions(new Type_Layer_Time_Option());
		timeInfo.getExportOptions().setTimeDataCumulative(false);
		return timeInfo;
	}

	/**
	 * Only service entries that refer to an on-premise image service are used; map and feature
	 * service entries leave raw null and are skipped. Each loaded service is paired with the first
	 * equal element of imageServices. Because put overwrites, when two entries load the same
	 * service the later entry's config is kept.
	 */
	public static Map<ImageService2, TIME_AWARE_SERVICE_Config> mapServicesToConfigs(
			List<ImageService2> imageServices,
			TIME_AWARENESS_Config configured) {
		Map<ImageService2, TIME_AWARE_SERVICE_Config> servicesAndConfigs = new HashMap<>();
		for(TIME_AWARE_SERVICE_Config service : getTimeAwareServices(configured)){
			MapServiceLayer raw = null;
			if(service.getRef_Mapservice() instanceof AGS_ONPREMISE_IMAGE_SERVICE_Config){
				AGS_ONPREMISE_IMAGE_SERVICE_Config imageConfig = (AGS_ONPREMISE_IMAGE_SERVICE_Config)service.getRef_Mapservice();
				raw = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) new ConfigImageService(imageConfig));
			}
			if(raw != null){
				for(ImageService2 current : imageServices){
					if(current.equals(raw)){
						servicesAndConfigs.put(current, service);
						break;
					}
				}
			}
		}
		return servicesAndConfigs;
	}
	
	/**
	 * Handles map and feature service references, the counterpart of mapServicesToConfigs, and
	 * keeps a service only when isUsedBy finds a user layer or table view built on it.
	 */
	@SuppressWarnings("unchecked")
	public static Map<MapServiceLayer<ServiceVariant>, TIME_AWARE_SERVICE_Config> mapQueryableServices(
			List<AuthorizableUserLayer> userLayers,
			List<MapServiceTableView> mapTables,
			List<FeatureServiceTableView> featureTables,
			TIME_AWARENESS_Config configured) {
		Map<MapServiceLayer<ServiceVariant>, TIME_AWARE_SERVICE_Config> tsServices = new HashMap<>();
		for(TIME_AWARE_SERVICE_Config service : getTimeAwareServices(configured)){
			MapServiceLayer<ServiceVariant> raw = null;
			if(service.getRef_Mapservice() instanceof AGS_ONPREMISE_SERVICE_Config){
				AGS_ONPREMISE_SERVICE_Config mapConfig = (AGS_ONPREMISE_SERVICE_Config)service.getRef_Mapservice();
				raw = (MapServiceLayer<ServiceVariant>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) new ConfigRestService(mapConfig));
			}
			else if(service.getRef_Mapservice() instanceof AGS_FEATURE_SERVICE_Config){
				AGS_FEATURE_SERVICE_Config featureConfig = (AGS_FEATURE_SERVICE_Config)service.getRef_Mapservice();
				raw = (MapServiceLayer<ServiceVariant>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) new AgsFeatureService(featureConfig));
			}
			
			if(raw != null){
				// The containsKey guard keeps the first config entry for a service, unlike the
				// layer and table maps below, where a later entry replaces an earlier one.
				if(!tsServices.containsKey(raw) && isUsedBy(raw, userLayers, mapTables, featureTables))
					tsServices.put(raw, service);
			}
		}
		return tsServices;
	}
	
	/**
	 * Checks user layers first, then map tables, then feature tables, and returns at the first
	 * match. Tables are compared through their queryable service rather than the table view
	 * itself.
	 */
	private static boolean isUsedBy(
			MapServiceLayer<ServiceVariant> service,
			List<AuthorizableUserLayer> userLayers,
			List<MapServiceTableView> mapTables,
			List<FeatureServiceTableView> featureTables) {
		for(AuthorizableUserLayer layer : userLayers){
			if(layer.getLayerSource().equals(service))
				return true;
		}
		for(MapServiceTableView mapTable : mapTables){
			// need to use query endpoint to compare!
			if(mapTable.getMapService().getQueryableService().equals(service))
				return true;
		}
		for(FeatureServiceTableView featureTable : featureTables){
			if(featureTable.getResource().getQueryableService().equals(service))
				return true;
		}
		return false;
	}

	/**
	 * Each configured layer is looked up among userLayers by its layer-id mapping. If two entries
	 * match the same layer, the later entry's config replaces the earlier one.
	 */
	public static Map<AuthorizableUserLayer, TIME_AWARE_LAYER_Config> mapTimeAwareLayers(
			List<AuthorizableUserLayer> userLayers,
			TIME_AWARENESS_Config configured) {
		Map<AuthorizableUserLayer, TIME_AWARE_LAYER_Config> tsLayers = new HashMap<>();
		for(TIME_AWARE_LAYER_Config layer : getTimeAwareLayers(configured)){
			// The cast assumes every time-aware layer refers to a LAYERID_MAPPING_Config; any
			// other type throws ClassCastException.
			LAYERID_MAPPING_Config layerIdConfig = (LAYERID_MAPPING_Config)layer.getRef_Layerid_Mapping();
			
			AuthorizableUserLayer layerMatched = LayerMappingUtil.findLayer(userLayers, layerIdConfig);
			if(layerMatched != null){
				tsLayers.put(layerMatched, layer);
			}
			else{
				String unknown = UNKNOWN_LABEL;
				// The server name can only be read from REST service references; any other
				// reference keeps "<unknown>" in the warning.
				if(layerIdConfig.getRef_Mapservice() instanceof Ags_Rest_Service_Basetype){
					unknown = ((Ags_Rest_Service_Basetype)layerIdConfig.getRef_Mapservice()).getServer();
				}
				
				String message = "The layer '"+layerIdConfig.getLayer_Identifier()+"' on the map service '"+unknown+"' has been configured as time-aware layer. "+FileUtil.NEW_LINE+
						"Unfortunately, this layer is not present in the project and can therefore not be used.";
				// A missing layer is reported and then skipped, so one bad entry does not stop the
				// remaining entries from being mapped.
				ThrowableUtil.logWarn(Logs.CONFIG, message, null);
			}
		}
		return tsLayers;
	}

	/**
	 * Same flow as mapTimeAwareLayers, but it matches map service table views through
	 * LayerMappingUtil.findTable and words the warning for tables.
	 */
	public static Map<MapServiceTableView, TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config> mapTimeAwareMapTables(
			List<MapServiceTableView> mapTables,
			TIME_AWARENESS_Config configured) {
		Map<MapServiceTableView, TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config> tsTables = new HashMap<>();
		for(TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config table : getTimeAwareMapTables(configured)){
			LAYERID_MAPPING_Config layerIdConfig = (LAYERID_MAPPING_Config)table.getRef_Layerid_Mapping();
			
			MapServiceTableView tableMatched = LayerMappingUtil.findTable(mapTables, layerIdConfig);
			if(tableMatched != null){
				tsTables.put(tableMatched, table);
			}
			else{
				String unknown = UNKNOWN_LABEL;
				if(layerIdConfig.getRef_Mapservice() instanceof Ags_Rest_Service_Basetype){
					unknown = ((Ags_Rest_Service_Basetype)layerIdConfig.getRef_Mapservice()).getServer();
				}
				
				String message = "The ArcGIS table '"+layerIdConfig.getLayer_Identifier()+"' on the map service '"+unknown+"' has been configured as time-aware table. "+FileUtil.NEW_LINE+
						"Unfortunately, this table is not present in the project and can therefore not be used.";
				ThrowableUtil.logWarn(Logs.CONFIG, message, null);
			}
		}
		return tsTables;
	}
	
	/**
	 * Same flow again, for feature service table views via LayerMappingUtil.findFeatureTable.
	 */
	public static Map<FeatureServiceTableView, TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config> mapTimeAwareFeatureTables(
			List<FeatureServiceTableView> featureTables,
			TIME_AWARENESS_Config configured) {
		Map<FeatureServiceTableView, TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config> tsTables = new HashMap<>();
		for(TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config table : getTimeAwareFeatureTables(configured)){
			LAYERID_MAPPING_Config layerIdConfig = (LAYERID_MAPPING_Config)table.getRef_Layerid_Mapping();
			
			FeatureServiceTableView tableMatched = LayerMappingUtil.findFeatureTable(featureTables, layerIdConfig);
			if(tableMatched != null){
				tsTables.put(tableMatched, table);
			}
			else{
				String unknown = UNKNOWN_LABEL;
				if(layerIdConfig.getRef_Mapservice() instanceof Ags_Rest_Service_Basetype){
					unknown = ((Ags_Rest_Service_Basetype)layerIdConfig.getRef_Mapservice()).getServer();
				}
				
				String message = "The ArcGIS table '"+layerIdConfig.getLayer_Identifier()+"' on the feature service '"+unknown+"' has been configured as time-aware table. "+FileUtil.NEW_LINE+
						"Unfortunately, this table is not present in the project and can therefore not be used.";
				ThrowableUtil.logWarn(Logs.CONFIG, message, null);
			}
		}
		return tsTables;
	}
	
	/**
	 * Keeps the configured order and drops every entry that is not a layer entry. The other three
	 * getters apply the same filter to this same mixed list for their own type.
	 */
	public static List<TIME_AWARE_LAYER_Config> getTimeAwareLayers(TIME_AWARENESS_Config configured) {
		List<TIME_AWARE_LAYER_Config> tsLayersConfigured = new ArrayList<>();
		for(Object obj : configured.getTIME_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES()){
			if(obj instanceof TIME_AWARE_LAYER_Config)
				tsLayersConfigured.add((TIME_AWARE_LAYER_Config)obj);
		}
		
		return tsLayersConfigured;
	}
	
	public static List<TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config> getTimeAwareMapTables(TIME_AWARENESS_Config configured) {
		List<TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config> tsTablesConfigured = new ArrayList<>();
		for(Object obj : configured.getTIME_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES()){
			if(obj instanceof TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config)
				tsTablesConfigured.add((TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config)obj);
		}
		
		return tsTablesConfigured;
	}
	
	public static List<TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config> getTimeAwareFeatureTables(TIME_AWARENESS_Config configured) {
		List<TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config> tsTablesConfigured = new ArrayList<>();
		for(Object obj : configured.getTIME_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES()){
			if(obj instanceof TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config)
				tsTablesConfigured.add((TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config)obj);
		}
		
		return tsTablesConfigured;
	}
	
	public static List<TIME_AWARE_SERVICE_Config> getTimeAwareServices(TIME_AWARENESS_Config configured) {
		List<TIME_AWARE_SERVICE_Config> tsServicesConfigured = new ArrayList<>();
		for(Object obj : configured.getTIME_AWARE_SERVICESAndTIME_AWARE_LAYERSAndTIME_AWARE_TABLE_ARCGIS_MAPSERVICES()){
			if(obj instanceof TIME_AWARE_SERVICE_Config)
				tsServicesConfigured.add((TIME_AWARE_SERVICE_Config)obj);
		}
		
		return tsServicesConfigured;
	}
}
