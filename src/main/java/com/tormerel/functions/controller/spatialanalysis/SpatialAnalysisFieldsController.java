/*
 * Returns the input fields that a named spatial analysis task offers for a given layer. It
 * resolves the tool and its task config from the current project in the same way as the analysis
 * request, then requires an available geoprocessing service. It finds the input layer through the
 * tool, and the fields collected from the service's input map are mapped into the response.
 */
package com.tormerel.functions.controller.spatialanalysis;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SPATIALANALYSIS_GET_FIELDS_Client;
import com.tormerel.comm.beans.wogui_5.SPATIALANALYSIS_FIELDS_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.project.instance.configs.SpatialAnalysisFactory;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.geoprocessing.GeoprocessingHelper;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisService;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisTools;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.gui5.tools.GeoprocessingTool;

import java.util.Collection;
import java.util.Collections;

public class SpatialAnalysisFieldsController extends AbstractRequestHandler {

    public SpatialAnalysisFieldsController() {

    }

    /**
     * Collects the input fields of the requested spatial analysis task for the given layer.
     */
    public void fetchFields(SPATIALANALYSIS_GET_FIELDS_Client payload, RES_Client response) {

        final SpatialAnalysisService tool = SpatialAnalysisFactory.createToolByName(payload.getTaskname());

        // Two lookups can fail: the project may have no spatial analysis tools configured, or none
        // of them may have a config for this tool.
        final TOOL_GEOPROCESSING_Config config = SpatialAnalysisTools
                .fromProject(GroupProjectSession.requireGroupProject().getProject())
                .orElseThrow(() -> ThrowableUtil.create(
                        "Cannot get fields for SpatialAnalysis-task: there is no SpatialAnalysis-tool configured in the current project."))
                .findConfig(tool)
                .orElseThrow(() -> ThrowableUtil.create("Cannot get fields for SpatialAnalysis-task: "
                        + "failed to get task configuration"));

        final GpServiceApi serviceApi = GeoprocessingHelper.requireAvailableService(config);
        // A layer id that the tool doesn't find throws with that id in the message.
        FeatureLayerRest inputLayer = tool.findLayer(payload.getLayerid())
                .orElseThrow(() -> ThrowableUtil.create(
                        "Cannot get fields for SpatialAnalysis-task: layer not found or not suppported: " + payload.getLayerid()));
        // The tool collects the fields from the service's input map together with the resolved
        // input layer.
        final Collection inputFields = tool.collectInputFields(serviceApi.getInputMap(), inputLayer);

        final SPATIALANALYSIS_FIELDS_Client output = new SPATIALANALYSIS_FIELDS_Client();
        // The fields are mapped with an empty map as the first argument and appended to the
        // output's input field list.
        output.getInputFields().addAll(GeoprocessingTool.mapInputFields(Collections.emptyMap(), inputFields));

        response.setSPATIALANALYSIS_FIELDS(output);
    }

    /**
     * The request is cast to the fields request type, so any other request type fails with a
     * ClassCastException.
     */
    @Override
    public void process(Request request, RES_Client client) {
        fetchFields((SPATIALANALYSIS_GET_FIELDS_Client) request, client);
    }

}
