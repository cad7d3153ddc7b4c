/*
 * Declares the accessors through which callers get each client-specific controller. Two abstract
 * accessors take the servlet request wrapper, getLayerProcessor takes a user layer and a subaction
 * list, and the rest take nothing. Each default method only forwards to one abstract accessor, so
 * an implementation supplies just the abstract methods. Every alias returns whatever its target
 * returns when called, and nothing is cached here.
 */
package com.tormerel.functions.controller.base;

import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.query.parse.GetResultsHandler;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.functions.controller.BasemapModelHandler;
import com.tormerel.functions.controller.DataHandler;
import com.tormerel.functions.controller.ExtCallFactory;
import com.tormerel.functions.controller.ImageExportService;
import com.tormerel.functions.controller.MagnifyImageHandler;
import com.tormerel.functions.controller.MapExportHandler;
import com.tormerel.functions.controller.OverlayImageHandler;
import com.tormerel.functions.controller.RepModelHandler;
import com.tormerel.functions.controller.RoutePrintHandler;
import com.tormerel.functions.controller.ServiceCollectionHandler;
import com.tormerel.functions.controller.SwitchDestinationHandler;
import com.tormerel.functions.controller.TocStateHandler;
import com.tormerel.functions.controller.ToolStateHandler;
import com.tormerel.functions.controller.ZoomToFlagsAndBarriersHandler;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.controller.buffer.BufferResultProvider;
import com.tormerel.functions.controller.results.queryresult.RelayTarget;
import com.tormerel.functions.controller.maptip3.MaptipProvider;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.editing.handlers.EditProcessor;

public interface ClientControllerFactory {
    /**
     * The choice depends on the request passed in; ClientControllerFactoryImpl reads the GUI type
     * from it rather than from the current GUI.
     */
    GetResultsHandler getConnection(IHttpRequestWrapper servletParam);

    RelayTarget getSpatialController();

    MaptipProvider getLayerController();

    BufferResultProvider getMapController();

    DataHandler getDataController();

    /**
     * Unlike most accessors there is no common fallback: ClientControllerFactoryImpl throws an
     * AssertionError for any GUI other than flexjs or corejs, and a catch written for Exception
     * will not stop it.
     */
    ServiceCollectionHandler getRequestHandler(IHttpRequestWrapper servletParam);

    RepModelHandler getProjectController();

    BasemapModelHandler getUserController();

    MapExportHandler getServiceController();

    RoutePrintHandler getLegendController();

    ToolStateHandler getStyleController();

    OverlayImageHandler getSymbolController();

    MagnifyImageHandler getMetadataController();

    ImageExportService getExportController();

    ZoomToFlagsAndBarriersHandler getPrintController();

    TocStateHandler getSearchController();
    
    SwitchDestinationHandler getReportController();
    
    /**
     * The only accessor that takes data: both arguments go unchanged to the chosen builder, so the
     * result is built for that layer and subaction list, not for the client alone.
     */
    QueryDescription getLayerProcessor(AuthorizableUserLayer userData, Subaction_List commandContent);
    
    /**
     * Target of the five EditProcessor aliases at the end of the interface, so a change to its
     * choice changes all of them.
     */
    EditProcessor getEditingSession();

    /**
     * The handler of external call result requests.
     */
    ExtCallFactory getExtCallResultsHandler();

    /**
     * The builder of the result beans of neighbour searches; the same as {@link #getMapController()}.
     */
    default BufferResultProvider getNeighbourController() {
        return getMapController();
    }

    // The accessors below name each controller after what it does; they return the client-specific
    // implementation the accessors above choose.

    default BasemapModelHandler getBasemapModelHandler() {
        // Each alias in this group maps to exactly one abstract accessor; to change what an alias
        // returns, change that accessor, not the alias.
        return getUserController();
    }

    /**
     * Resolves through the same accessor as getQueryController, since both forward to
     * getServiceController.
     */
    default MapExportHandler getMapExportHandler() {
        return getServiceController();
    }

    /**
     * The map export handler, which checks the export services and runs their print tasks; the same
     * as {@link #getServiceController()}.
     */
    default MapExportHandler getQueryController() {
        return getServiceController();
    }

    default MagnifyImageHandler getMagnifyImageHandler() {
        return getMetadataController();
    }

    default OverlayImageHandler getOverlayImageHandler() {
        return getSymbolController();
    }

    default RepModelHandler getRepModelHandler() {
        return getProjectController();
    }

    default RoutePrintHandler getRoutePrintHandler() {
        return getLegendController();
    }

    default ToolStateHandler getToolStateHandler() {
        return getStyleController();
    }

    default ZoomToFlagsAndBarriersHandler getZoomToFlagsAndBarriersHandler() {
        return getPrintController();
    }

    default SwitchDestinationHandler getSwitchDestinationHandler() {
        return getReportController();
    }

    default ImageExportService getExportFactory() {
        return getExportController();
    }

    /**
     * The TOC state handler both handles the TOC state change request and supplies the TOC state
     * written into responses; the following accessors all return it.
     */
    default TocStateHandler getTocStateChangeHandler() {
        // The seven TocStateHandler aliases from here on all forward to getSearchController; in
        // ClientControllerFactoryImpl, flexjs and corejs share one implementation for them.
        return getSearchController();
    }

    default TocStateHandler getTocStateHandler() {
        return getSearchController();
    }

    default TocStateHandler getTocStateController() {
        return getSearchController();
    }

    default TocStateHandler getTocStateProvider() {
        return getSearchController();
    }

    default TocStateHandler getTocService() {
        return getSearchController();
    }

    default TocStateHandler getTocSettings() {
        return getSearchController();
    }

    default TocStateHandler getTocController() {
        return getSearchController();
    }

    default MaptipProvider getMaptipProvider() {
        return getLayerController();
    }

    /**
     * getBufferResultProvider, getBufferController and getNeighbourController are three names for
     * getMapController, whose only client-specific case is corejs.
     */
    default BufferResultProvider getBufferResultProvider() {
        return getMapController();
    }

    default BufferResultProvider getBufferController() {
        return getMapController();
    }

    /**
     * The results of a selection layer are built, appended and converted by the same relay target.
     */
    default RelayTarget getResultsProvider() {
        // Four aliases for getSpatialController, so all of them go through the same GUI switch and
        // change together.
        return getSpatialController();
    }
    default RelayTarget getResultsAppender() {
        return getSpatialController();
    }

    default RelayTarget getResultsBuilder() {
        return getSpatialController();
    }

    default RelayTarget getResultsConverter() {
        return getSpatialController();
    }

    /**
     * The edit processor is told about every applied edit; the following accessors all return it.
     */
    default EditProcessor getEditNotifier() {
        return getEditingSession();
    }

    default EditProcessor getEditListener() {
        return getEditingSession();
    }

    default EditProcessor getEditingController() {
        return getEditingSession();
    }

    default EditProcessor getResponder() {
        return getEditingSession();
    }

    default EditProcessor getResultOptions() {
        return getEditingSession();
    }
}
