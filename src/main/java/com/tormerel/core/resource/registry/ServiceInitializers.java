/*
 * Holds one ProjectResourceFactory per project resource type and lists them in a fixed order for
 * project loading. Each factory is a lambda that logs a start message on the timer, builds an
 * agent from the project, and logs a done message in a finally block, so the closing message is
 * written even when construction throws. The geoServer and gpService factories use single
 * addMessage calls; the others open and close a block with beginBlock and endBlock.
 * getInitializers hands out the shared static list.
 */
package com.tormerel.core.resource.registry;

import com.tormerel.core.config.project.AGS_REST_GPPRINTINGTOOLS_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.resource.arcgis.FeatureServiceAgent;
import com.tormerel.core.resource.arcgis.FeatureServiceAgentImpl;
import com.tormerel.core.layers.auth.editing.EditLayerAuthorizerSource;
import com.tormerel.core.layers.auth.editing.EditLayerProvider;
import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.layeraccess.ProjectLayerAccess;
import com.tormerel.core.resource.mapview.DefaultMapViewAgent;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.catalog.service.DefaultPortalServiceSource;
import com.tormerel.core.catalog.service.PortalServiceSource;
import com.tormerel.core.catalog.portalitem.DefaultPortalItemConfigSource;
import com.tormerel.core.catalog.portalitem.PortalItemConfigSource;
import com.tormerel.core.resource2.MapServiceAgent;
import com.tormerel.core.resource2.MapServiceAgentImpl;
import com.tormerel.core.resource2.ServiceAgent;
import com.tormerel.core.resource2.ServiceAgentImpl;
import com.tormerel.core.editlayer.EditLayers;
import com.tormerel.core.resource.wfs.edit.WfsEditLayerProvider;
import com.tormerel.core.wfsservice.WfsServiceProvider;
import com.tormerel.core.wfsservice.WfsServices;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.GeometryService;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;

/**
 * This class holds all initializers that are used when a project is loaded.
 *
 * */
public final class ServiceInitializers {

	private ServiceInitializers() {}

	/**
	 * Wraps the project's map services in an agent keyed by geoServerType; it logs the same "setup
	 * project services" text as gpServiceInitializer.
	 */
	static final ProjectResourceFactory<MapService, MapServiceAgent> geoServerInitializer =
		(project, timer) -> {
			timer.addMessage("setup project services, ...");
			try {
				return new MapServiceAgentImpl(ResourceTypes.geoServerType, project.getMapServices());
			} finally {
				timer.addMessage("setup project services, done");
			}
		};

	/**
	 * Collects service descriptors in a fixed order: the map context's qualifying sources and
	 * geometry service, then the project's geonis services, then one service per printing tools
	 * config. Nothing is deduplicated, so a service reachable two ways appears twice.
	 */
	static final ProjectResourceFactory<ServiceDescriptor, ServiceAgent> gpServiceInitializer =
			(project, timer) -> {
				timer.addMessage("setup project services, ...");
				try {
					List<ServiceDescriptor> services = new ArrayList<>();

					MapServiceGroup mapContext = project.getMapContext();
					// A project without a map context skips straight to its geonis services
					// instead of failing.
					if (mapContext != null) {
						collectLayers(mapContext, services);
					}
					services.addAll(project.getGeonisServices());
					addGpServices(project, services);
					
					return new ServiceAgentImpl(ResourceTypes.gpServiceType, services);
				} finally {
					timer.addMessage("setup project services, done");
				}
	};

