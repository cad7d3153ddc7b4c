/*
 * Registry of the resource type descriptors used as keys when a project is asked for its agents.
 * Each constant is an anonymous IdentifiedResourceType that pairs a fixed UUID string with the
 * resource class its agent provides. ProjectResources maps each of its getters to one of these
 * constants, and ServiceInitializers passes several of them to the agents it builds. Two
 * descriptors share the EditableLayer class, so only the UUID tells them apart.
 */
package com.tormerel.core.resource.registry;

import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

public final class ResourceTypes {

    /**
     * Key for MapService resources; ProjectResources.getGpServices looks it up, and
     * geoServerInitializer hands it to MapServiceAgentImpl.
     */
    public static final IdentifiedResourceType<MapService> geoServerType = 		new IdentifiedResourceType<MapService>() {
																						@Override
																						public String getUuid() {
																							return "89e9fcbd-4a8b-4651-bafb-1fbecaf74570";
																						}

																						@Override
																						public Class<MapService> getResourceClass() {
																							return MapService.class;
																						}
																					};

    /**
     * Key for ServiceDescriptor resources; getServiceList looks it up, and gpServiceInitializer
     * builds a ServiceAgentImpl with it from the collected service descriptors.
     */
    public static final IdentifiedResourceType<ServiceDescriptor> gpServiceType = 	new IdentifiedResourceType<ServiceDescriptor>() {
																						@Override
																						public String getUuid() {
																							return "ccd3f98e-9cff-404a-9701-4ada2123d6ee";
																						}

																						@Override
																						public Class<ServiceDescriptor> getResourceClass() {
																							return ServiceDescriptor.class;
																						}
																					};
	
    /**
     * Key for TocNodeSource resources; getMapViews, getTocNodeLookup and getAccessControl all
     * resolve to the agent registered under it.
     */
    public static final IdentifiedResourceType<TocNodeSource> agsServiceType = 		new IdentifiedResourceType<TocNodeSource>() {
																						@Override
																						public String getUuid() {
																							return "9595bff9-17f2-4f25-a053-e72d9edd7229";
																						}
	
																						@Override
																						public Class<TocNodeSource> getResourceClass() {
																							return TocNodeSource.class;
																						}
																					};

	/**
	 * Key for AuthorizableUserLayer resources; getEditLayers and its aliases, such as
	 * getLayerAccess, getLayerList and getLegend, all return the LayerAccess agent for this key.
	 */
	public static final IdentifiedResourceType<AuthorizableUserLayer> userLayerType = new IdentifiedResourceType<AuthorizableUserLayer>() {
																						@Override
																						public String getUuid() {
																							return "fd676476-b15f-4ec0-a406-100c7a5df645";
																						}
	
																						@Override
																						public Class<AuthorizableUserLayer> getResourceClass() {
																							return AuthorizableUserLayer.class;
																						}
																					};
    /**
     * Key for the ArcGIS editing layers; getEditArcgisServices looks it up, and
     * editArcgisServiceInitializer passes it to EditLayerProvider with the layers of the project's
     * ArcGIS editing context.
     */
    public static final IdentifiedResourceType<EditableLayer> editingDataType = 	new IdentifiedResourceType<EditableLayer>() {
																						@Override
																						public String getUuid() {
																							return "46ef7cea-7cb6-41bd-9887-e05dad47abe4";
																						}
	
																						@Override
																						public Class<EditableLayer> getResourceClass() {
																							return EditableLayer.class;
																						}
																					};
	
	/**
	 * Same resource class as editingDataType, so getResourceClass cannot separate the two. For
	 * example, ResourceAgent.getIdentifier yields "resource_agent::EditableLayer" for both agents.
	 * getUploadImageServices reads this key, which is built from project.getEditLayers().
	 */
	public static final IdentifiedResourceType<EditableLayer> editingImageType = 	new IdentifiedResourceType<EditableLayer>() {
																						@Override
																						public String getUuid() {
																							return "48cf33c1-5cfb-4d00-a752-788dd92c7306";
																						}
	
																						@Override
																						public Class<EditableLayer> getResourceClass() {
																							return EditableLayer.class;
																						}
																					};
	
	/**
	 * Key for FeatureServiceEditLayer resources; getEditArcgisTables looks it up for the agent
	 * built from the ArcGIS editing tables.
	 */
	public static final IdentifiedResourceType<FeatureServiceEditLayer> agsEditTableType = 
																					new IdentifiedResourceType<FeatureServiceEditLayer>() {
																						@Override
																						public String getUuid() {
																							return "704b4484-ed5e-4798-af17-d0f9a735fff5";
																						}
	
																						@Override
																						public Class<FeatureServiceEditLayer> getResourceClass() {
																							return FeatureServiceEditLayer.class;
																						}
																					};
	

	/**
	 * Key for EditLayerSource resources; getWfsEditTypes returns the EditLayers agent registered
	 * under it.
	 */
	public static final IdentifiedResourceType<EditLayerSource> wfsFeatureType = 	new IdentifiedResourceType<EditLayerSource>() {
																						@Override
																						public String getUuid() {
																							return "f4f9e5e1-3f72-4097-a88c-7a28b79af943";
																						}
	
																						@Override
																						public Class<EditLayerSource> getResourceClass() {
																							return EditLayerSource.class;
																						}
																					};
	
	/**
	 * Key for FeatureTypeSource resources; getWfsQueryTypes and its aliases getWfsServices,
	 * getServices and getWfsAccess return the WfsServices agent for it.
	 */
	public static final IdentifiedResourceType<FeatureTypeSource> wfsQueryType = 	new IdentifiedResourceType<FeatureTypeSource>() {
																						@Override
																						public String getUuid() {
																							return "0d88d156-7b9e-45bd-b2f0-7ba908d05202";
																						}
	
																						@Override
																						public Class<FeatureTypeSource> getResourceClass() {
																							return FeatureTypeSource.class;
																						}
																					};

	/**
	 * Key for UserProfile resources; getPortalItems, and through it getService, return the
	 * PortalServiceSource registered under it.
	 */
	public static final IdentifiedResourceType<UserProfile> userAuthType = 			new IdentifiedResourceType<UserProfile>() {
																						@Override
																						public String getUuid() {
																							return "3cc6926a-25c2-4dbf-adcd-48e655aaafb3";
																						}

																						@Override
																						public Class<UserProfile> getResourceClass() {
																							return UserProfile.class;
																						}
																					};

	/**
	 * Key for LayerConfig resources; getPortalItemConfigs and getConfigSource return the
	 * PortalItemConfigSource registered under it.
	 */
	public static final IdentifiedResourceType<LayerConfig> portalItemType = 		new IdentifiedResourceType<LayerConfig>() {
																						@Override
																						public String getUuid() {
																							return "b8ddf9c0-ac0a-4c91-afb1-da8c3377000b";
																						}

																						@Override
																						public Class<LayerConfig> getResourceClass() {
																							return LayerConfig.class;
																						}
																					};

	/**
	 * No instances; the class only carries the constants above.
	 */
	private ResourceTypes() {}

}
