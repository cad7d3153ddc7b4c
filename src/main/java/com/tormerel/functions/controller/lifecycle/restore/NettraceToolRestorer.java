/*
 * Restores the nettrace tool from saved operations. Nothing happens when there are no operations
 * or when no analysis can be found for the saved analysis id; lookup errors are logged and treated
 * as not found. The operations are stored in the client state's tool list. The current nettrace
 * session is then reset and refilled with start flags and then barrier flags. Each flag's geometry
 * is matched to the nearest feature within the display's search tolerance. Flags without such a
 * feature are skipped, and the others are added as location markers with the symbol the analysis
 * defines for that layer and step.
 */
package com.tormerel.functions.controller.lifecycle.restore;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.Nettrace_Layer_Flag;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_NETTRACE_OPERATIONS_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.nettrace.results.marker.MarkerSymbolHolder;
import com.tormerel.functions.impl.nettrace.nearest.NearestFeatureFinder;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSession;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.functions.impl.nettrace.trace.TraceStep;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.Lengths;

import java.util.List;
import java.util.Optional;

/**
 * Holds its SavedStateRestorer as owner, through which it reaches the client state's tool list.
 */
class NettraceToolRestorer extends Holder<SavedStateRestorer> {
	private final TimedAction log;
	private final TOOL_NETTRACE_OPERATIONS_Client nettraceOperations;
	// can be preset for tests, otherwise loaded on restore
	private NettraceAnalysis<? extends ServiceMarker> analysis;

	protected NettraceToolRestorer(final SavedStateRestorer restorer, final TOOL_NETTRACE_OPERATIONS_Client nettraceOperations, final TimedAction log) {
		super(restorer);
		this.log = log;
		this.nettraceOperations = nettraceOperations;
	}

	@VisibleForTesting
	public NettraceToolRestorer setAnalysis(final NettraceAnalysis<? extends ServiceMarker> analysis) {
		this.analysis = analysis;
		return this;
	}

	void restore() {
		if (nettraceOperations == null) {
			return;
		}
		if (analysis == null) {
			analysis = loadAnalysis(nettraceOperations.getAnalysis_Id());
		}
		// The lookup returns null on any failure, and in that case neither the tool list nor the
		// session is changed.
		if (analysis == null) {
			return;
		}
		restoreOperations();
	}

	private void restoreOperations() {
		log.addMessage("Restoring tool nettrace operations...");
		// The operations are stored before the flags are rebuilt, so the tool list holds them even
		// if a flag step throws.
		setNettraceOperations();
		restoreLayerFlags();
	}

	private void setNettraceOperations() {
		getOrCreateToolList().setTOOL_NETTRACE_OPERATIONS(this.nettraceOperations);
	}

	/**
	 * Creates the tool list on first use, so later readers such as ToolRestorer find a non-null
	 * list.
	 */
	private TOOL_LIST_Client getOrCreateToolList() {
		if (this.getOwner().getClientState().getTOOL_LIST() == null) {
			this.getOwner().getClientState().setTOOL_LIST(new TOOL_LIST_Client());
		}
		return this.getOwner().getClientState().getTOOL_LIST();
	}

	private void restoreLayerFlags() {
		final NetTraceSession session = NetTraceSessions.get();
		// The session is reset before filling, and its result set is built from a new registry
		// lookup for the analysis id rather than from the analysis field.
		session.reset();
		applyFlags(session.forSource(loadAnalysis(this.nettraceOperations.getAnalysis_Id())));
	}

	private void applyFlags(final NetTraceResultSet resultSet) {
		addStartFlags(resultSet);
		addBarrierFlags(resultSet);
	}

	private void addStartFlags(final NetTraceResultSet resultSet) {
		for (final Nettrace_Layer_Flag flag : this.nettraceOperations.getNETTRACE_LAYER_STARTS()) {
			// A flag without a matching feature is skipped silently.
			findLayer(resultSet, flag).ifPresent(layer -> {
				resultSet.addStart(layer, buildLayerGraphic(resultSet, flag, TraceStep.START));
			});
		}
	}

	private void addBarrierFlags(final NetTraceResultSet resultSet) {
		for (final Nettrace_Layer_Flag flag : this.nettraceOperations.getNETTRACE_LAYER_BARRIERS()) {
			findLayer(resultSet, flag).ifPresent(layer -> {
				resultSet.addBarrier(layer, buildLayerGraphic(resultSet, flag, TraceStep.BARRIER));
			});
		}
	}

	/**
	 * Searches the saved layer, identified through parseNativeLayer, for the feature nearest to
	 * the flag's geometry within the default tolerance.
	 */
	private static Optional<FeatureDescription> findLayer(final NetTraceResultSet resultSet, final Nettrace_Layer_Flag layer) {
		return
				new NearestFeatureFinder(
						resultSet.getAnalysis(),
						Identifiers.parseNativeLayer(layer.getLayer_Id()),
						parseMarkerGeometry(layer),
						defaultLength()
				).findNearest();
	}

	private static ILength defaultLength() {
		// The tolerance combines the display's search tolerance value with its unit, so a value of
		// 5 in the display's unit gives a length of 5 in that unit.
		return Lengths.create(PrintDisplayHolder.getDisplay().getSearchTolerance(), PrintDisplayHolder.getDisplay().getSearchToleranceUnit());
	}

	private static Marker<?> buildLayerGraphic(final NetTraceResultSet resultSet, final Nettrace_Layer_Flag layer, final TraceStep step) {
		return new LocationMarker(
				parseMarkerGeometry(layer),
				layerOperation(resultSet, layer, step).getSymbol());
	}

	/**
	 * The geometry is parsed in the spatial reference of the current session's map services; it is
	 * parsed both for the search and for the marker.
	 */
	private static IPointColl parseMarkerGeometry(final Nettrace_Layer_Flag layer) {
		return PointColl.parseCommGeometry(
				layer.getMARKER_GEOMETRY(),
				MapServiceGroup.fromCurrentSession().getSpatialReference(),
				RequestContext.getInstance());
	}

	private static MarkerSymbolHolder layerOperation(final NetTraceResultSet resultSet, final Nettrace_Layer_Flag layer, final TraceStep step) {
		return resultSet.getAnalysis().getLayerOperation(step, layer.getLayer_Id());
	}

	private static NettraceAnalysis<? extends ServiceMarker> loadAnalysis(final String analysisId) {
		try {
			// Any RuntimeException, including one from requireGroupProject, is logged and turned
			// into null.
			return NettraceAnalysisRegistry.of(GroupProjectSession.requireGroupProject().getProject()).findById(analysisId);
		} catch (final RuntimeException ex) {
			Logs.FUNCTIONS_NETTRACE.error(ex);
			return null;
		}
	}
}