	/**
	 * Turns each printing tools config into a GET_PRODUCT_INFO_TASK printing config and then into
	 * a service. A config that throws is logged and skipped, so three configs with one invalid
	 * yield two services.
	 */
	private static void addGpServices(Project project, List<ServiceDescriptor> services) {
		for (AGS_REST_GPPRINTINGTOOLS_Config config : project.getConfigs(AGS_REST_GPPRINTINGTOOLS_Config.class)) {
			try {
				services.add(ServiceFactory.forConfig(
						ServiceFactory.toPrintingConfig(config, TaskType.GET_PRODUCT_INFO_TASK)));
			}
			catch (Exception e) {
				// Checking the level first avoids building the message string when WARN logging is
				// off.
				if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
					ThrowableUtil.logWarn(Logs.CONFIG,
							"ignoring GpService because the service config '"
									+ config
									+ "' is not valid or the service is not available",
							e);
				}
			}
		}
	}

	/**
	 * Keeps only distinct sources that are ServiceDescriptor instances and silently drops the
	 * rest. The geometry service is appended last under the same test, and instanceof is false for
	 * null, so a missing geometry service adds nothing.
	 */
	private static void collectLayers(
			MapServiceGroup<? extends ServiceMarker> mapContext, List<ServiceDescriptor> services) {
		for (MapService distinctSource : mapContext.getDistinctSources()) {
			if (distinctSource instanceof ServiceDescriptor) {
				services.add((ServiceDescriptor) distinctSource);
			}
		}
		Object geometryService = mapContext.getGeometryService();
		if (geometryService instanceof ServiceDescriptor) {
			services.add((ServiceDescriptor) geometryService);
		}
	}

	static final ProjectResourceFactory<TocNodeSource, MapViewAgent> mapViewInitializer =
		(project, timer) -> {
			// The endBlock call sits in finally so every beginBlock is closed even when the agent
			// constructor throws; the remaining factories follow the same pattern.
			timer.beginBlock("setup project map views, ...");
			try {
				return new DefaultMapViewAgent(project);
			} finally {
				timer.endBlock("setup project map views, done");
			}
		};

	static final ProjectResourceFactory<AuthorizableUserLayer, LayerAccess> queryLayerInitializer =
		(project, timer) -> {
			timer.beginBlock("setup project query layers...");
			try {
				return new ProjectLayerAccess(project);
			} finally {
				timer.endBlock("setup project query layers, done");
			}
		};

	/**
	 * Built from the layers of the project's ArcGIS editing context and keyed by editingDataType.
	 */
	static final ProjectResourceFactory<EditableLayer, EditLayerAuthorizerSource> editArcgisServiceInitializer =
		(project, timer) -> {
			timer.beginBlock("setup project edit arcgis service layers...");
			try {
				return new EditLayerProvider<>(project.getProjectContext().getArcgisEditing().getLayers(), ResourceTypes.editingDataType);
			} finally {
				timer.endBlock("setup project edit arcgis service layers, done");
			}
		};

	/**
	 * Uses the same provider class as the ArcGIS editing factory, but with the project's edit
	 * layers and the editingImageType key.
	 */
	static final ProjectResourceFactory<EditableLayer, EditLayerAuthorizerSource> uploadImageInitializer =
		(project, timer) -> {
			timer.beginBlock("setup project upload geotagged image service layers...");
			try {
				return new EditLayerProvider<>(project.getEditLayers(), ResourceTypes.editingImageType);
			} finally {
				timer.endBlock("setup project upload geotagged image service layers, done");
			}
		};

	/**
	 * Built from the tables, rather than the layers, of the project's ArcGIS editing context.
	 */
	static final ProjectResourceFactory<FeatureServiceEditLayer, FeatureServiceAgent> editArcgisTableInitializer =
		(project, timer) -> {
			timer.beginBlock("setup project edit arcgis feature service tables...");
			try {
				return new FeatureServiceAgentImpl(project.getProjectContext().getArcgisEditing().getTables());
			} finally {
				timer.endBlock("setup project edit arcgis feature service tables, done");
			}
		};

	static final ProjectResourceFactory<EditLayerSource, EditLayers> editWfsInitializer =
		(project, timer) -> {
			timer.beginBlock("setup project edit wfs feature types...");
			try {
				// The timer is passed on so the provider can log its own messages inside this open
				// block.
				return new WfsEditLayerProvider(project, timer);
			} finally {
				timer.endBlock("setup project edit wfs feature types, done");
			}
		};

	static final ProjectResourceFactory<FeatureTypeSource, WfsServices> queryWfsInitializer =
		(project, timer) -> {
			timer.beginBlock("setup project query wfs feature types...");
			try {
				return new WfsServiceProvider(project, timer);
			} finally {
			    timer.endBlock("setup project query wfs feature types, done");
			}
		};

	static final ProjectResourceFactory<UserProfile, PortalServiceSource> portalItemInitializer =
		(project, timer) -> {
			timer.beginBlock("setup portal items...");
			try {
				// The only factory that ignores the project; its source is built with no project
				// data.
				return new DefaultPortalServiceSource();
			} finally {
				timer.endBlock("setup portal items, done");
			}
		};

	static final ProjectResourceFactory<LayerConfig, PortalItemConfigSource> portalItemConfigInitializer =
		(project, timer) -> {
			timer.beginBlock("setup portal item configs...");
			try {
				return new DefaultPortalItemConfigSource(project);
			} finally {
				timer.endBlock("setup portal item configs, done");
			}
		};

	/**
	 * Static initializers run in textual order, so this list and its static block run after every
	 * factory field above; declaring them earlier would add nulls. The add order sets the order
	 * callers see: query WFS comes before edit WFS, unlike the field declaration order.
	 */
	private static final List<ProjectResourceFactory> initializers = new ArrayList<>();
	static {
		initializers.add(geoServerInitializer);
		initializers.add(gpServiceInitializer);
		initializers.add(mapViewInitializer);
		initializers.add(queryLayerInitializer);
		initializers.add(editArcgisServiceInitializer);
		initializers.add(uploadImageInitializer);
		initializers.add(editArcgisTableInitializer);
		initializers.add(queryWfsInitializer);
		initializers.add(editWfsInitializer);
		initializers.add(portalItemInitializer);
        initializers.add(portalItemConfigInitializer);
	}

	/**
	 * Returns the mutable static list itself, so any change a caller makes is seen by every later
	 * caller.
	 */
	public static List<ProjectResourceFactory> getInitializers() {
		return initializers;
	}
}
