/*
 * Handles a request's list of external GP tool calls. For each call, it finds the matching tool
 * among those configured for the current group project, runs it, and adds one result bean per call
 * to the REST response in call order. A failure in one call becomes an error result for that call,
 * so later calls still run. Before a tool runs, any file content on the request is uploaded and
 * added to that call's parameters. handle returns null because this operation produces no map
 * center.
 */
package com.tormerel.functions.controller.gptool;

import com.tormerel.comm.beans.wocomm_cs.Enum_Rest_Gp_Error_Type;
import com.tormerel.comm.beans.wocomm_cs.GET_REST_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Extcall_Results;
import com.tormerel.comm.beans.wocomm_cs.Gp_Tool_Extcall;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_GP_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_GP_RESULT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.geoprocessing.GeoprocessingTool;
import com.tormerel.functions.impl.geoprocessing.GpJob;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.geom.pointcoll.Center;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class RestGpHandler {

	private final TimedAction logger;

	public RestGpHandler(final TimedAction logger) {
		this.logger = logger;
	}

	/**
	 * This is only a null check, so an object with an empty call list still counts as having
	 * results.
	 */
	public static boolean hasResults(final Get_Extcall_Results source) {
		return source != null;
	}

	private TimedAction getLogger() {
		return logger;
	}

	public Center handle(final Get_Extcall_Results extcallResults, final GET_REST_Client client,
			final REST_Client result) {
		try {
			getLogger().addMessage("HandlerRestGp, processing...");
			// The finally block logs "done" even when building the results throws.
			result.setREST_GP_RESULTS(buildResults(extcallResults, client));

			return null; // no center required for this operation
		} finally {
			getLogger().addMessage("HandlerRestGp, done!");
		}
	}

	private REST_GP_RESULTS_Client buildResults(final Get_Extcall_Results extcallResults, final GET_REST_Client client) {
		final REST_GP_RESULTS_Client restList = new REST_GP_RESULTS_Client();
		// The configured tools are read once and shared by every call in the list.
		final List<GeoprocessingTool> gpTools = GroupProjectSession.requireGroupProject().getGeoprocessingTools();

		for (final Gp_Tool_Extcall gpToolExtcall : extcallResults.getGP_TOOL_EXTCALLS()) {
			final REST_GP_RESULT_Client restItem = processExtcall(gpToolExtcall, gpTools, client);
			restList.getREST_GP_RESULTS().add(restItem);
		}

		return restList;
	}

	private REST_GP_RESULT_Client processExtcall(final Gp_Tool_Extcall callParameter,
			final List<GeoprocessingTool> gpTools, final GET_REST_Client client) {

		GpLog.log(getLogger(), "GP tool call requested: ", callParameter.getGp_Tool());

		// Tools are matched by file name against the call's tool id; see findTool for the empty-id
		// case.
		final Optional<GeoprocessingTool> configuredTool = findTool(callParameter.getGp_Tool(), gpTools);

		if (configuredTool.isPresent()) {
			return runGpTool(callParameter, client, configuredTool.get());
		}

		// An unknown tool yields an error result instead of an exception, so the loop in
		// buildResults goes on to the next call.
		return unknownTool(callParameter);
	}

	private REST_GP_RESULT_Client runGpTool(final Gp_Tool_Extcall callParameter, final GET_REST_Client client, final GeoprocessingTool configuredTool) {

		GpLog.log(getLogger(), "Configured GP tool resolved");
		try {

			// This runs before the job is created, so the uploaded item's parameter is already in
			// the call's list when GpToolJob maps inputs. With several resolved calls, the file is
			// uploaded once for each.
			attachDataFile(configuredTool, client, callParameter);

			final GpJob job = new GpToolJob(callParameter, configuredTool, client.getTimeout(), getLogger());
			final GpResult source = job.run();

			GpLog.log(getLogger(), "GP tool call successfully completed: ", callParameter.getGp_Tool());
			return GpResultFactory.buildSuccess(callParameter, source);
		} catch (final UncheckedException ex) {
			GpLog.logException(ex, getLogger());
			return GpResultFactory.buildError(callParameter, Enum_Rest_Gp_Error_Type.FAILED_TO_EXECUTE_REQUEST,
					ex.getMessage());
		} catch (final Exception ex) {
			GpLog.logException(ex, getLogger());
			return GpResultFactory.buildError(callParameter, Enum_Rest_Gp_Error_Type.FAILED_TO_EXECUTE_REQUEST);
		}
	}

	private REST_GP_RESULT_Client unknownTool(final Gp_Tool_Extcall callParameter) {
		final String error = "No configured GP tool with matching extcallId found - ignoring the call.";
		GpLog.log(getLogger(), error);

		return GpResultFactory.buildError(callParameter, Enum_Rest_Gp_Error_Type.NO_SUCH_TOOL_CONFIGURED, error);
	}

	/**
	 * Attempts to find the tool configuration matching the external call id from
	 * the list of configured tools.
	 *
	 * Returns the matching tool, or an empty Optional if the id is empty or no
	 * tool matches.
	 *
	 * @throws NullPointerException if params is null
	 */
	protected static Optional<GeoprocessingTool> findTool(final String extcallId,
			final List<GeoprocessingTool> configuredTools) {
		Objects.requireNonNull(extcallId,
				"Cannot resolve GP tool configuration for external call id because the ID is null.");
		Objects.requireNonNull(configuredTools,
				"Cannot resolve GP tool configuration for external call id because the list of configured tools is null.");

		// An empty id never matches, even if a configured tool has an empty file name.
		if (extcallId.isEmpty()) {
			return Optional.empty();
		}

		// The first tool whose file name equals the id wins, so later tools with the same file
		// name are never chosen.
		return configuredTools.stream().filter(tool -> extcallId.equals(tool.getFileName())).findFirst();
	}

	/**
	 * Uploads the file content provided by the apiCall to ESRI and adds the created
	 * itemId to the parameters to create a valid extcall
	 */
	private void attachDataFile(final GeoprocessingTool tool, final GET_REST_Client client,
			final Gp_Tool_Extcall extcall) {
		// Only non-null, non-empty file content triggers an upload. Otherwise the call's
		// parameters are left unchanged.
		if (hasFileContent(client)) {
			// The new parameter is added to the call bean's own parameter list, so it stays on the
			// Gp_Tool_Extcall after this method returns.
			extcall.getGP_PARAM_EXTCALLS().add(new GpToolDataFileParamBuilder(tool, client, getLogger()).build());
		}
	}

	private static boolean hasFileContent(final GET_REST_Client restClient) {
		return restClient.getFile_Content() != null && restClient.getFile_Content().length > 0;
	}

}
