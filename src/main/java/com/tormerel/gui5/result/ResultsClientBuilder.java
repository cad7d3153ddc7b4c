/*
 * Converts one AbstractSelectionLayer into the RESULTS_Client sent to the GUI, reading the layer's
 * query definition, its layer or geolocator config, project-wide config and the current session
 * (group project, request status, mobile or desktop GUI). withQuery must be called before build;
 * without a layer, build returns an empty client. build runs a fixed sequence of private setters,
 * each writing its own group of client fields. It hands two steps to the AbstractResultsBuilder
 * given to the constructor, reached through getTarget(): fillResults partway through and
 * fillQueryConfig as the very last step.
 */
package com.tormerel.gui5.result;

import com.tormerel.comm.beans.wocomm_cs.COORD_EXTAPPS_Client;
import com.tormerel.comm.beans.wocomm_cs.COORD_EXTAPP_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.TRACKVIEW_DATA_Client;
import com.tormerel.comm.beans.wocomm_cs.Trackview_Type_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.MOBILE_Config;
import com.tormerel.core.config.project.MOBILE_LAYER_LEVEL_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RELATE_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.functions.data.gpresult.GpResult;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.DelimitedLists;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.layer.DynamicFeatureLayer;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.bing.display.FeatureTypeDescription;
import com.tormerel.functions.geoserver.locator.source.GeolocatorService;
import com.tormerel.functions.impl.editing.configlayer.ConfigLayerMapper;
import com.tormerel.functions.impl.editing.multiedit.MultiEditMapper;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp4.ParameterizedExternalApp;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.trackview.TrackViewRegistry;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.gui.builders2.CentroidBuilder;
import com.tormerel.gui.builders2.EpaperReportBuilder;
import com.tormerel.gui.builders2.ExternalAppBuilder;
import com.tormerel.gui.builders2.ExtractReportBuilder;
import com.tormerel.gui.builders2.PrintReportsBuilder;
import com.tormerel.gui.builders2.RecordBuilder;
import com.tormerel.gui.builders2.SpatialAnalysisToolsBuilder;

import java.util.Optional;

/**
 * Build RESULTS_Client from {@link AbstractSelectionLayer}.
 *
 */
class ResultsClientBuilder extends Holder<AbstractResultsBuilder> {

	/**
	 * The selection being converted; it stays null until withQuery is called, and build reads it
	 * in nearly every step.
	 */
	private AbstractSelectionLayer layer;

	protected ResultsClientBuilder(AbstractResultsBuilder result) {
		super(result);
	}

	/**
	 * Stores the layer and returns this builder so build can be chained; a second call replaces
	 * the earlier layer.
	 */
	ResultsClientBuilder withQuery(AbstractSelectionLayer layer) {
		this.layer = layer;
		return this;
	}

	/**
	 * Build result client.
	 */
	public RESULTS_Client build() {
		// Every step below dereferences the layer, so a missing layer yields a bare client instead
		// of a NullPointerException.
		if (layer == null) {
			return new RESULTS_Client();
		}

		RESULTS_Client result = new RESULTS_Client();

		// The flag only checks that a raster catalog object exists on the definition, not what it
		// contains.
		result.setIs_Raster_Catalog(layer.getDefinition().getRasterCatalog() != null);

		setOidChanges(result);
		applyEditingDefaults(result);

		// Only mobile GUIs get the config layer mapping; desktop results leave those fields unset.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
			ConfigLayerMapper.mapConfigLayer(layer, result);
		}

		setAutoHitExtApp(result);
		result.setEXTAPPS(ExternalAppBuilder.buildExternalApps(layer.getDefinition()));
		result.setQUERYRESULTS(RecordBuilder.buildQueryResults(layer.getDefinition()));
		result.setRESULT_RELATES(RecordBuilder.buildResultRelates(layer.getDefinition()));
		result.setRECORD_CENTROIDS(CentroidBuilder.buildCentroids(layer));

		// Print, neighbour, spatial analysis, e-paper and extract report fields are filled only
		// when the layer has a service; otherwise they stay unset. A missing neighbour list is
		// stored as null.
		if (layer.getService() != null) {
			result.setPRINT_REPORTS(PrintReportsBuilder.buildPrintReports(layer.getDefinition()));
			result.setNEIGHBOUR_LAYERS(RecordBuilder.getNeighbourLayers(layer.getDefinition()).orElse(null));
			SpatialAnalysisToolsBuilder.findSpatialTools(layer.getDefinition())
					.ifPresent(result::setSPATIAL_ANALYSIS_TOOLS);

			// E-paper reports are fetched through the map service API, so they are only looked up
			// for AbstractMapService instances.
			if (layer.getService() instanceof AbstractMapService) {
				result.setEPAPER_REPORTS(
						EpaperReportBuilder.fetchEpaperReports((AbstractMapService) layer.getService(), layer.getLayerInfo()));
			}

			result.setEXTRACT_REPORTS(ExtractReportBuilder.buildExtractReports(layer.getDefinition()));
		}

