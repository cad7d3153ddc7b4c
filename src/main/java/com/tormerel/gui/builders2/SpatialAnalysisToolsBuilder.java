/*
 * Finds the spatial analysis tools that a query result's configuration refers to and that the
 * current group project offers and can run, and wraps them as an optional client. The project's
 * tasks that pass the availability check are indexed by their tool-base id as a string. The
 * result's tool refs are turned into the same string form and looked up in that index. Refs
 * without a match are dropped, and each match becomes a "record" element with the id and the task
 * name.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.SPATIAL_ANALYSIS_TOOLS_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.SPATIAL_ANALYSIS_TOOL_REFS_Config;
import com.tormerel.core.config.project.SPATIAL_ANALYSIS_TOOL_REF_Config;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.core.project.instance.configs.SpatialAnalysisFactory;
import com.tormerel.functions.controller.geoprocessing.GeoprocessingAvailability;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisTools;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class SpatialAnalysisToolsBuilder {

	private SpatialAnalysisToolsBuilder() {
	}

	public static Optional<SPATIAL_ANALYSIS_TOOLS_Client> findSpatialTools(AbstractQueryResult result) {
		Optional<SpatialAnalysisTools> t = SpatialAnalysisTools
				.fromProject(GroupProjectSession.requireGroupProject().getProject());
		// A project without spatial analysis tools yields empty before the result's configuration
		// is read.
		if (!t.isPresent()) {
			return Optional.empty();
		}
		// Collectors.toMap throws IllegalStateException if two available tasks share the same
		// tool-base id.
		Map<String, Spatial_Analysis_Task> indexedSpatialTasks = t.get().streamTasks()
				.filter(st -> !GeoprocessingAvailability.isTaskUnavailable(st))
				.collect(Collectors.toMap(st -> String.valueOf(st.getId_Tool_Base()), Function.identity()));
		// Records keep the order of the configured refs, and a ref listed twice yields two
		// records; a ref of 7 matches only a task whose tool-base id is also 7.
		List<AnyElement> xml = getToolRefs(result).stream().map(SPATIAL_ANALYSIS_TOOL_REF_Config::getRef_Tool)
				.map(String::valueOf).map(indexedSpatialTasks::get).filter(Objects::nonNull)
				.map(SpatialAnalysisToolsBuilder::toToolElement)
				.collect(Collectors.toList());
		// Empty when no ref matched, so no client is built without records.
		if (xml.isEmpty()) {
			return Optional.empty();
		}
		return Optional.of(toToolsClient(xml));
	}

	private static SPATIAL_ANALYSIS_TOOLS_Client toToolsClient(List<AnyElement> xml) {
		final SPATIAL_ANALYSIS_TOOLS_Client c = new SPATIAL_ANALYSIS_TOOLS_Client();
		c.setData(toDataClient(xml));
		return c;
	}

	private static Data_Client toDataClient(List<AnyElement> xml) {
		Data_Client d = ClientFactory.createClient();
		d.getAnies().addAll(xml);
		return d;
	}

	private static AnyElement toToolElement(Spatial_Analysis_Task st) {
		AnyElement e = new AnyElement("record");
		e.setAttribute("jsxid", String.valueOf(st.getId_Tool_Base()));
		e.setAttribute("jsxtext", SpatialAnalysisFactory.findTaskNameOf(st));
		return e;
	}

	/**
	 * Optional.of requires a non-null result; any missing level of the configuration chain gives
	 * an empty list.
	 */
	private static List<SPATIAL_ANALYSIS_TOOL_REF_Config> getToolRefs(AbstractQueryResult result) {
		return Optional.of(result).map(AbstractQueryResult::getQueryResultConfig)
				.map(QUERYRESULT_Config::getSPATIAL_ANALYSIS_TOOL_REFS)
				.map(SPATIAL_ANALYSIS_TOOL_REFS_Config::getSPATIAL_ANALYSIS_TOOL_REVES)
				.orElseGet(Collections::emptyList);
	}
}
