package com.tormerel.functions.controller.savestate;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Nettrace_Layer_Flag;
import com.tormerel.comm.beans.wocomm_cs.TOOL_NETTRACE_OPERATIONS_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.functions.impl.nettrace.trace.StyledFeature;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;

/**
 * Builds <b>tool nettrace operations</b> client bean.
 * 
 */
public class NettraceOperationsBuilder {

	/** incoming request */
	private GET_SAVE_STATE_Client request;

	/** found nettrace analysis */
	private NettraceAnalysis<? extends ServiceMarker> analysis;

	/**
	 * Specifies request.
	 * 
	 * @param _request
	 *            incoming request
	 * @return this instance
	 */
	public NettraceOperationsBuilder withRequest(
			final GET_SAVE_STATE_Client _request) {
		request = _request;
		return this;
	}

	/**
	 * Specifies nettrace analysis instead of looking up the request.
	 * 
	 * @param _analysis
	 *            analysis
	 * @return this instance
	 */
	@VisibleForTesting
	public NettraceOperationsBuilder withAnalysis(
			final NettraceAnalysis<? extends ServiceMarker> _analysis) {
		analysis = _analysis;
		return this;
	}

	/**
	 * Builds TOOL_NETTRACE_OPERATIONS_Client bean.
	 * <p>
	 * The returned bean is <b>null</b> if no nettrace analysis is found.
	 * </p>
	 * 
	 * @return operations bean or {@code null}
	 */
	public TOOL_NETTRACE_OPERATIONS_Client build() {
		// look for nettrace if not already specified
			if (analysis == null) {
				// An analysis set through withAnalysis skips the lookup; otherwise the request
				// must be set, or this throws NullPointerException.
				analysis = findAnalysis(request.getAnalysis_Id());
			}

		// No analysis means no operations bean, not an empty one.
		return analysis == null ? null : buildOperations();
	}

	/** @return operations bean */
	private TOOL_NETTRACE_OPERATIONS_Client buildOperations() {
		// create result
		final TOOL_NETTRACE_OPERATIONS_Client result = new TOOL_NETTRACE_OPERATIONS_Client();

		// assign analysis ID
		setAnalysisId(analysis, result);

		// add nettrace flags
		addFlags(analysis, result);

		return result;
	}

	/**
	 * Sets analysis ID.
	 * 
	 * @param _analysis
	 *            found analysis
	 * @param _result
	 *            this object will be changed
	 */
	private static void setAnalysisId(
			final NettraceAnalysis<? extends ServiceMarker> _analysis,
			final TOOL_NETTRACE_OPERATIONS_Client _result) {
		_result.setAnalysis_Id(_analysis.getIdentifier());
	}

	/**
	 * Adds flags for specified nettrace analysis.
	 * 
	 * @param _analysis
	 *            found nettrace analysis
	 * @param _result
	 *            this object will be changed
	 */
	private static void addFlags(
			final NettraceAnalysis<? extends ServiceMarker> _analysis,
			final TOOL_NETTRACE_OPERATIONS_Client _result) {

		/** resultset */
		final NetTraceResultSet resultSet = NetTraceSessions.get().getResultSet(_analysis);

		// Starts are added before barriers, each into its own list in result set order.
		addStartFlags(resultSet, _result);
		addBarrierFlags(resultSet, _result);
	}

	/**
	 * Adds start flags.
	 * 
	 * @param _resultSet
	 *            resultset of specified nettrace analysis
	 * @param _result
	 *            this object will be changed
	 */
	private static void addStartFlags(
			final NetTraceResultSet _resultSet,
			final TOOL_NETTRACE_OPERATIONS_Client _result) {
		_resultSet
				.getStarts()
				.forEach(
						f -> _result.getNETTRACE_LAYER_STARTS().add(toLayerFlag(f)));
	}

	/**
	 * Adds barrier flags.
	 * 
	 * @param _resultSet
	 *            resultset of specified nettrace analysis
	 * @param _result
	 *            this object will be changed
	 */
	private static void addBarrierFlags(
			final NetTraceResultSet _resultSet,
			final TOOL_NETTRACE_OPERATIONS_Client _result) {
		_resultSet
				.getBarriers()
				.forEach(
						f -> _result.getNETTRACE_LAYER_BARRIERS().add(toLayerFlag(f)));
	}

	/**
	 * Converts specified styled feature to {@link Nettrace_Layer_Flag}.
	 * 
	 * @param _f
	 *            results
	 * @return layer flag bean
	 */
	private static Nettrace_Layer_Flag toLayerFlag(
			final StyledFeature _f) {
		// create result
		final Nettrace_Layer_Flag result = new Nettrace_Layer_Flag();

		// set layer flag ID
		result.setLayer_Id(_f.getFeature().getLayerId());

		// set geometry
		result.setMARKER_GEOMETRY(toPointGeometry(_f));

		return result;
	}

	/**
	 * Returns point geometry for specified feature.
	 * 
	 * @param _f
	 *            styled feature
	 * @return geometry bean
	 */
	private static GEOMETRY toPointGeometry(
			final StyledFeature _f) {

		/** target object */
		final GEOMETRY result = new GEOMETRY();

		// set point geometry
		result.setType(Geometry_Type_List.POINT);
		result.setGeometry(toCoordString(_f));

		return result;
	}

	/**
	 * Returns coord string for specified style data.
	 * 
	 * @param _f
	 *            styled feature
	 * @return coord string
	 */
	private static String toCoordString(
			final StyledFeature _f) {
		// The flag geometry is the style point, not the feature geometry, formatted as a full
		// coordinate string.
		return _f.getStyle().getPoint().toCoordString(ECoordStringParams.DEFAULT,
				CoordFormat.full());
	}

	/**
	 * Finds nettrace analysis; returns {@code null} if no result found.
	 * 
	 * @param _analysisId
	 *            requested analysis ID
	 * @return analysis bean or {@code null}
	 */
	private static NettraceAnalysis<? extends ServiceMarker> findAnalysis(
			final String _analysisId) {

		try {
			/** current project */
			final Project project = GroupProjectSession.requireGroupProject().getProject();

			// find analysis
			return NettraceAnalysisRegistry.of(project).findById(_analysisId);
		} catch (final RuntimeException e) {
			// Lookup failures are logged and treated the same as "not found", so a bad ID leaves
			// out the operations instead of failing the state.
			Logs.FUNCTIONS_NETTRACE.error(e);
			return null;
		}
	}
}
