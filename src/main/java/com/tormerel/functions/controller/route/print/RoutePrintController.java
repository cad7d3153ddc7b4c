/*
 * Builds a PDF of the session's stored route directions, optionally with an exported map image of
 * the route, and puts the PDF's URL into the response. process hands each request to printRoute,
 * which checks the route configuration and its map export GP service, insists on PDF output, tries
 * to render a map through createMapExport, reads the route from the subsession and writes the PDF.
 * Failures inside printRoute are logged and turned into a user message on the session's status
 * tracker instead of propagating. State is read from the group project session, the subsession and
 * the status tracker, not from fields.
 */
package com.tormerel.functions.controller.route.print;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_ROUTE_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.Print_Output_Filetype_List;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.ROUTE_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Mapexport_Output_Filetype_List;
import com.tormerel.core.config.project.NETWORK_ANALYSIS_ROUTE_Config;
import com.tormerel.core.config.project.ROUTING_PROFILE_Config;
import com.tormerel.core.project.instance.ConfigLookup;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.ValueWrapper;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.m.pdfresource.RoutingDirectionsPdf;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.RoutePrintHandler;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.controller.mapexport.WebMapExportJob;
import com.tormerel.functions.controller.mapexport.WebMapJsonBuilder;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintResultTask;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.resolution.Resolutions;

