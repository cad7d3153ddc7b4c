/*
 * Builds the authorization for editable layers on the generic per-service layer cache of
 * ServiceLayerAuthorizer. Layers are created by a factory that combines the access-control and
 * legend layer creators of the project's group filter. Each edit config is resolved through
 * LayerMappingFactory, either to the resource layer that LayerLoader matches against service
 * layers or to its map service. Only DISPLAY and ANY keep fetched layers, and the public list
 * methods pass straight through to the superclass, while subclasses supply the configs.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.layerrights.LayerRightsRegistry;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.List;
import java.util.Map;

public abstract class EditLayerAuthorization<T extends ServiceMarker>
		extends ServiceLayerAuthorizer<EDITLAYER_Config, EditableLayer, T> {
	
	private final LayerFactory<EDITLAYER_Config, EditableLayer, T> layerFactory;

	EditLayerAuthorization(GroupProject project, Map<MapService<T>, LayerRightsRegistry> serviceConfigs) {
		super(project, serviceConfigs);
		// The factory is built once, at construction, from method references on the group filter,
		// so the project must already have a group filter with access control and legend.
		layerFactory = new EditLayerFactory<>(project.getGroupFilter().getAccessControl()::createLayer, project.getGroupFilter().getLegend()::createLayer);
	}

	@Override
	LayerFactory<EDITLAYER_Config, EditableLayer, T> getLayerLookup() {
		return layerFactory;
	}
	
	@Override
	protected boolean isLayerAllowed(EAuthorizableAction action, EditableLayer layer) {
		// The layer itself is not inspected; the action alone decides, so for any other action,
		// such as IDENTIFY, getLayers removes every fetched layer and caches an empty list.
		return action == EAuthorizableAction.DISPLAY || action == EAuthorizableAction.ANY;
	}

	@Override
	protected MapLayer<?> createDataLayer(EDITLAYER_Config parameter) {
		// A new mapping is built from the config on every call; LayerLoader uses the returned
		// MapLayer as a map key to pair each service layer with its config.
		return LayerResources.findResourceLayer(LayerMappingFactory.create(parameter));
	}

	@Override
	protected MapService<?> createService(EDITLAYER_Config parameter) {
		return MapServiceResolver.getMapService(LayerMappingFactory.create(parameter));
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List getLayersOfService(MapService mapService) {
		return super.getLayersOfService(mapService);
	}

	@Override
	public List<EditableLayer> getLayers(EAuthorizableAction action, MapService<T> service) {
		return super.getLayers(action, service);
	}

	@Override
	public List<EditableLayer> getLayers(EAuthorizableAction action) {
		return super.getLayers(action);
	}

	@Deprecated
	@Override
	public boolean hasAuthorizedLayers(EAuthorizableAction action) {
		return super.hasAuthorizedLayers(action);
	}

}
