/*
 * Builds cluster point data for the current user's clustered layers, and separately reports which
 * of those layers may be displayed at the current scale. fillClusterData runs three steps inside
 * one TimedAction. First, groupLayersByService buckets one ClusterQuery per qualifying layer by
 * its REST data source. Second, collectClusterData asks each raw service that is a GroupMapper to
 * evaluate its bucket. Third, buildClusterData turns each non-empty result into a styled
 * Cluster_Points bean and resets the other layers through disableClusterDisplay. getClusterState
 * works on the layers with display rights, independently of this pipeline.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.CLUSTER_DATA_Client;
import com.tormerel.comm.beans.wocomm_cs.CLUSTER_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.Cluster_Layer;
import com.tormerel.comm.beans.wocomm_cs.Cluster_Points;
import com.tormerel.comm.beans.wocomm_cs.GET_CLUSTER_DATA_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.CLUSTERING_Config;
import com.tormerel.core.config.project.CLUSTER_DISPLAY_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.RestService;
import com.tormerel.functions.geoserver.ops.GroupMapper;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.clustering.ClusterPoint;
import com.tormerel.functions.impl.clustering.ClusterPoints;
import com.tormerel.functions.impl.clustering.ClusterQuery;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.measure.ScaleRange;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.log4j.Logger;

public class ClusterDataHandler extends AbstractRequestHandler
{

	/**
	 * Whether debug is enabled on this logger decides if the per-layer progress messages are added
	 * to the timed action.
	 */
	private static final Logger LOG = Logs.GEOSERVER;

	/**
	 * Passed unchanged as the second ClusterQuery constructor argument for every clustered layer.
	 */
	private static final BigInteger TEN_THOUSAND = BigInteger.valueOf(10000);


	/**
	 * Same as {@link #fillClusterData(GET_CLUSTER_DATA_Client, RES_Client)}.
	 */
	public void handleClusterData(GET_CLUSTER_DATA_Client aRequest, RES_Client aResponse)
	{
		fillClusterData(aRequest, aResponse);
	}

	public void fillClusterData(GET_CLUSTER_DATA_Client aRequest, RES_Client aResponse)
	{
		// try-with-resources closes the TimedAction both after the response is set and when any
		// step throws.
		try (TimedAction action = new TimedAction("Handler_ClusterData, processing...", LOG))
		{
			action.addMessage("Getting query descriptions by service...");
			// The step order matters. Grouping decides which layers are queried at all, and only
			// layers returned by the query step can be sent or disabled in the build step.
			Map<MapService<?>, List<LayerResultQuery>> queryDescriptionsByService = groupLayersByService();

			action.addMessage("Getting cluster data...");
			Map<LayerResultQuery, List<ClusterPoint>> queriesWithResults = collectClusterData(
					queryDescriptionsByService, action);

			action.addMessage("Preparing cluster data client...");
			CLUSTER_DATA_Client result = buildClusterData(queriesWithResults, action);
			aResponse.setCLUSTER_DATA(result);
			action.addMessage("Done!");
		}
	}

	private static CLUSTER_DATA_Client buildClusterData(Map<LayerResultQuery, List<ClusterPoint>> queriesWithResults,
			final TimedAction action)
	{
		CLUSTER_DATA_Client result = new CLUSTER_DATA_Client();

		// When no query produced any entry, an empty bean is returned instead of null.
		if (Objects.isVoid(queriesWithResults))
		{
			return result;
		}
		// Read once, so the layer-name strings for the indented messages are only built when debug
		// logging is on.
		final boolean debug = LOG.isDebugEnabled();
		for (LayerResultQuery queryDescription : queriesWithResults.keySet())
		{
			List<ClusterPoint> clusterPoints = queriesWithResults.get(queryDescription);
			// An empty point list switches the layer's clustering off through
			// disableClusterDisplay, and nothing is sent for that layer.
			if (Objects.isVoid(clusterPoints))
			{
				if (debug)
				{
					action.addIndentedMessage(
							"No cluster points; disabling cluster display of layer " + (queryDescription.asQueryable() != null
							? queryDescription.asQueryable().getName()
							: queryDescription.toString()));
				}
				disableClusterDisplay(queryDescription);
				continue;
			}

			// This type check guards the cast below. For a layer that fails it,
			// disableClusterDisplay takes its warning-only branch, because it repeats the same
			// instanceof test.
			boolean validUserConfig = (queryDescription.getUserLayer() instanceof AuthorizableUserLayer);
			if (!validUserConfig)
			{
				if (debug)
				{
					action.addIndentedMessage(
							"No user layer configured in the project; disabling cluster display of layer " + (queryDescription
							.asQueryable() != null ? queryDescription.asQueryable().getName()
							: queryDescription.toString()));
				}
				disableClusterDisplay(queryDescription);
				continue;
			}

			if (debug)
			{
				action.addIndentedMessage("Building cluster points bean for layer " + (queryDescription
						.asQueryable() != null ? queryDescription.asQueryable().getName() : queryDescription.toString()));
			}
			AuthorizableUserLayer userLayer = (AuthorizableUserLayer) queryDescription.getUserLayer();
			// groupLayersByService only queued layers whose clustering config was present. If it
			// is absent here, the exception propagates out of fillClusterData, and no CLUSTER_DATA
			// is set for any layer.
			CLUSTERING_Config clusteringConfig = userLayer.getClustering().orElseThrow(
					() -> ThrowableUtil.create("failed to prepare cluster data due to non-present cluster config"));

			Cluster_Points cp = new Cluster_Points();
			// The jsxid ties these points to the layer identifier the client uses, the same one
			// getClusterState sends in Cluster_Layer.
			cp.setJsxid(LayerDescriptorFactory.LayerIdentifiers.getJsxid(userLayer));
			cp.setData(ClusterPoints.toJson(clusterPoints));

			cp.setHas_Maptip(userLayer.getMaptip().isPresent());

			// Tolerance and activation limit are copied straight from the layer's clustering
			// config, while the visual settings come from its CLUSTER_DISPLAY part.
			cp.setCluster_Tolerance(clusteringConfig.getCluster_Tolerance());
			cp.setCluster_Activate_Limit(clusteringConfig.getCluster_Activate_Limit());

			if (debug)
			{
				action.addIndentedMessage("Applying styles to cluster points bean for layer " + (queryDescription
						.asQueryable() != null ? queryDescription.asQueryable().getName() : queryDescription.toString()));
			}
			applyDisplayStyles(cp, clusteringConfig.getCLUSTER_DISPLAY());

			result.getCLUSTER_POINTS().add(cp);
		}
		return result;
	}

	/**
	 * Copies each display setting from the project config into the bean. Colours go through
	 * convertColor, font and text style are sent through their value() strings, and the text
	 * outline colour is only set when one is configured.
	 */
	private static void applyDisplayStyles(Cluster_Points aCp, CLUSTER_DISPLAY_Config clusterDisplay)
	{
		aCp.setCluster_Animation_Time(clusterDisplay.getCluster_Animation_Time());
		aCp.setCluster_Base_Size(clusterDisplay.getCluster_Base_Size());
		aCp.setCluster_Max_Size(clusterDisplay.getCluster_Max_Size());

		aCp.setCluster_Active_Color(convertColor(clusterDisplay.getCluster_Active_Color()));
		aCp.setCluster_Active_Fillcolor(convertColor(clusterDisplay.getCluster_Active_Fillcolor()));
		aCp.setCluster_Active_Filltransparency(clusterDisplay.getCluster_Active_Filltransparency());
		aCp.setCluster_Active_Transparency(clusterDisplay.getCluster_Active_Transparency());
		aCp.setCluster_Active_Width(clusterDisplay.getCluster_Active_Width());

		aCp.setCluster_Inactive_Color(convertColor(clusterDisplay.getCluster_Inactive_Color()));
		aCp.setCluster_Inactive_Fillcolor(convertColor(clusterDisplay.getCluster_Inactive_Fillcolor()));
		aCp.setCluster_Inactive_Filltransparency(clusterDisplay.getCluster_Inactive_Filltransparency());
		aCp.setCluster_Inactive_Transparency(clusterDisplay.getCluster_Inactive_Transparency());
		aCp.setCluster_Inactive_Width(clusterDisplay.getCluster_Inactive_Width());

		aCp.setCluster_Text_Color(convertColor(clusterDisplay.getCluster_Text_Color()));
		aCp.setCluster_Text_Font(clusterDisplay.getCluster_Text_Font().value());
		aCp.setCluster_Text_Outline_Transparency(clusterDisplay.getCluster_Text_Outline_Transparency());
		if (clusterDisplay.getCluster_Text_Outlinecolor() != null)
		{
			aCp.setCluster_Text_Outlinecolor(convertColor(clusterDisplay.getCluster_Text_Outlinecolor()));
		}
		aCp.setCluster_Text_Size(clusterDisplay.getCluster_Text_Size());
		aCp.setCluster_Text_Style(clusterDisplay.getCluster_Text_Style().value());

		aCp.setFeature_Cluster_Padding(clusterDisplay.getFeature_Cluster_Padding());
		aCp.setFeature_Color(convertColor(clusterDisplay.getFeature_Color()));
		aCp.setFeature_Fillcolor(convertColor(clusterDisplay.getFeature_Fillcolor()));
		aCp.setFeature_Filltransparency(clusterDisplay.getFeature_Filltransparency());
		aCp.setFeature_Remove_Padding(clusterDisplay.getFeature_Remove_Padding());
		aCp.setFeature_Size(clusterDisplay.getFeature_Size());
		aCp.setFeature_Transparency(clusterDisplay.getFeature_Transparency());
		aCp.setFeature_Width(clusterDisplay.getFeature_Width());
	}

	private static String convertColor(String aColor)
	{
		// Parses the configured colour and re-serializes it as RGBA hex, so every colour reaches
		// the client in one format.
		return ColorConverter.toHexRgba(ColorConverter.parse(aColor));
	}

	private static void disableClusterDisplay(LayerResultQuery aQueryDescription)
	{
		// Calling reset() on the user layer is how its cluster display is switched off. A user
		// layer of another type cannot be reset, so only a warning is logged for it.
		if (aQueryDescription.getUserLayer() instanceof AuthorizableUserLayer)
		{
			ThrowableUtil.logWarn(Logs.CONFIG, "disabling cluster display on layer (name: " + aQueryDescription.getUserLayer()
					.getLayerName() + ", because no results were evaluated. see separate cluster init log for more detail.",
					(Throwable) null);
			((AuthorizableUserLayer) aQueryDescription.getUserLayer()).reset();
		}
		else
		{
			ThrowableUtil.logWarn(Logs.CONFIG,
					"unexpected type of user layer (name: " + aQueryDescription.getUserLayer().getLayerName() + ", type: "
					+ aQueryDescription.getUserLayer().getClass()
					+ "), failed to disable cluster display config on that layer", (Throwable) null);
		}
	}

	private static Map<LayerResultQuery, List<ClusterPoint>> collectClusterData(
			Map<MapService<?>, List<LayerResultQuery>> queryDescriptionsByService, TimedAction action)
	{
		Map<LayerResultQuery, List<ClusterPoint>> result = new LinkedHashMap<LayerResultQuery, List<ClusterPoint>>();
		final boolean debug = LOG.isDebugEnabled();
		for (MapService<?> mapService : queryDescriptionsByService.keySet())
		{
			// Each service key is loaded in raw form. Services whose raw form is not a GroupMapper
			// are skipped, so their layers get no entry and are neither sent nor disabled.
			MapServiceLayer rawService = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
			if (rawService instanceof GroupMapper)
			{
				if (debug)
				{
					action.addMessage("Getting cluster data for map service " + rawService.getIdentifier() + "...");
				}
				// groupByKey evaluates all queries of one service in a single call and returns
				// points keyed by query. putAll merges the results service by service in the
				// insertion order of the LinkedHashMap.
				Map<LayerResultQuery, List<ClusterPoint>> mapServiceResults = (Map<LayerResultQuery, List<ClusterPoint>>) ((GroupMapper) rawService).groupByKey(
						queryDescriptionsByService.get(mapService));
				if (debug)
				{
					logClusterCounts(mapServiceResults, action);
				}
				result.putAll(mapServiceResults);
			}
		}
		return result;
	}

	private static void logClusterCounts(Map<LayerResultQuery, List<ClusterPoint>> aScrambled, TimedAction action)
	{
		for (Map.Entry<LayerResultQuery, List<ClusterPoint>> e : aScrambled.entrySet())
		{
			action.addIndentedMessage("Count of cluster points for layer " + e.getKey().asQueryable()
					.getName() + ": " + e.getValue().size());
		}
	}

	private static Map<MapService<?>, List<LayerResultQuery>> groupLayersByService()
	{
		Map<MapService<?>, List<LayerResultQuery>> queryDescriptionsByService = new LinkedHashMap<MapService<?>, List<LayerResultQuery>>();

		// Throws when no user is bound to the session. Only layers the user may select spatially
		// are considered.
		List<AuthorizableUserLayer> layers = SessionUsers.getCurrentOrThrow().getLayersFor(
				EAuthorizableAction.SELECT_SPATIAL);
		for (AuthorizableUserLayer aulayer : layers)
		{
			Optional<CLUSTERING_Config> clusteringConfigOpt = aulayer.getClustering();
			if (!clusteringConfigOpt.isPresent())
			{
				continue;
			}
			// Only layers whose data source is a RestService are clustered, and all others are
			// skipped without a message.
			MapService<?> serviceDesc = aulayer.getDataSource2();
			if (!(serviceDesc instanceof RestService))
			{
				continue;
			}
			RestService service = (RestService) serviceDesc;
			ClusterQuery queryDescription = new ClusterQuery(aulayer, TEN_THOUSAND);
			// Layers whose services are equal map keys share one list in layer order, so a single
			// groupByKey call serves all of them.
			if (!queryDescriptionsByService.containsKey(service))
			{
				queryDescriptionsByService.put(service, new ArrayList<>());
			}
			List<LayerResultQuery> queries = queryDescriptionsByService.get(service);
			queries.add(queryDescription);
		}
		return queryDescriptionsByService;
	}

	public CLUSTER_STATE_Client getClusterState()
	{
		// Returns null when the group project lacks display authorization, and again at the end
		// when no layer has clustering configured, so callers must handle null.
		if (!GroupProjectSession.requireGroupProject().markStarted().hasDisplayAuthorization())
		{
			return null;
		}
		CLUSTER_STATE_Client clusterState = new CLUSTER_STATE_Client();

		List<AuthorizableUserLayer> layers = SessionUsers.getCurrentOrThrow().getLayersFor(
				EAuthorizableAction.DISPLAY);
		UserToc2 content = getUserTocService().getUserToc();

		for (AuthorizableUserLayer aulayer : layers)
		{
			Optional<CLUSTERING_Config> clusteringConfigOpt = aulayer.getClustering();
			if (clusteringConfigOpt.isPresent())
			{
				CLUSTERING_Config clusteringConfig = clusteringConfigOpt.get();
				String layerIdentifier = LayerDescriptorFactory.LayerIdentifiers.getJsxid(aulayer);
				Cluster_Layer layer = new Cluster_Layer();
				layer.setJsxid(layerIdentifier);
				// A layer starts as not displayable. It becomes displayable only when it is
				// visible in the user TOC and the current display scale lies within its scale
				// range.
				layer.setDisplayable(false);
				if (content.isLayerVisible(aulayer.getDataSource2(), aulayer.getServiceLayer()))
				{
					// A clustered, visible layer without a scale range aborts the whole state
					// computation with an exception.
					ScaleRange clusterScales = aulayer.getScaleRange().orElseThrow(() -> ThrowableUtil.create(
							"failed to get cluster-scale-range config even though the layer had a valid clustering-config"));
					if (LayerDescriptorFactory.create(clusterScales)
							.containsScale(PrintDisplayHolder.getDisplay().getCenter().getScale()))
					{
						layer.setDisplayable(true);
					}
				}
				clusterState.getCLUSTER_LAYERS().add(layer);
			}
		}
		return clusterState.getCLUSTER_LAYERS().isEmpty() ? null : clusterState;
	}

	@Override
	public void process(Request aRequest, RES_Client aResponse)
	{
		// Casts the generic request, so any request that is not a GET_CLUSTER_DATA_Client fails
		// with a ClassCastException.
		fillClusterData((GET_CLUSTER_DATA_Client) aRequest, aResponse);
	}

}
