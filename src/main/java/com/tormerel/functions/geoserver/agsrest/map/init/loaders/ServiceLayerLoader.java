/*
 * Loads a map service's layers and tables and registers them on the MapServiceRest target held by
 * this loader. loadLayers fetches raw layer and table descriptions through a DynamicLayersLoader
 * request. It then builds one resource layer per LayerInfo of the service info, matched to its raw
 * layer and legend. Parent and root links are wired between the built layers before they are added
 * to the target. Tables are then wrapped as TableLayer resources and registered by numeric id.
 */
package com.tormerel.functions.geoserver.agsrest.map.init.loaders;

import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FlaggedDescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.map.LayerInfo;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.LayerFactory;
import com.tormerel.functions.geoserver.agsrest.map.requests.DynamicLayersLoader;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapServiceInfo;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class ServiceLayerLoader<T extends ServiceMarker> extends Holder<MapServiceRest> {

    public ServiceLayerLoader(final MapServiceRest target) {
        super(target);
    }

    public void loadLayers(final MapServiceInfo serviceInfo, final Map<Integer, Type_Layer_Legend> legends) {
    	final List<Layer_Mapserver> orgs = new ArrayList<Layer_Mapserver>();
        final List<Table> tables = new ArrayList<Table>();
        // A failed fetch is logged as a warning, not thrown. Whatever was collected before the
        // exception is still processed, so layers are built from the service info even when no raw
        // layer or legend can be matched.
        try {
			final DynamicLayersLoader req = new DynamicLayersLoader(this.getTarget(), null);
			req.execute();
			orgs.addAll(req.getLayers());
			tables.addAll(req.onSuccess());
		} catch (final Exception exc) {
			ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to load layers (service: "
					+ this.getTarget().getService() + ")", exc);
        }

        // Every layer must exist before linking, because parent and root lookups go through the
        // identifier map built here.
        final Map<String, AResourceLayer<T>> layers = createLayers(serviceInfo, orgs, legends);
        linkLayers(layers);
        registerTables(tables);
    }

    private Map<String, AResourceLayer<T>> createLayers(final MapServiceInfo serviceInfo, final List<Layer_Mapserver> orgs,
                                                        final Map<Integer, Type_Layer_Legend> legends) {
        // A LinkedHashMap keeps the service-info order, which is also the order in which layers
        // are added to the target.
        final Map<String, AResourceLayer<T>> result = new LinkedHashMap<String, AResourceLayer<T>>();
        for (final LayerInfo layInfo : serviceInfo.getLayerInfos()) {
            final Layer_Mapserver org = findMapserverLayer(layInfo.getId(), orgs);
            final AResourceLayer layer = LayerFactory.create(layInfo, org, findLegend(legends, org), this.getTarget());
            // Keyed by identifier, so a duplicate identifier replaces the earlier layer.
            result.put(layer.getIdentifier(), layer);
        }
        return result;
    }

    private static Type_Layer_Legend findLegend(final Map<Integer, Type_Layer_Legend> legends,
    																									 final Layer_Mapserver org) {
        // No matching raw layer or no legends gives no legend. Otherwise the legend is looked up
        // by the raw layer's numeric id.
        if (org == null || MapUtils.isEmpty(legends)) {
            return null;
        }
        return legends.get(org.getId());
    }

    private void linkLayers(final Map<String, AResourceLayer<T>> layerMap) {
        // Parents and roots are set before registration, so the target receives layers with their
        // references already in place.
        linkParents(layerMap);
        linkRoots(layerMap);
        registerLayers(layerMap);
    }

    private void linkParents(final Map<String, AResourceLayer<T>> layerMap) {
        for (final AResourceLayer<T> layer : layerMap.values()) {
            // A layer without a parent id keeps its parent unchanged. A parent id missing from the
            // map sets the parent to null.
            if (layer.getParentLayerID() != null) {
                layer.setParentLayer(layerMap.get(layer.getParentLayerID()));
            }
        }
    }

    private void linkRoots(final Map<String, AResourceLayer<T>> layerMap) {
        for (final AResourceLayer<T> layer : layerMap.values()) {
            // No guard here: an unknown or null root id yields a null root from the map lookup.
            layer.setRootLayer(layerMap.get(layer.getRootLayerID()));
        }
    }

    private <T extends ServiceMarker> void registerLayers(
			final Map<String, AResourceLayer<T>> layerMap) {
        for (final Map.Entry<String, AResourceLayer<T>> entry : layerMap.entrySet()) {
            this.getTarget().addLayer(entry.getKey(), entry.getValue());
        }
    }

    private void registerTables(final List<Table> tables) {
        for (final Table table : tables) {
        	final TableLayer resource = new TableLayer(this.getTarget(), table, table.getFields(), new FlaggedDescriptorFactory(false));
			// The table id is narrowed with intValue for the target's index. Each table gets its
			// own descriptor factory created with false.
			this.getTarget().addTableLayer(table.getId().intValue(), resource);
        }
    }

	private static Layer_Mapserver findMapserverLayer(final String id,
			final List<Layer_Mapserver> orgs) {
		// Blank ids never match. Matching is textual and the first hit wins: layer info id "3"
		// matches a raw layer whose id prints as "3", but "03" would not.
		if (StringUtils.isBlank(id)) {
			return null;
		}
		for (final Layer_Mapserver org : orgs) {
			if (id.equals(String.valueOf(org.getId()))) {
				return org;
			}
		}
		return null;
	}
}
