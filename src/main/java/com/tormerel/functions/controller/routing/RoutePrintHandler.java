/*
 * Prints the route directions kept in the session to a PDF in the output folder and puts the
 * file's URL into the response as a PRINT element. A map image is exported first when the
 * request's markup yields a view and the project has a print service; otherwise the PDF is built
 * without one. Any exception while printing is logged and reported to the user as a print failure
 * instead of reaching the caller.
 */
package com.tormerel.functions.controller.routing;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_ROUTE_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.Print_Output_Filetype_List;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.ROUTE_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.ROUTING_PROFILE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.ValueWrapper;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.m.pdfresource.RoutingDirectionsPdf;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.MapExportController;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.RoutePrinter;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.Optional;

/**
 * <p>
 * Request handler class which prints out the route directions held in the session to a PDF file.
 * </p>
 * <p>
 * The URL of the printed file is returned in the server response.
 */
public class RoutePrintHandler extends AbstractRequestHandler<GET_ROUTE_PRINT_Client> implements RoutePrinter {
	
	/**
	 * Resolves the request to the map frame whose resolution and length unit size the markup view.
	 */
	private final transient RequestResolver controller;

	@Inject
	public RoutePrintHandler(RequestResolver controller) {
		this.controller = controller;
	}

	/**
	 * Tries to generate a pdf file from the route stored in the session. Upon success, creates a PRINT_client 
	 * containing the URL of the printed file and adds it to the response object
	 * 
	 * @param printRoute  the get request data
	 * @param response the response object
	 */
    public void printRoute(GET_ROUTE_PRINT_Client printRoute, RES_Client response) {
        Project p = GroupProjectSession.requireGroupProject().markStarted();
        String pdfName = routePdfName();
        try {
            // Only PDF output is handled; other types are reported through UncheckedException.ns
            // before any work is done.
            if (printRoute.getPrintoutput() != Print_Output_Filetype_List.PDF) {
                UncheckedException.ns("Unexpected output type '" + printRoute.getPrintoutput()
                        + "' found for Route print. Only 'PDF' is supported so far.");
            }
            
            // The route comes from the subsession attribute for route directions, wrapped in a
            // ValueWrapper; a value of another type fails the cast and lands in the catch block.
            ROUTE_Client route = (ROUTE_Client)((ValueWrapper) SubsessionManager.getAttribute(SessionAttribute.ID.ROUTE_DIRECTIONS)).getValue();
            
            // May be null, in which case the PDF is created without a map image.
            String mapImageUrl = createMapImageUrl(printRoute);
            
            // The routing profile named by the route is passed to the PDF along with the route.
            ROUTING_PROFILE_Config hc = p.getRoutingProfile(route.getProfileId());
            
            RoutingDirectionsPdf pdf = new RoutingDirectionsPdf(OutputFolder.OUTPUT, pdfName, route, mapImageUrl, hc);
            pdf.create();
            PRINT_Client print = new PRINT_Client();
            print.setUrl(OutputResourceUrl.getUrl(pdf));
            response.setPRINT(print);
           
        } catch (Exception e) {
        	// Failures are swallowed: the error is logged, the user message is set, and no PRINT
        	// element is added to the response.
        	ThrowableUtil.wrap("The pdf file '" + pdfName + "' holding the routing directions could not be created.", e).log();
        	StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NA_SOLVE_PRINT_FAILED);
        }
    }
    
    /**
     * Returns null when the markup gives no view or the project has no print service, so both
     * cases yield a PDF without a map.
     */
    private String createMapImageUrl(GET_ROUTE_PRINT_Client printRoute) {
	    UserToc2 toc = getUserTocService().getUserToc();
	    MapFrame mf = controller.resolve(printRoute);
	    
	    MapServiceGroup spatialRef = GroupProjectSession.requireGroupProject().markStarted().getMapContext();
	    // The view is built in the project's spatial reference from the request's markup.
	    Optional<MapFrame> wmf = createMarkupView(spatialRef.getSpatialReference(), mf.getResolution(), mf.getLengthUnit(), printRoute.getMARKUP());
	    if( !wmf.isPresent() )
	    	return null;
	    
		if( spatialRef.getPrintService().getService() == null ) {
			ThrowableUtil.logWarn(Logs.CONFIG,
				"The PDF with the route description will not contain a map image, because there is no map export service ('SynOutputService') available to create it.", null);
			return null;
		}
	    
        DisplayOptions opts = ServiceLayerList.createOptions(true, true);
        // The export blends the chosen layers with the markup and returns only the image URL.
        return MapExportController.createMapExportWithBlending(opts, buildLayerSelection(opts, toc, wmf.get()), printRoute.getMARKUP(), wmf.get(), ReturnMode.URL).getUrl();
    }

    @Override
    public void process(GET_ROUTE_PRINT_Client r, RES_Client o) {
        // Entry point from request dispatch; all the work happens in printRoute.
        printRoute(r,o);
    }

}
