/*
 * Answers net trace flag requests: depending on the subaction it places a start or barrier flag at
 * a clicked point, or clears all flags of a network definition. Both paths first look up the net
 * trace service for the session's group project, then the requested network definition, and throw
 * when that definition is not configured. To place a flag, it parses the request selection into a
 * single point and searches the first start or barrier table's layer for a feature within the
 * display's search tolerance. It then hands the point and that feature to NettraceFlagController,
 * which applies them to the per-network session state. The export listener's onFinish runs after a
 * successful placement and after every reset.
 */
package com.tormerel.functions.controller.nettrace;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GEONIS_FLAG_Client;
import com.tormerel.comm.beans.wocomm_cs.GEONIS_NETTRACE_GET_FLAG_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.controller.nettrace2.FlagClientFactory;
import com.tormerel.functions.controller.nettrace2.NettraceFlagController;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceLookup;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionAccess;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionState;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.Lengths;

import java.util.Optional;

public class NetTraceFlagController extends AbstractRequestHandler
{
	/**
	 * Injected export listener; onFinish is called on the response after a successful flag
	 * placement or a reset.
	 */
	private ExportListener updater;

	@Inject
	public NetTraceFlagController(ExportListener updater)
	{
		this.updater = updater;
	}


	public void getFlag(
		GEONIS_NETTRACE_GET_FLAG_Client request, RES_Client response)
	{
		// With no service, the response still gets a flag reply, marked unsuccessful, rather than
		// none.
		Optional<GeonisNetTraceService> service = findNetTraceService();
		if (!service.isPresent())
		{
			// Reports the missing service before the unsuccessful reply is attached.
			GeonisNetTraceService.reportUnavailable();
			response.setGEONIS_FLAG(emptyFlag());
		}
		else
		{
			response.setGEONIS_FLAG(dispatchSubaction(service.get(), request, response));
		}
	}

	private static GEONIS_FLAG_Client emptyFlag()
	{
		GEONIS_FLAG_Client client = new GEONIS_FLAG_Client();
		client.setNetdef_Id("");
		client.setSuccess(false);
		return client;
	}

	private static Optional<GeonisNetTraceService> findNetTraceService()
	{
		return GeonisNetTraceLookup.findNetTraceService(GroupProjectSession.requireGroupProject());
	}

	/**
	 * START and BARRIER share one path, and runTrace and its helpers tell them apart again by
	 * comparing the subaction. Any other subaction raises a wrapped error that has no cause.
	 */
	private GEONIS_FLAG_Client dispatchSubaction(GeonisNetTraceService service, GEONIS_NETTRACE_GET_FLAG_Client request, RES_Client response)
	{
		switch (request.getSubaction())
		{
			case GEONIS___START:
			case GEONIS___BARRIER:
				return runTrace(service, request, response);
			case GEONIS___RESET:
				return resetFlags(service, request, response);
			default:
				throw ThrowableUtil.wrap(String.format("invalid subaction (%s)", request.getSubaction()), (Throwable) null);
		}
	}

	private GEONIS_FLAG_Client runTrace(GeonisNetTraceService service, GEONIS_NETTRACE_GET_FLAG_Client request, RES_Client response)
	{
		Optional<NetworkTrace> definition = service.getNetworkDefinition(GroupProjectSession.requireGroupProject(), request.getNetdef_Id());
		if (!definition.isPresent())
		{
			throw new IllegalArgumentException("Requested network definition " + request.getNetdef_Id()
				+ " not configured in the GEONIS net trace service " + service.toString());
		}
		else if (request.getSubaction() == Subaction_List.GEONIS___BARRIER && !definition.get().hasBarriers())
		{
			// A barrier request on a network without barriers returns a default flag reply and
			// skips the geometry parse, the feature search and the listener call.
			return new GEONIS_FLAG_Client();
		}


		// Parsing happens before the feature search, so a selection that is not a point fails here
		// before any map service is queried.
		IPointCollSinglepoint searchGeometry = toSinglePoint(request);

		// An empty search result reaches the flag controller as a null feature description.
		Optional<FeatureDescription> featureDescription =
			resolveFeature(request, searchGeometry, definition.get());

		// State is fetched per network definition; resetFlags clears the same state through
		// forNetwork.
		NetTraceSessionState traceState = NetTraceSessionAccess.forNetwork(
			definition.get());
		GEONIS_FLAG_Client flagClient = new NettraceFlagController(request, searchGeometry, featureDescription.orElse(null))
			.applyFlag(traceState);

		// The listener finishes only on success; a failed placement returns its reply without
		// calling onFinish.
		if (flagClient.isSuccess())
			this.updater.onFinish(response);

		return flagClient;
	}

