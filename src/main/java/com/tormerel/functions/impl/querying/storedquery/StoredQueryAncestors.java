/*
 * Static lookups of the configuration around a stored query: the layer, table, feature service
 * table, geolocator and feature type it sits under, found through getAncestor, plus its referenced
 * query result, search category and static link. Each method takes a StoredQueryModel and reads
 * its wrapped STOREDQUERY_Config through the package-private getter. The layer lookup also drops
 * layers that cannot be drawn on a map.
 */
package com.tormerel.functions.impl.querying.storedquery;

import static java.util.Optional.ofNullable;

import com.tormerel.core.config.project.EXTERNALAPP_STATICLINK_Config;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.SEARCHCATEGORY_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.SpatialLayer;

public class StoredQueryAncestors {
	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private StoredQueryAncestors(){
		//NOOP
	}
	
	public static LAYER_Config getVisualizableLayer(StoredQueryModel stq) {
		LAYER_Config layerConfig = stq.getStoredQuery().getAncestor(LAYER_Config.class);
		// A layer ancestor that is absent or not visualizable both yield null, so callers cannot
		// tell the two cases apart.
		return isVisualizable(layerConfig) ? layerConfig : null;
	}
	
	private static boolean isVisualizable(LAYER_Config layerConfig) {
		// False when there is no layer config or no feature layer is found for its mapping;
		// otherwise the feature layer's own answer decides.
		return layerConfig != null
				&& ofNullable(LayerResources.getFeatureLayer(LayerMappingFactory.create(layerConfig)))
						.map(SpatialLayer::canBeVisualizedOnMap).orElse(false);
	}
	
	public static TABLE_Config getTable(StoredQueryModel stq) {
		return stq.getStoredQuery().getAncestor(TABLE_Config.class);
	}
	
	public static TABLE_ARCGIS_FEATURESERVICE_Config getFeatureServiceTable(StoredQueryModel stq) {
		return stq.getStoredQuery().getAncestor(TABLE_ARCGIS_FEATURESERVICE_Config.class);
	}
	
	public static GEOLOCATOR_Config getGeolocator(StoredQueryModel stq) {
		return stq.getStoredQuery().getAncestor(GEOLOCATOR_Config.class);
	}
	
	public static FEATURE_TYPE_Config getFeatureType(StoredQueryModel stq) {
		return stq.getStoredQuery().getAncestor(FEATURE_TYPE_Config.class);
	}

	public static QUERYRESULT_Config getQueryResult(StoredQueryModel stq) {
		return (QUERYRESULT_Config) stq.getStoredQuery().getRef_Queryresult();
	}

	public static SEARCHCATEGORY_Config getSearchCategory(StoredQueryModel stq) {
		return (SEARCHCATEGORY_Config) stq.getStoredQuery().getRef_Searchcategory();
	}

	public static EXTERNALAPP_STATICLINK_Config getExternalAppStaticLink(StoredQueryModel stq) {
		return stq.getStoredQuery().getEXTERNALAPP_STATICLINK();
	}
}
