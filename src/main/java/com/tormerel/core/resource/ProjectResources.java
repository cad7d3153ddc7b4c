package com.tormerel.core.resource;

import com.tormerel.core.resource.arcgis.FeatureServiceAgent;
import com.tormerel.core.layers.auth.editing.EditLayerAuthorizerSource;
import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.catalog.service.PortalServiceSource;
import com.tormerel.core.catalog.portalitem.PortalItemConfigSource;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.core.resource.registry.ResourceTypes;
import com.tormerel.core.resource2.MapServiceAgent;
import com.tormerel.core.resource2.ServiceAgent;
import com.tormerel.core.editlayer.EditLayers;
import com.tormerel.core.wfsservice.WfsServices;
import com.tormerel.core.util.Identifiable;

public interface ProjectResources extends Identifiable {

	String getLabel();

	/**
	 * Returns a ProjectResources rather than void, so a modifier can hand back a decorated
	 * instance.
	 */
	ProjectResources apply(ProjectModifier modifier);

	<R extends Resource, A extends ResourceAgent<R, A>>
	A getAgent(IdentifiedResourceType<R> type);

	/**
	 * Each accessor below looks up its agent by a fixed type constant from ResourceTypes. The
	 * mapping is not by name. Here the user profile type yields the portal service source.
	 */
	default PortalServiceSource getPortalItems() {
		return getAgent(ResourceTypes.userAuthType);
	}

	/**
	 * The layer config type yields the portal item config source.
	 */
	default PortalItemConfigSource getPortalItemConfigs() {
		return getAgent(ResourceTypes.portalItemType);
	}

	/**
	 * Provides all {@code geoserver} services available in a project.
	 *
	 * @return all {@code geoserver} services
	 */
	default MapServiceAgent getGpServices() {
		// The geoserver type yields the map service agent.
		return getAgent(ResourceTypes.geoServerType);
	}
	
	/**
	 * Provides all {@code gpservice} services available in a project.
	 *
	 * @return all {@code gpservice} services
	 */
	default ServiceAgent getServiceList() {
		// The gp service type yields the service agent.
		return getAgent(ResourceTypes.gpServiceType);
	}

	default MapViewAgent getMapViews() {
		// The ags service type, whose resources are TOC node sources, yields the map view agent.
		return getAgent(ResourceTypes.agsServiceType);
	}

	default LayerAccess getEditLayers() {
		return getAgent(ResourceTypes.userLayerType);
	}

	/**
	 * Two accessors share the EditLayerAuthorizerSource agent type. They differ only by type
	 * constant, data here and image below, so swapping the constants swaps the sources.
	 */
	default EditLayerAuthorizerSource getEditArcgisServices() {
		return getAgent(ResourceTypes.editingDataType);
	}

	default EditLayerAuthorizerSource getUploadImageServices() {
		return getAgent(ResourceTypes.editingImageType);
	}

	default FeatureServiceAgent getEditArcgisTables() {
		return getAgent(ResourceTypes.agsEditTableType);
	}

	/**
	 * The wfs feature type yields edit layers, while the wfs query type below yields WFS services.
	 */
	default EditLayers getWfsEditTypes() {
		return getAgent(ResourceTypes.wfsFeatureType);
	}
	
	default WfsServices getWfsQueryTypes() {
		return getAgent(ResourceTypes.wfsQueryType);
	}

	/** Same as {@link #getPortalItems()}. */
	default PortalServiceSource getService() {
		return getPortalItems();
	}

	/** Same as {@link #getPortalItemConfigs()}. */
	default PortalItemConfigSource getConfigSource() {
		return getPortalItemConfigs();
	}

	/** The access to the project's user layers; same as {@link #getEditLayers()}. */
	default LayerAccess getLayerAccess() {
		return getEditLayers();
	}

	/** The layer accesses of the project per GUI (see LayerAccessAgent#getResource(LayerAccessKey)). */
	default com.tormerel.core.resources.layers.access.LayerAccessAgent getResourceAgent() {
		return new com.tormerel.core.resources.layers.access.LayerAccessAgent(getLayerAccess());
	}

	/** Same as {@link #getWfsQueryTypes()}. */
	default WfsServices getWfsServices() {
		return getWfsQueryTypes();
	}

	/** The layers the group may use per action; same as {@link #getEditLayers()}. */
	default LayerAccess getLayerAuthorizer() {
		return getEditLayers();
	}

	/** Same as {@link #getEditLayers()}. */
	default LayerAccess getLayerList() {
		return getEditLayers();
	}

	/** Same as {@link #getEditLayers()}. */
	default LayerAccess getLayerRegistry() {
		return getEditLayers();
	}

	/** Same as {@link #getEditLayers()}. */
	default LayerAccess getUserLayers() {
		return getEditLayers();
	}

	/** Same as {@link #getWfsQueryTypes()}. */
	default WfsServices getServices() {
		return getWfsQueryTypes();
	}

	/** Same as {@link #getWfsQueryTypes()}. */
	default WfsServices getWfsAccess() {
		return getWfsQueryTypes();
	}

	/** Same as {@link #getEditArcgisTables()}. */
	default FeatureServiceAgent getFeatureServiceAgent() {
		return getEditArcgisTables();
	}

	/** Same as {@link #getGpServices()}. */
	default MapServiceAgent getMapServiceAgent() {
		return getGpServices();
	}

	/** Same as {@link #getEditArcgisServices()}: the source of the editable layers. */
	default EditLayerAuthorizerSource getEditLayerSource() {
		return getEditArcgisServices();
	}

	/** Same as {@link #getUploadImageServices()}: the second edit-layer source, for reading layers. */
	default EditLayerAuthorizerSource getReadLayerSource() {
		return getUploadImageServices();
	}

	/** Same as {@link #getEditArcgisServices()}: the source of the project's editable layers. */
	default EditLayerAuthorizerSource getLayerSource() {
		return getEditArcgisServices();
	}

	/** Same as {@link #getMapViews()}: looks up the map views (TOC nodes) of representation models. */
	default MapViewAgent getTocNodeLookup() {
		return getMapViews();
	}

	/** Same as {@link #getMapViews()}. */
	default MapViewAgent getAccessControl() {
		return getMapViews();
	}

	/** Same as {@link #getEditLayers()}: the user layers by action. */
	default LayerAccess getLegend() {
		return getEditLayers();
	}
}