	private static IPointCollSinglepoint toSinglePoint(GEONIS_NETTRACE_GET_FLAG_Client request)
	{
		IPointColl px = CenterResolver.parseGeometry(request.getSELECTION());
		// Any geometry that does not parse to a single point is rejected, and the error message
		// includes the selection's raw geometry.
		if (!(px instanceof IPointCollSinglepoint))
		{
			throw ThrowableUtil.wrap("invalid geometry, must be a point ("
				+ request.getSELECTION().getGEOMETRY().getGeometry() + ")", (Throwable) null);
		}
		return (IPointCollSinglepoint) px;
	}

	private static Optional<FeatureDescription>
	resolveFeature(GEONIS_NETTRACE_GET_FLAG_Client request, IPointCollSinglepoint searchGeometry, NetworkTrace definition)
	{
		// The layer to query and the query parameters both come from the same table, index 0 of
		// the start or barrier tables, so both helpers must change together if the table choice
		// changes.
		MapServiceLayer<?> queryable = selectQueryable(request, definition);
		LayerResultQuery query = buildQueryParams(request, definition);

		return queryFeature(queryable, query, searchGeometry)
			.map(FeatureGeometryProvider::getFeatureDescription);
	}

	private static MapServiceLayer<?> selectQueryable(GEONIS_NETTRACE_GET_FLAG_Client request, NetworkTrace definition)
	{
		// Any subaction other than START uses the barrier tables; only runTrace calls this, so in
		// practice that means BARRIER. Only the first table of each list is searched.
		if (request.getSubaction() == Subaction_List.GEONIS___START)
		{
			return definition.getStartTables().getTable(0).getLayer().getQueryableService();
		}
		else
		{
			return definition.getBarrierTables().getTable(0).getLayer().getQueryableService();
		}
	}

	private static LayerResultQuery buildQueryParams(GEONIS_NETTRACE_GET_FLAG_Client request, NetworkTrace definition)
	{
		if (request.getSubaction() == Subaction_List.GEONIS___START)
		{
			// Targets the map service that owns the table's layer, plus the native layer id parsed
			// from the layer identifier; the branch mirrors selectQueryable's.
			return
				new LayerResultQuery(
					MapServiceResolver.getMapService(
						definition.getStartTables().getTable(0).getLayer()),
					Identifiers.parseNativeLayer(definition.getStartTables().getTable(0).getLayer().getIdentifier()),
					null
				);
		}
		else
		{
			return
				new LayerResultQuery(
					MapServiceResolver.getMapService(
						definition.getBarrierTables().getTable(0).getLayer()),
					Identifiers.parseNativeLayer(definition.getBarrierTables().getTable(0).getLayer().getIdentifier()),
					null
				);
		}
	}

	private static Optional<FeatureGeometryProvider>
	queryFeature(MapServiceLayer<?> queryable, LayerResultQuery query, IPointCollSinglepoint searchGeometry)
	{
		// The queryable service must be a MapServiceRest; any other implementation fails this cast
		// with ClassCastException.
		MapServiceRest mapService = (MapServiceRest) queryable;

		// The search is centred on the clicked point, with the display's search tolerance as its
		// radius.
		return mapService
			.queryFeatures(query, new ExpandingCircleSearch(searchGeometry).setRadius(searchLength()));
	}

	private static ILength searchLength()
	{
		// The radius combines the display's numeric tolerance with its unit, so changing either
		// one changes how far from the point a feature may lie.
		return Lengths.create(PrintDisplayHolder.getDisplay().getSearchTolerance(), PrintDisplayHolder.getDisplay().getSearchToleranceUnit());
	}

	private GEONIS_FLAG_Client resetFlags(GeonisNetTraceService service, GEONIS_NETTRACE_GET_FLAG_Client request, RES_Client response)
	{
		Optional<NetworkTrace> definition = service.getNetworkDefinition(GroupProjectSession.requireGroupProject(), request.getNetdef_Id());
		if (!definition.isPresent())
		{
			throw new IllegalArgumentException("Requested network definition " + request.getNetdef_Id()
				+ " not configured in the GEONIS net trace service " + service.toString());
		}

		// Clears this network's session state before the listener is notified and the reply is
		// built from the definition.
		NetTraceSessionAccess.forNetwork(definition.get()).clearNetwork();

		// Unlike runTrace, the listener is finished unconditionally here.
		this.updater.onFinish(response);

		return new FlagClientFactory(definition.get()).buildFlagClient();
	}

	@Override public void process(Request request, RES_Client response)
	{
		// Any other Request subtype fails this cast with ClassCastException.
		getFlag((GEONIS_NETTRACE_GET_FLAG_Client) request, response);
	}
}
