/*
 * Publishes one geoprocessing output parameter to the client, choosing between two paths by
 * whether the returned recordset carries a map image. With a map image, it opens the job's result
 * map service over REST and builds a styled, legend-bearing layer descriptor. It adds that
 * descriptor as a temporary layer on top, makes sure the service is in the user's table of
 * contents, and appends a query layer to the client's geodata. Without a map image, the records
 * are loaded into the session's result store as table data. Failures in either path are rethrown
 * wrapped, with a message naming the path that failed.
 */
package com.tormerel.functions.controller.geoprocessing.output;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Recordset;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.comm.beans.wocomm_cs.COMPLETE_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.Geoprocessing_Geodata;
import com.tormerel.comm.beans.wocomm_cs.Geoprocessing_Recordset;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.gpresult.GpResult;
import com.tormerel.functions.data.gpresult.RecordsLoader;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpFeatureLayer;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.map.GpRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerBuilder;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.map.requests.LayerInfoOperation;
import com.tormerel.functions.geoserver.agsrest.map.requests.LegendLoader;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.geodata.GeoDataPackage;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.geoprocessing.ResultField;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.gui.builders2.QueryLayerBuilder;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The four fields are set once at construction and shared by publish and the table-of-contents and
 * endpoint helpers.
 */
class GeoprocessingResultPublisher {
	private final GpServiceApi<?> mapService;
	private final ServiceInfo<?> layer;
	private final IProjectContextRest projectContext;
	private final UserToc2 userToc;
	
	GeoprocessingResultPublisher(GpServiceApi<?> mapService, ServiceInfo<?> layer, IProjectContextRest projectContext, UserToc2 userToc) {
		this.mapService = mapService;
		this.layer = layer;
		this.projectContext = projectContext;
		this.userToc = userToc;
	}