import java.math.BigInteger;
import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class RoutePrintController extends AbstractRequestHandler<GET_ROUTE_PRINT_Client> implements RoutePrintHandler {

    /**
     * Injected lookup, used only to find the network analysis route configuration for each
     * request.
     */
    private final transient ConfigLookup projectProvider;

    @Inject
    public RoutePrintController(final ConfigLookup projectProvider) {
        this.projectProvider = projectProvider;
    }

    /**
     * Creates a PDF file holding the routing directions of the current session, optionally with a map of the route.
     *
     * @param request the route print request
     * @param response the response receiving the URL of the PDF file
     */
    public void printRoute(final GET_ROUTE_PRINT_Client request, final RES_Client response) {
        Validate.notNull(request);
        Validate.notNull(response);
        // The timed action collects the progress messages below and is closed on every path,
        // including when the catch block handles an exception.
        try (TimedAction timedAction = new TimedAction("CLIENTJS :: GET_ROUTE_PRINT :: processing...", Logs.CLIENT)) {
            // A missing route configuration throws inside the try, so it ends in the catch block
            // rather than reaching the caller.
            final NETWORK_ANALYSIS_ROUTE_Config routeConfig = projectProvider.findConfig(NETWORK_ANALYSIS_ROUTE_Config.class)
                .orElseThrow(() -> ThrowableUtil.create("FAILED :: Network Analysis Route configuration not found"));
            timedAction.addMessage("checking map export configuration...");
            // Checked up front because createMapExport later reads the image output type from this
            // service configuration.
            if (routeConfig.getAGS_REST_MAPEXPORT_GPSERVICE() == null) {
                throw ThrowableUtil.wrapWithCode("Map Export Task couldn't be executed because no GP service is configured.", null, CLIENT_ERROR_CODE.MAPEXPORT_FAILED_SERVICE_NOT_AVAILABLE);
            }
            timedAction.addMessage("checking requested printing output format...");
            // Only PDF output is accepted; any other requested type is reported here before any
            // file work starts.
            if (request.getPrintoutput()!= Print_Output_Filetype_List.PDF) {
                UncheckedException.ns(String.format("Unexpected output type '%s' found for "
                    + "Route print. Only 'PDF' is supported.", request.getPrintoutput()));
            }
            timedAction.addMessage("create print output file name...");
            final Project project = GroupProjectSession.requireGroupProject().getProject();

            final String fileName = routePdfName();

            // May be null when no map view can be built; the PDF then holds only the directions,
            // since a null map URL is passed on.
            final MAP_EXPORT_Client mapExport = createMapExport(routeConfig, request.getMARKUP(), timedAction);

            // The route must already be in the subsession; if the attribute is not a ValueWrapper
            // holding a ROUTE_Client, the cast fails and the catch block handles it.
            final ROUTE_Client routeDirections = (ROUTE_Client) ((ValueWrapper) SubsessionManager.getAttribute(SessionAttribute.ID.ROUTE_DIRECTIONS)).getValue();
            // The profile id stored with the route selects which routing profile the PDF is
            // rendered with.
            final ROUTING_PROFILE_Config routingProfile = project.getRoutingProfile(routeDirections.getProfileId());

            timedAction.addMessage("persisting print output file: '" + fileName+"'");
            final RoutingDirectionsPdf directionsPdf = new RoutingDirectionsPdf(OutputFolder.OUTPUT, fileName, routeDirections,
                    mapExport != null ? mapExport.getUrl() : null, routingProfile);
            directionsPdf.create();

            final PRINT_Client printClient = new PRINT_Client();
            // The URL is taken from the generated PDF, so create() must run first.
            printClient.setUrl(OutputResourceUrl.getUrl(directionsPdf));
            response.setPRINT(printClient);
            timedAction.addMessage("done.");
        } catch (Exception e) {
            // The error is logged and not rethrown, so the response keeps no PRINT entry and the
            // client learns of the failure only through the user message.
            ThrowableUtil.wrap("PDF file for holding the routing directions could not be created.", e).log();
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NA_SOLVE_PRINT_FAILED);
        }
    }



    //-----------------------------------------------------------------------------------------------------------------
    // Map export
    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Exports a map of the route view, including the markup, through the configured GP service.
     *
     * @param routeConfig the network analysis route configuration
     * @param markup the markup to draw on the map
     * @param timedAction the running log scope
     * @return the map export, or {@code null} if no map view is available
     */
    private MAP_EXPORT_Client createMapExport(
            final NETWORK_ANALYSIS_ROUTE_Config routeConfig,
            final MARKUP_Client markup,
            final TimedAction timedAction) {
        // Stays null unless a map frame exists; the success path returns early.
        MAP_EXPORT_Client result = null;
        timedAction.addMessage("creating map view for route...");
        // The project's map spatial reference supplies both the view's coordinate system and its
        // length unit.
        final ISpatialReference spatialReference = GroupProjectSession.requireGroupProject().getProject().getMapContext().getSpatialReference();
        // The view is built at low resolution from the markup; an empty result means there is
        // nothing to draw a map around.
        final Optional<MapFrame> mapFrameOpt = createMarkupView(
                spatialReference, Resolutions.LOW, spatialReference.getLengthUnit(), markup);
        if (mapFrameOpt.isPresent()) {
            timedAction.addMessage("creating web map...");
            final String webMapJson = WebMapJsonBuilder.buildWebMapJson(
                    mapFrameOpt.get(), getUserTocService().getUserToc(), markup);

            timedAction.addMessage("creating web map export task...");
            // The GP service for the export comes from the route configuration, not from the
            // general map export setup.
            final ServiceInfo serviceInfo = ServiceFactory.forRoute(routeConfig, TaskType.EXPORT_WEB_MAP_TASK);
            // The same output type goes to both the export task and its execution, so the returned
            // file matches what was requested.
            final Mapexport_Output_Filetype_List imagefile_Output_Type = routeConfig.getAGS_REST_MAPEXPORT_GPSERVICE().getImagefile_Output_Type();
            final PrintResultTask printTask = WebMapExportJob.create(serviceInfo, imagefile_Output_Type, webMapJson);

            timedAction.addMessage("execute web map export task...");
            final MAP_EXPORT_Client mapExport = getControllerFactory().getQueryController().execute(printTask, imagefile_Output_Type, mapFrameOpt.get(),
                    timedAction);

            // The original pixel size comes from the map frame's display size, for example a
            // display width of 800 becomes BigInteger 800.
            mapExport.setOrig_Width_Px(BigInteger.valueOf(mapFrameOpt.get().getDisplayWidth()));
            mapExport.setOrig_Height_Px(BigInteger.valueOf(mapFrameOpt.get().getDisplayHeight()));
            timedAction.addMessage("web map done.");
            return mapExport;
        } else {
            timedAction.addMessage("no map view available :: printing route description only");
        }
        return result;
    }

    /**
     * Request entry point; all work and all error handling happen in printRoute.
     */
    @Override
    public void process(final GET_ROUTE_PRINT_Client request, final RES_Client client) {
        printRoute(request, client);
    }
}