		// Reused below as the recordset name and in the display_with_result_only warning of
		// resolveRepmodelId.
		String name = layer.getDefinition().getName();
		GroupProject gp = GroupProjectSession.requireGroupProject();
		// With a layer config, the map view id and the mobile single-hit flag come from it.
		// Without one, a feature type takes dynamic selection from the project default. A
		// geolocator takes it from its own config, which may also supply the map view. Any other
		// geo source leaves Has_Dynamic_Selection unset.
		if (null != layer.getLayerConfig()) {
			resolveRepmodelId(layer.getLayerConfig(), gp, name).ifPresent(result::setId_Repmodel);
			resolveSingleHitShowMap(layer.getLayerConfig(), gp).ifPresent(result::setSingle_Hit_Show_Map);
			result.setHas_Dynamic_Selection(GroupProject.hasDynamicSelection(layer.getLayerConfig()));
		} else {
			// no layerconfig means either featuretype or locator
			if (layer.getGeoSource() instanceof FeatureTypeDescription) {
				result.setHas_Dynamic_Selection(gp.getProject().isDynamicSelectionEnabled());
			} else if (layer.getGeoSource() instanceof GeolocatorService) {
				GEOLOCATOR_Config geoConfig = (GEOLOCATOR_Config) layer.getConfig();
				result.setHas_Dynamic_Selection(GroupProject.hasDynamicSelection(geoConfig));
				resolveGeolocatorRepmodelId(geoConfig, gp).ifPresent(result::setId_Repmodel);
			}
		}
		// Runs after resolveSingleHitShowMap and writes Single_Hit_Show_Map again for mobile GUIs,
		// this time also when the layer config is null, in which case the project mobile config
		// decides.
		setSingleHitShowMap(layer.getLayerConfig(), result, gp);
		setObjectAssignment(result);
		setTrackviewData(result);

		// Coordinate-based external apps are offered only when an identify request found no
		// records, so the user can still act on the clicked point.
		if (!layer.hasRecords()) {
			Request request = StatusTracker.getInstanceFromSession().getRequest();
			if (request != null && request.getSubaction() == Subaction_List.GET___RESULTS___IDENTIFY) {
				buildCoordExtApps(request).ifPresent(result::setCOORD_EXTAPPS);
			}
		}

		// ---- apply output config
		applyResultConfig(result);
		setShowNullValues(result);
		setHasAttachments(result);

		// set recordset id
		result.setRecordset_Id(this.layer.getKeyString());
		result.setService_Id(this.layer.getServiceId());

		setPersistable(result);
		setRelateFlags(result);

		// A recordset counts as base exactly when the layer reports it is editable.
		result.setIs_Base(this.layer.isEditable());

		// configure query result
		final QUERYRESULT_Config queryResultCfg = getQueryResultConfig();

		// set flags
		setExportFlags(queryResultCfg, result);
		result.setProvide_Stat_Func(queryResultCfg.isProvide_Stat_Func());
		result.setMinimize_Result(queryResultCfg.isMinimize());
		result.setUse_For_Routing(queryResultCfg.isUse_For_Routing());
		result.setShow_Relates_As_Columns(queryResultCfg.isShow_Relates_As_Columns());
		result.setShow_Filter_Control(layer.getDefinition().isShowFilterControl());
		result.setRecordset_Name(name);

		setLayerFlags(result);
		setScale(result);

		setNeedsTocUpdate(result);

		// Parsed with Integer.valueOf, so a non-numeric configured row count throws
		// NumberFormatException and aborts the whole build.
		String rowCountString = queryResultCfg.getSearchresult_Rowcount();
		if (null != rowCountString) {
			result.setSearchresult_Rowcount(Integer.valueOf(rowCountString));
		}

		// An empty result that still has pending map updates tells the client to refresh the map
		// explicitly, because no records will trigger it.
		if (!layer.hasRecords()) {
			if (!layer.getPendingMapUpdates().isEmpty()) {
				result.setExplicit_Map_Update(true);
			}
		}

