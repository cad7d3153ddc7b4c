/*
 * Answers a spatial-analysis request by running it as a geoprocessing task. fetchSpatialAnalysis
 * resolves the tool by task name and finds its configuration among the current group project's
 * spatial-analysis tools. It merges the tool's analysis styles into that configuration, converts
 * the payload into a geoprocessing request, and runs it as a GpTask. A GpOutputProcessor then
 * turns the result into the response's GEOPROCESSING part. The helper methods each read the
 * current group project from the session again.
 */
package com.tormerel.functions.controller.spatialanalysis;

import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_SPATIALANALYSIS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.project.instance.configs.SpatialAnalysisFactory;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.geoprocessing.GeoprocessingHelper;
import com.tormerel.functions.controller.geoprocessing.output.GpOutputProcessor;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisService;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisTools;
import com.tormerel.functions.controller.geoprocessing.execution.GpTask;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.List;
import java.util.Objects;

public class SpatialAnalysisController extends AbstractRequestHandler {

    public SpatialAnalysisController() {
    }

    public void fetchSpatialAnalysis(GET_SPATIALANALYSIS_Client payload, final RES_Client out) {

        final SpatialAnalysisService tool = SpatialAnalysisFactory.createToolByName(payload.getTaskname());
        // Two distinct failures: the project has no spatial-analysis tools at all, or it has some
        // but none configured for this tool.
        final TOOL_GEOPROCESSING_Config config = SpatialAnalysisTools
                .fromProject(GroupProjectSession.requireGroupProject().getProject())
                .orElseThrow(() -> ThrowableUtil.create(
                        "Cannot get fields for SpatialAnalysis-task: there is no SpatialAnalysis-tool configured in the current project."))
                .findConfig(tool)
                .orElseThrow(() -> ThrowableUtil.create("Cannot get fields for SpatialAnalysis-task: "
                        + "failed to get task configuration"));
        final List<ANALYSIS_STYLE_Config> analysisStyles = tool.getAnalysisStyles();
        if (!analysisStyles.isEmpty()) {
            // This adds the tool's styles to the configuration's own list, skipping styles whose
            // id is already there (the tool builds new style objects on each request).
            final List<ANALYSIS_STYLE_Config> configStyles = config.getANALYSIS_STYLES();
            // Locking the list makes the duplicate check and the add one step for any code that
            // locks the same list.
            synchronized (configStyles) {
                for (ANALYSIS_STYLE_Config style : analysisStyles) {
                    // Matching is by style id only; two styles with null ids count as equal
                    // through Objects.equals, so at most one null-id style gets added.
                    if (configStyles.stream().noneMatch(
                            known -> Objects.equals(known.getId_Analysis_Style(), style.getId_Analysis_Style()))) {
                        configStyles.add(style);
                    }
                }
            }
        }

        final ServiceInfo service = ServiceFactory.forGeoprocessing(config);
        final GpServiceApi serviceApi = GeoprocessingHelper.requireAvailableService(config);

        // A second tool is built from the configuration, distinct from the one resolved by name
        // above, to translate the payload.
        final GET_GEOPROCESSING_Client gpRequest = SpatialAnalysisFactory
                .createTool(config).toGeoprocessingRequest(payload);
        final GpResult result = new GpTask<>(gpRequest, service, true).getResult();

        // The processor receives the configuration after the style merge, along with the session's
        // project context, workspace and table of contents.
        final GpOutputProcessor outputProcessor = new GpOutputProcessor(result, gpRequest, currentProjectContext(),
                currentWorkspace(), config, service, serviceApi, true, currentToc());

        out.setGEOPROCESSING(outputProcessor.build());
    }

    private IProjectContextRest currentProjectContext() {
        // Fails through requireGroupProject when the session has no group project, as do the other
        // two helpers.
        return getProjectContext(GroupProjectSession.requireGroupProject().getProject());
    }

    private static MapServiceGroup<? extends ServiceMarker> currentWorkspace() {
        return GroupProjectSession.requireGroupProject().getProject().getMapServiceGroup();
    }

    private UserToc2 currentToc() {
        return getUserTocService().getUserToc();
    }

    @Override
    public void process(Request request, RES_Client client) {
        // A request of any other type fails here with a ClassCastException.
        fetchSpatialAnalysis((GET_SPATIALANALYSIS_Client) request, client);
    }

}