	void publish(ResultField resultField, Type_Gp_Value_Recordset recordSet, Optional<String> requestedResultName,
			GEOPROCESSING_Client oClientGEOPROCESSING_Client) {
		// A non-null map image selects the map service path; otherwise the recordset is treated as
		// plain table data.
		if (recordSet.getMapImage() != null) {
			try {
				// The result service URL is the GP service URL plus "/jobs/" plus the field alias,
				// so alias "out1" yields "<serviceUrl>/jobs/out1".
				String serviceName = mapService.getServiceUrl() + "/jobs/" + resultField.getAlias();
				GpRestService serviceAddress = new GpRestService(mapService.getJobId(), serviceName, layer.optCredentials());
				MapServiceRest serviceQueries = DefaultServiceFactory.INSTANCE.createMapService(serviceAddress);
				// Checked before any layer lookup; the exception thrown here is caught below and
				// wrapped with the map service message.
				if (serviceQueries.getConnectionStatus().isAvailable() == false) {
					throw ThrowableUtil.create("Unable to process GP feature record set as layer, output map service not available");
				}
				// The field's name, not its alias, selects the output parameter whose name then
				// locates the layer in the result service.
				GpParameter2 layerRef = mapService.getOutputMap().get(resultField.getName());
				// The cast requires an AResourceLayer; any other layer type raises
				// ClassCastException, which the catch below wraps.
				AResourceLayer serviceLayer = (AResourceLayer) serviceQueries.getLayer(layerRef.getName());
				Type_Layer_Info_Syn layerInfo = new Type_Layer_Info_Syn();
				layerInfo.setSyn_Id(serviceLayer.getIdentifier());
				// With title "Result", field "Buffer" and identifier "0", the name becomes
				// "Result//Buffer" and the id "Result_0".
				layerInfo.setName(serviceQueries.getTitle() + "//" + resultField.getName());
				layerInfo.setId(serviceQueries.getTitle() + "_" + serviceLayer.getIdentifier());
				Type_Dynamic_Layer_Syn dynamicLayer = new Type_Dynamic_Layer_Syn();
				dynamicLayer.setSyn_Id(layerInfo.getSyn_Id());
				// The layer identifier must parse as an int; a non-numeric identifier throws
				// NumberFormatException, caught and wrapped below.
				dynamicLayer.setId(Integer.parseInt(serviceLayer.getIdentifier()));
				// The same one-element list feeds both style creation and the descriptor, so both
				// describe the same dynamic layer.
				List<Type_Dynamic_Layer_Syn> dynamicLayers = Arrays.asList(dynamicLayer);
				Map legends = LegendLoader.create(serviceQueries).getLegendsById();
				LayerBuilder<?> builder = new LayerBuilder<>();
				List thematicLayers = builder.createStyles(layerInfo.getSyn_Id(),
						dynamicLayers, legends, new ArrayList<>());
				
				// Resolved before the package is built so the package uses the service object
				// already in the table of contents when one exists.
				GpRestService jGeoServer = resolveOutputService(serviceAddress);

				String requestedResultNam = new ResultNameResolver(layerRef, requestedResultName).resolveName();
				
				GeoDataPackage geoDataPackage = GeoDataPackage.newGeoprocessing(jGeoServer, requestedResultNam);
				Layer_Mapserver layerToc = buildMapserverLayer(serviceQueries, serviceLayer);

				LayerDescriptor layerDescriptor = new LayerDescriptor<>(layerInfo,
						geoDataPackage.getGeoServer(), requestedResultNam);
				layerDescriptor.setThematicLayers(thematicLayers);
				layerDescriptor.setDynamicLayers(dynamicLayers);
				layerDescriptor.setLegends(legends);
				// Legend renderer and alias both come from the package, tying the descriptor to
				// the resolved output service and name.
				layerDescriptor.setLegendRenderer(geoDataPackage.getLayerPlacement());
				layerDescriptor.setAlias(geoDataPackage.getPackageName());

				GpFeatureLayer gpFeatureLayer = new GpFeatureLayer(layerDescriptor, layerToc);
				// The layer is added on top of the current temporary layers under the resolved
				// service.
				TemporaryLayers.current().addLayer(jGeoServer, gpFeatureLayer, LayerPlacement.TOP);

				Geoprocessing_Geodata oGeodata = oClientGEOPROCESSING_Client.getGEOPROCESSING_GEODATA();
				// Runs after the layer is registered, because the query layer is built from the
				// registered layer's identifier and name.
				addGeodata(oGeodata, serviceQueries, gpFeatureLayer);
			} catch (Exception e) {
				throw ThrowableUtil.wrap("Unable to process GP result with output map service", e);
			}
		} else {
			try {
				// The client receives this newly created recordset object, while the records
				// themselves are loaded into the session result store below.
				Geoprocessing_Recordset oClientRecords = new Geoprocessing_Recordset();
				GpResult toc = GpResult.getOrCreateSessionResult();
				// An absent requested name is passed on as null.
				String requestedResultNam = requestedResultName.orElseGet(() -> null);
				RecordsLoader recordsSynService = new RecordsLoader(toc);
				recordsSynService.load(layer, recordSet, requestedResultNam);
				oClientGEOPROCESSING_Client.setGEOPROCESSING_RECORDSET(oClientRecords);
			} catch (Exception e) {
				throw ThrowableUtil.wrap("Unable to process GP feature record set as table data", e);
			}
		}
	}


	
	/**
	 * Returns the description of an existing table-of-contents node equal to the address, so
	 * repeated publishes of one service reuse a single entry. Otherwise it adds the service and,
	 * only for the corejs GUI, registers it as an endpoint, then returns the given address.
	 */
	private GpRestService resolveOutputService(GpRestService serviceAddress) {
		Optional<UserTocMapServiceRootNode> node = findTocNode(userToc, serviceAddress);
		if (node.isPresent()) {
			return (GpRestService) node.get().getDescription();
		} else {
			userToc.addMapService(serviceAddress);
			GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
			if (guiResolver.isCorejs()) {
				registerEndpoint(serviceAddress);
			}
			return serviceAddress;
		}
	}
	