		// The target builder applies the query config after every other field has been set.
		applyQueryConfig(queryResultCfg, result);
		return result;
	}

	/**
	 * With a geo source, its spatial flag sets both Is_Layer and Can_Visualize to the same value;
	 * without one, the definition decides each flag separately.
	 */
	private void setLayerFlags(RESULTS_Client result) {
		// set identification of spatial layer
		if (layer.getGeoSource() != null) {
			if (!layer.getGeoSource().isSpatial()) {
				result.setIs_Layer(false);
				result.setCan_Visualize(false);
			} else {
				result.setIs_Layer(true);
				result.setCan_Visualize(true);
			}
		} else {
			result.setIs_Layer(layer.getDefinition().isLayer());
			result.setCan_Visualize(layer.getDefinition().canVisualize());
		}
	}

	private QUERYRESULT_Config getQueryResultConfig() {
		// Falls back to a default-constructed config so callers never need a null check.
		QUERYRESULT_Config queryResultCfg = layer.getDefinition().getQueryResultConfig();

		if (queryResultCfg == null) {
			queryResultCfg = new QUERYRESULT_Config();
		}

		return queryResultCfg;
	}

	private void setScale(RESULTS_Client result) {
		GroupProject gp = GroupProjectSession.requireGroupProject();
		// The scale is resolved by the project for this layer's config and copied unchanged to the
		// client.
		int scale = gp.getProject().getScale(layer.getLayerConfig());
		result.setScale(scale);
	}

	private void applyResultConfig(RESULTS_Client result) {
		getTarget().fillResults(layer, result);
	}

	private void applyQueryConfig(QUERYRESULT_Config queryResultCfg, RESULTS_Client result) {
		getTarget().fillQueryConfig(queryResultCfg, result);
	}
	
	
	private void applyEditingDefaults(RESULTS_Client result) {
		// Each mapper reads the layer and writes its own editing fields: multi-edit, create
		// container, edit layer, delete container.
		MultiEditMapper.mapMultiEdit(layer, result);
		MultiEditMapper.mapCreateContainer(layer, result);
		MultiEditMapper.mapEditLayer(layer, result);
		MultiEditMapper.mapDeleteContainer(layer, result);
	}

	@SuppressWarnings("javadoc")
	private Optional<COORD_EXTAPPS_Client> buildCoordExtApps(Request request) {
		// Both stay null until the first app that uses coordinates is found; returning
		// Optional.ofNullable then gives empty when no app needs coordinates.
		COORD_EXTAPPS_Client coordExtApps = null;
		ICoordinate<Double> geoCoord = null;

		AbstractQueryResult queryResult = layer.getDefinition();
		// The first coordinate-using app creates the container and parses the request's selection
		// geometry in the session map spatial reference; later apps reuse that coordinate. The
		// casts expect a GET_RESULTS_Client request, a single-point geometry and a
		// ParameterizedExternalApp.
		for (ExternalAppBase extAppBase : queryResult.getResultFields()) {
			try {
				if (extAppBase.usesCoordinates()) {
					if (coordExtApps == null) {
						ISpatialReference spatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
						coordExtApps = new COORD_EXTAPPS_Client();

						GET_RESULTS_Client resultsRequest = (GET_RESULTS_Client) request;
						IPointColl geom = PointColl.parseCommGeometry(
								resultsRequest.getSELECTION().getGEOMETRY(),
								spatialReference,
								RequestContext.getInstance());
						geoCoord = ((IPointCollSinglepoint) geom).getCoordinate();
					}
					COORD_EXTAPP_Client coordExtApp = buildCoordExtApp((ParameterizedExternalApp) extAppBase, geoCoord);
					coordExtApps.getCOORD_EXTAPPS().add(coordExtApp);
				}
			} catch (Exception e) {
				// A failure, including a failed cast, is logged for this app only and the loop
				// moves on to the next result field.
				ThrowableUtil.wrap("Failed to attach the external link " + extAppBase.getIdentifier() + " to the client result", e).log();
			}
		}
		return Optional.ofNullable(coordExtApps);
	}

	@SuppressWarnings("javadoc")
	private static COORD_EXTAPP_Client buildCoordExtApp(ParameterizedExternalApp extApp, ICoordinate<Double> coords) {
		// Appends the clicked point to the app URL. For example, x 7.5 and y 47.1 add xorig=7.5
		// and yorig=47.1, formatted with String.valueOf of each Double.
		final Url url = extApp.createUrlResult();
		url.addParameter("xorig", String.valueOf(coords.getX()));
		url.addParameter("yorig", String.valueOf(coords.getY()));

		final COORD_EXTAPP_Client coordExtApp = new COORD_EXTAPP_Client();
		coordExtApp.setCoordinates_Url(url.getFullUrl());
		coordExtApp.setEXTERNALAPP(ExternalAppBuilder.buildExternalApp(extApp));
		return coordExtApp;
	}

	/**
	 * Finds map view to open on single hit (if configured and
	 * available). Returns "Optional.empty()" if none could be resolved.
	 */
	private static Optional<String> resolveRepmodelId(LAYER_Config layerConfig, GroupProject gp, String layerName) {
		Optional<String> repmodelId = Optional.empty();

		// Without a map view agent for the project, no map view id can be resolved.
		Optional<MapViewAgent> mapViewAgent = MapViewAgents.forProject(gp);

		// An id is returned only when the layer references a map view, the agent finds it for this
		// session, and display_with_result_only is off. A view hidden by user management is logged
		// at debug level. With display_with_result_only set, a config warning is logged and the
		// result stays empty.
		if (layerConfig.getRef_Repmodel() != null && mapViewAgent.isPresent()) {
			// check if the representation model is visible for the current session
			REPMODEL_Config repModelCfg = (REPMODEL_Config) layerConfig.getRef_Repmodel();
			if (!mapViewAgent.get().findByConfig(repModelCfg).isPresent()) {
				logRepmodelRestriction(repModelCfg);
			} else {
				if (!layerConfig.isDisplay_With_Result_Only()) {
					repmodelId = Optional.of(String.valueOf(repModelCfg.getId_Repmodel()));
				} else {
					ThrowableUtil.logWarn(Logs.CONFIG,
							"Map View with external ID \"" + repModelCfg.getExtcallid()
							+ "\" is ignored because display_with_result_only is set to \"true\" for query \"" + layerName
							+ "\" and overrides the Map View setting",
							null);
				}
			}
		}
		return repmodelId;
	}

	/**
	 * Same lookup as resolveRepmodelId, but geolocators have no display_with_result_only setting,
	 * so a visible map view is always returned.
	 */
	private static Optional<String> resolveGeolocatorRepmodelId(GEOLOCATOR_Config gcfg, GroupProject gp) {
		Optional<String> repmodelId = Optional.empty();

		Optional<MapViewAgent> mapViewAgent = MapViewAgents.forProject(gp);

		if (gcfg.getRef_Repmodel() != null && mapViewAgent.isPresent()) {
			REPMODEL_Config repModelCfg = (REPMODEL_Config) gcfg.getRef_Repmodel();
			if (!mapViewAgent.get().findByConfig(repModelCfg).isPresent()) {
				logRepmodelRestriction(repModelCfg);
			} else {
				repmodelId = Optional.of(String.valueOf(repModelCfg.getId_Repmodel()));
			}
		}
		return repmodelId;
	}

	private static void logRepmodelRestriction(REPMODEL_Config repModelCfg) {
		// The message is only built when debug logging is on, which avoids the user group lookup
		// otherwise.
		if (Logs.AUTHORIZATION.isDebugEnabled()) {
			Logs.AUTHORIZATION.debug("Due to User Management restrictions for user group '"
					+ UserGroupSession.currentUserGroup().toString()
					+ "' the configured representation model (map view) '"
					+ repModelCfg.getExtcallid() + "' can't be used. "
					+ "The current representation model is used instead.");
		}
	}

	private void setRelateFlags(RESULTS_Client result) {
		// The count starts at every data field. If a LAYER_Config turns use_ShowRelates off,
		// relationship layers are subtracted and skipped. Each remaining relate overwrites the
		// browser flag and name, so after the loop they hold the last one. For example, three
		// fields with two relationship layers and use_ShowRelates off give count 1, Has_Relate
		// true and the third relate's name.
		int count = layer.getDefinition().getDataFields().size();
		boolean showRelatesFromLayerConfig = true;
		if (layer.getConfig() instanceof LAYER_Config) {
			showRelatesFromLayerConfig = ((LAYER_Config) layer.getConfig()).isUse_ShowRelates();
		}
		for (RelateSource relate : layer.getDefinition().getDataFields()) {
			if (!showRelatesFromLayerConfig) {
				if (relate instanceof RelationshipLayer) {
					count--;
					continue;
				}
			}
			result.setShow_Relatebrowser(relate.isRelatedToQuery());
			result.setRelate_Name(relate.getRelateName());
		}
		result.setHas_Relate(count > 0);
		// With zero or several visible relates there is no single relate to show, so the browser
		// flag and name are cleared.
		if (count != 1) { // if there is not ONE relate - disable shown there
			result.setShow_Relatebrowser(false);
			result.setRelate_Name(null);
		}

		// open relates by default: set auto_open_relate_id
		GroupProject gp = GroupProjectSession.requireGroupProject();
		// Looked up by the layer's query config id in the project, which is separate from the
		// definition's config used in build.
		QUERYRESULT_Config queryResultConfig = gp.getProject().findConfig(QUERYRESULT_Config.class,
				layer.getQueryConfigId());
		if (queryResultConfig != null) {
			RELATE_Config defaultRelateConfig = (RELATE_Config) queryResultConfig.getRef_Relate();
			if (defaultRelateConfig != null) {
				// open configured relate as default
				result.setAuto_Open_Relate_Id(defaultRelateConfig.getId_Relate().toString());
			}
		}
	}

	private void setAutoHitExtApp(RESULTS_Client result) {
		// set autohit function here
		GroupProject gp = GroupProjectSession.requireGroupProject();
		// The project picks the autohit app for this definition; the field is set only when the
		// builder returns an app.
		ExternalAppBuilder.buildAutohit(gp.getAutohit(layer.getDefinition()), layer)
				.ifPresent(result::setAUTOHIT_EXTAPP);
	}

	private void setObjectAssignment(RESULTS_Client result) {
		result.setOBJECT_ASSIGNMENT(MultiEditMapper.toAssignment(layer));
	}

	private void setOidChanges(RESULTS_Client client) {
		// Each key list is joined into one delimited string; a null list leaves its field unset.
		if (layer.getAddedKeys() != null) {
			client.setOids_Added(DelimitedLists.join(layer.getAddedKeys()));
		}
		if (layer.getRemovedKeys() != null) {
			client.setOids_Removed(DelimitedLists.join(layer.getRemovedKeys()));
		}
	}
	
	private static void setSingleHitShowMap(final LAYER_Config layerConfig, final RESULTS_Client result, GroupProject gp) {
		// True only for a mobile GUI, the same case in which resolveSingleHitShowMap fills the
		// flag.
		if (!Boolean.FALSE.equals(InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile())) {
			result.setSingle_Hit_Show_Map(isSingleHitShowMap(layerConfig, gp));
		}
	}

	private static Optional<Boolean> resolveSingleHitShowMap(final LAYER_Config layerConfig, GroupProject gp) {
		// this property is needed for mobile client only
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
			return Optional.of(isSingleHitShowMap(layerConfig, gp));
		} else {
			return Optional.empty();
		}
	}

	private static boolean isSingleHitShowMap(final LAYER_Config layerConfig, GroupProject gp) {

		MOBILE_LAYER_LEVEL_Config layerLevelConfig = null;
		if (layerConfig != null) {
			layerLevelConfig = layerConfig.getMOBILE_LAYER_LEVEL();
		}

		boolean mapShownLayerLevel = layerLevelConfig != null && layerLevelConfig.isSingle_Hit_Show_Map();
		if (mapShownLayerLevel) {
			return true;
		}

		MOBILE_Config mobileConfig = gp.getProject().findConfig(MOBILE_Config.class);
		boolean mapShownProject = mobileConfig != null && mobileConfig.isSingle_Hit_Show_Map();
		return mapShownProject;
	}

	private void setTrackviewData(final RESULTS_Client result) {

		if (this.layer.getLayerConfig() != null) {

			final LAYERID_MAPPING_Config layeridMappingConfig = (LAYERID_MAPPING_Config) this.layer.getLayerConfig()
					.getRef_Layerid_Mapping();
			// Expects the layer config to reference a layer id mapping; its id keys the track view
			// registration and lookups.
			StringIdentifier layerId = Identifiers.ofNativeLayer(layeridMappingConfig.getId_Layerid_Mapping());
			TrackViewRegistry reg = GroupProjectSession.requireGroupProject().getProject().getTrackViewRegistry();
			boolean trackViewRegistryAvailable = reg != null && reg.getError() == null;

			if (this.layer.getLayerConfig().getTRACKVIEW_ASSET() != null) {
				// A disabled asset sends no track view data at all, so the resolver checks below
				// are skipped.
				if (this.layer.getLayerConfig().getTRACKVIEW_ASSET().isDisabled()) {
					// yet disabled
					return;
				}

				if (trackViewRegistryAvailable) {
					// Registers the layer's data table, cast to SpatialLayer, with the configured
					// pitch before telling the client to use the asset view.
					reg.registerTrackView(
							this.layer.getService(),
							layerId,
							(SpatialLayer) this.layer.getDefinition().getDataTable(),
							this.layer.getLayerConfig().getTRACKVIEW_ASSET().getPitch());

					// set the data needed by the client
					TRACKVIEW_DATA_Client data = new TRACKVIEW_DATA_Client();
					data.setLayerid(layerId.toString());
					data.setTrackview_Type(Trackview_Type_List.ASSET);
					result.setTRACKVIEW_DATA(data);

				} else {
					final String reason = "no valid trackview (panorama images) config retrievable from the project, please check logfile for associated errors";
					final Throwable cause = reg == null ? null : reg.getError();
					// Disabling the asset config means later builds for this layer return early at
					// the isDisabled check instead of retrying the broken registry.
					this.layer.getLayerConfig().getTRACKVIEW_ASSET().disable(reason, cause, null);
				}
			} else if (trackViewRegistryAvailable && reg.isCoordinateResolver(layerId)) {
				TRACKVIEW_DATA_Client data = new TRACKVIEW_DATA_Client();
				data.setLayerid(layerId.toString());
				data.setTrackview_Type(Trackview_Type_List.TRACKVIEW___CURRENT);
				result.setTRACKVIEW_DATA(data);
			} else if (trackViewRegistryAvailable && reg.isVideoResolver(layerId)) {
				TRACKVIEW_DATA_Client data = new TRACKVIEW_DATA_Client();
				data.setLayerid(layerId.toString());
				data.setTrackview_Type(Trackview_Type_List.VIDEO___CURRENT);
				// Video track views also send the layer's points as a full coordinate string
				// together with their comm geometry type; without points, only the type and layer
				// id are sent.
				IPointColl geom = this.layer.getPoints();
				if (geom != null) {
					String geomString = geom.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full());
					data.setGeometry(geomString);
					data.setGeometry_Type(geom.getPointCollType().getCommType());
				}
				result.setTRACKVIEW_DATA(data);
			}
		}
	}

	private static void setExportFlags(final QUERYRESULT_Config config, final RESULTS_Client result) {
		// Both export flags are copied directly from the query result config, which may be the
		// default one.
		result.setProvide_Csv_Export(config.isProvide_Csv_Export());
		result.setProvide_Xlsx_Export(config.isProvide_Xlsx_Export());
	}

	private void setShowNullValues(final RESULTS_Client result) {
		// The layer config setting takes precedence; otherwise the layer's own value is used.
		if (this.layer.getLayerConfig() != null) {
			result.setShow_Null_Values(this.layer.getLayerConfig().isShow_Null_Values());
		} else {
			result.setShow_Null_Values(this.layer.isShowNullValues());
		}
	}

	/**
	 * {@link GpResult}s and {@link DynamicFeatureLayer}s are not persistable.
	 */
	private void setPersistable(final RESULTS_Client result) {
		final DataTable dataTable = this.layer.getDefinition().getDataTable();
		if ((dataTable instanceof GpResult)
				|| dataTable instanceof DynamicFeatureLayer) {
			result.setIs_Persistable(false);
			return;
		}
		// A key string containing the relate key type marks a relate recordset, which cannot be
		// persisted either.
		if (this.layer.getKeyString().contains(KeyType.RELATE.toString())) {
			result.setIs_Persistable(false);
			return;
		}
		// Records keyed by a generated primary column are not persisted; the instanceof checks
		// above run first so this call only reaches ordinary tables.
		if (dataTable.getPrimaryColumn().isGenerated()) {
			result.setIs_Persistable(false);
			return;
		}
		result.setIs_Persistable(true);
	}

	private void setHasAttachments(final RESULTS_Client result) {
		result.setHasAttachments(this.layer.hasAttachments());
	}

	private void setNeedsTocUpdate(RESULTS_Client result) {
		LAYER_Config mapLayer = this.layer.getLayerConfig();
		// Without a layer config the field stays unset. Otherwise the display_with_result_only
		// flag, which also suppresses the map view id in resolveRepmodelId, decides whether the
		// table of contents must refresh.
		if (mapLayer == null) {
			return;
		}
		result.setNeeds_Toc_Update(mapLayer.isDisplay_With_Result_Only());
	}
}
