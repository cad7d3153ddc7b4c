/*
 * Turns spatial analysis tool requests into the layer choices sent back to the client. convertQr
 * copies the tool id and recordset id from the incoming qr's properties into a
 * Type_Gui5_Get_Toolspatialanalysis. createQr takes such a request, builds the analysis tool named
 * by its task name, and returns a Type_Gui5_Qr holding one Type_Gui5_Spatialsearch_Layers bean
 * built from that tool's parameters. When the recordset id resolves to a layer among the client's
 * result records, only parameters for that same layer are kept, which preselects it in the tool.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolspatialanalysis;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Spatialsearch_Layers;
import com.tormerel.core.project.instance.configs.SpatialAnalysisFactory;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisService;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisUtil;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.LayerGroupBuilder;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.spatialsearch.SpatialsearchLayerProvider;
import com.tormerel.gui5.query.QrMapper;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Handles the requests sent to the backend from the spatial analysis tool
 *
 */
public class SpatialAnalysisToolHandler implements QrMapper {

	@Override
	public Type_Gui5_Qr convertQr(ToolType namedBeanType, Type_Gui5_Qr qr, List batch) {
		return createSpatialAnalysisRequest(namedBeanType, qr, batch);
	}

	@Override
	public Type_Gui5_Qr createQr(ToolType namedBeanType, Type_Gui5_Qr qr, List batch) {
		// The cast requires qr to be a Type_Gui5_Get_Toolspatialanalysis, such as one built by
		// createSpatialAnalysisRequest; any other qr type throws ClassCastException here.
		return runSpatialAnalysis(namedBeanType, (Type_Gui5_Get_Toolspatialanalysis) qr, batch);
	}

	public Type_Gui5_Get_Toolspatialanalysis createSpatialAnalysisRequest(ToolType namedBeanType, Type_Gui5_Qr type_gui5_qr, List<Type_Gui5_Named_Bean> batch) {
		Type_Gui5_Get_Toolspatialanalysis getSpatialAnalysis = new Type_Gui5_Get_Toolspatialanalysis();
		// id_tool becomes the task name that runSpatialAnalysis passes to SpatialAnalysisFactory
		// to pick the tool, and recordset_id names the record set used to preselect a layer.
		getSpatialAnalysis.setTaskname(type_gui5_qr.getPropertyValueByName("id_tool"));
		getSpatialAnalysis.setRecordset_Id(type_gui5_qr.getPropertyValueByName("recordset_id"));
		return getSpatialAnalysis;
	}

	public Type_Gui5_Qr runSpatialAnalysis(ToolType namedBeanType, Type_Gui5_Get_Toolspatialanalysis getSpatialAnalysis, List<Type_Gui5_Named_Bean> batch) {
		ResultSelectionManager resultManager = ClientRecords.get();
		// The layer is resolved before the tool is built; an empty result, whether from a null id
		// or an unmatched one, means no parameter is filtered out.
		Optional<FeatureLayerRest> preselectedLayerEntry = findPreselectedLayer(getSpatialAnalysis.getRecordset_Id(), resultManager);
		SpatialAnalysisService analysisTool = SpatialAnalysisFactory.createToolByName(getSpatialAnalysis.getTaskname());
		Predicate<FilterableParameter> filterPredicate;
		// With a preselected layer, the predicate keeps only parameters that
		// SpatialAnalysisUtil.isSameLayer matches to it; otherwise every parameter passes. The
		// layer is held in the local restLayer so the lambda captures an effectively final value.
		if (preselectedLayerEntry.isPresent()) {
			FeatureLayerRest restLayer = preselectedLayerEntry.get();
			filterPredicate = (FilterableParameter param) -> SpatialAnalysisUtil.isSameLayer(param, restLayer);
		} else {
			filterPredicate = (FilterableParameter param) -> true;
		}
		// The surviving parameters are grouped by LayerGroupBuilder and converted into the layers
		// bean, which becomes the only named bean of the returned qr.
		List<FilterableParameter> filterableParameters = analysisTool.getParameters().filter(filterPredicate).collect(Collectors.toList());
		Type_Gui5_Spatialsearch_Layers layers = SpatialsearchLayerProvider.toLayers(LayerGroupBuilder.buildLayerGroups(filterableParameters));
		Type_Gui5_Qr qr = new Type_Gui5_Qr();
		qr.getNamed_Beans().add(layers);
		return qr;
	}

	/**
	 * A null id returns empty without consulting resultManager. A non-null id also gives empty
	 * when no record has that id or its conversion to a feature layer yields null, and then a
	 * warning goes to the client log, so the tool offers all layers.
	 */
	private static Optional<FeatureLayerRest> findPreselectedLayer(String recId, ResultSelectionManager resultManager) {
		if (recId == null) {
			return Optional.empty();
		}
		Optional<FeatureLayerRest> preselectedLayer = Optional.ofNullable(resultManager.findById(recId)).map(SpatialAnalysisUtil::toFeatureLayer);
		if (!preselectedLayer.isPresent()) {
			ThrowableUtil.logWarn(Logs.CLIENT,
					"Request contained a recordset ID but the corresponding layer could not be found, cannot preselect layer in the SpatialAnalysis-Tool",
					null);
		}
		return preselectedLayer;
	}

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr type_gui5_qr) {
		// Collections.emptySet is immutable, so callers cannot add linked targets to the returned
		// set.
		return Collections.emptySet();
	}
}