	/**
	 * The group project is marked started to obtain its map context, whose spatial reference is
	 * registered with the endpoint for the current session user.
	 */
	private void registerEndpoint(GpRestService serviceAddress) {
		Project project = GroupProjectSession.requireGroupProject().markStarted();
		projectContext.getEndpointRegistry().registerAsEndpointLocalUser(SessionUsers.getCurrent(), serviceAddress, project.getMapContext().getSpatialReference());
	}
	
	/**
	 * Scans every group and each of its root nodes in order, comparing node descriptions by
	 * equals; the first match wins, and an empty Optional means the service is not yet listed.
	 */
	private static Optional<UserTocMapServiceRootNode> findTocNode(UserToc2 userToc2, GpRestService outputAddress) {
		for (UserTocGroupNode<?, ?> group : userToc2.getGroups()) {
			for (UserTocMapServiceRootNode node : group.getRootNodes()) {
				Object toc = node.getDescription();
				if (toc.equals(outputAddress)) {
					return Optional.of(node);
				}
			}
		}
		return Optional.empty();
	}

	/**
	 * The layer info request must execute before getLayer is read, since the result is only
	 * available after execution.
	 */
	private static Layer_Mapserver buildMapserverLayer(MapServiceRest serviceQueries,
			AResourceLayer<ServiceVariantF> serviceLayer) {
		LayerInfoOperation operation = new LayerInfoOperation(serviceQueries, serviceLayer.getIdentifier());
		operation.execute();
		return operation.getLayer();
	}

	/**
	 * COMPLETE_GEODATA is created only when absent, so the extent is computed once per geodata and
	 * later publishes keep the first extent. An UncheckedException while computing it is only
	 * logged, leaving no extent while the query layer is still appended; other exception types
	 * propagate.
	 */
	private static void addGeodata(Geoprocessing_Geodata oGeodata, MapServiceRest serviceQueries, GpFeatureLayer gpFeatureLayer) {
		COMPLETE_GEODATA_Client oGeodataClientCOMPLETE_GEODATA = oGeodata.getCOMPLETE_GEODATA();
		if (oGeodataClientCOMPLETE_GEODATA == null) {
			oGeodataClientCOMPLETE_GEODATA = new COMPLETE_GEODATA_Client();
			oGeodata.setCOMPLETE_GEODATA(oGeodataClientCOMPLETE_GEODATA);

			try {
				ISpatialReference serviceReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
				GeometryOperations<?> synProxyFactory = MapServiceGroup.fromCurrentSession().getLayerQueries();
				// A service without full extent information throws here, which the catch turns
				// into a logged warning.
				EnvelopeSyn extent = serviceQueries.getFullExtent().orElseThrow(() -> 
						ThrowableUtil.create("Output-MapService does not provide fullExtent information"));
				extent = projectExtent(extent, serviceReference, synProxyFactory);
				QueryLayerBuilder.applyExtent(oGeodataClientCOMPLETE_GEODATA, extent);
			} catch (UncheckedException e2) {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "Failed to determine extent of output MapService", e2);
			}
		}

		// Each publish appends one more query layer, so several results accumulate in the same
		// geodata.
		List queryLayers = oGeodataClientCOMPLETE_GEODATA.getQUERYLAYER_GEODATAS();
		queryLayers.add(QueryLayerBuilder.buildQueryLayer(gpFeatureLayer.getIdentifier(), gpFeatureLayer.getName()));
	}

	/**
	 * Returns the extent unchanged when its reference is compatible with the target. Otherwise it
	 * turns the envelope into a polygon, reprojects it, and returns the envelope of the pair's
	 * right element. A null pair throws.
	 */
	private static EnvelopeSyn projectExtent(EnvelopeSyn extent, ISpatialReference outReference,
			GeometryOperations<?> synProxyFactory) {
		if (SpatialReferenceRegistry.isCompatible(outReference, extent.getSpatialReference())) {
			return extent;
		}
		Pair oFilterTransformation = synProxyFactory
				.reprojectPair(PointCollPolygon.fromEnvelope(extent), outReference);
		if (oFilterTransformation != null) {
			return ((IPointCollPolygon) oFilterTransformation.getRight()).getEnvelope();
		}
		throw ThrowableUtil.create("Failed to project extent");
	}
	
}
