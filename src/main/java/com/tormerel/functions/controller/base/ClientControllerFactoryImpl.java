/*
 * Implements the controller factory by switching on a GUI type and delegating to one injected
 * bindings object per controller kind, which offers a method per client variant such as flexjs(),
 * corejs() or common(). Most accessors ask the injected GuiResolver on every call, while
 * getConnection and getRequestHandler read the GUI from the request. Nothing is stored between
 * calls. Sharing of variants differs per accessor: with GUI mapwidget, getLayerController gives
 * the corejs maptip provider, getEditingSession the synservice processor and getSpatialController
 * the common relay target.
 */
package com.tormerel.functions.controller.base;

import com.tormerel.functions.controller.ExtCallFactory;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.query.parse.GetResultsHandler;
import com.tormerel.core.controller.binding.BasemapModelBindings;
import com.tormerel.core.controller.binding.BufferResultBindings;
import com.tormerel.core.controller.binding.ConnectivityBindings;
import com.tormerel.core.controller.binding.ControllerBindings;
import com.tormerel.core.controller.binding.DataHandlerBindings;
import com.tormerel.core.controller.binding.EditingBindings;
import com.tormerel.core.controller.binding.ExtCallBindings;
import com.tormerel.core.controller.binding.MagnifyImageBindings;
import com.tormerel.core.controller.binding.MapExportBindings;
import com.tormerel.core.controller.binding.MaptipProviderBindings;
import com.tormerel.core.controller.binding.OverlayImageBindings;
import com.tormerel.core.controller.binding.RelayTargetBindings;
import com.tormerel.core.controller.binding.RepModelBindings;
import com.tormerel.core.controller.binding.RoutePrintBindings;
import com.tormerel.core.controller.binding.ServiceCollectionBindings;
import com.tormerel.core.controller.binding.SubactionServiceBindings;
import com.tormerel.core.controller.binding.SwitchDestinationBindings;
import com.tormerel.core.controller.binding.TocStateBindings;
import com.tormerel.core.controller.binding.ToolStateBindings;
import com.tormerel.core.controller.binding.ZoomToFlagsAndBarriersBindings;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.functions.controller.BasemapModelHandler;
import com.tormerel.functions.controller.DataHandler;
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

/**
 * Picks the client-specific implementation of each controller based on the current GUI type.
 */
@Singleton
public class ClientControllerFactoryImpl implements ClientControllerFactory {
    /**
     * Each of these twenty bindings fields is read by exactly one accessor, and the pairing
     * follows the field's type rather than its name. For example, the ControllerBindings in
     * editingFactory serves getExportController and the MaptipProviderBindings in
     * editingSessionFactory serves getLayerController.
     */
    @Inject private ConnectivityBindings connectionFactory;
    @Inject private ServiceCollectionBindings projectFactory;
    @Inject private RepModelBindings layerFactory;
    @Inject private BasemapModelBindings symbolFactory;
    @Inject private MapExportBindings legendFactory;
    @Inject private RoutePrintBindings userFactory;
    @Inject private ToolStateBindings searchFactory;
    @Inject private OverlayImageBindings dataFactory;
    @Inject private MagnifyImageBindings metadataFactory;
    @Inject private ControllerBindings editingFactory;
    @Inject private ZoomToFlagsAndBarriersBindings styleFactory;
    @Inject private TocStateBindings exportFactory;
    @Inject private SwitchDestinationBindings reportFactory;
    @Inject private RelayTargetBindings spatialFactory;
    @Inject private MaptipProviderBindings editingSessionFactory;
    @Inject private DataHandlerBindings mapFactory;
    @Inject private SubactionServiceBindings processorFactory;
    @Inject private BufferResultBindings printFactory;
    @Inject private EditingBindings sessionFactory;
    @Inject private ExtCallBindings extCallFactory;

    
    /**
     * Source of the GUI type for every accessor except getConnection and getRequestHandler; it is
     * asked again on each call, so the singleton factory still follows the current GUI.
     */
    @Inject private GuiResolver clientType;

    @Override
    public GetResultsHandler getConnection(IHttpRequestWrapper servletParam) {
        // The GUI comes from the request parameter via GuiDetector; flexjs and corejs get their
        // own handler and any other value falls to common(). A null result would make the switch
        // throw NullPointerException, as with any enum switch.
        switch (GuiDetector.clientParamGui(servletParam)) {
        case flexjs:
            return connectionFactory.flexjs();
        case corejs:
            return connectionFactory.corejs();
        default:
            return connectionFactory.common();
        }
    }

    @Override
    public RelayTarget getSpatialController() {
        // The usual three-way choice used by most accessors here: flexjs and corejs each have a
        // variant, and every other GUI, coresyn, mapwidget and synservice included, gets common().
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return spatialFactory.flexjs();
        case corejs:
            return spatialFactory.corejs();
        default:
            return spatialFactory.common();
        }
    }

    @Override
    public MaptipProvider getLayerController() {
        // mapwidget falls through to the corejs provider, and this is one of only two accessors
        // with a coresyn case; flexjs keeps its own, and everything else gets common().
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return editingSessionFactory.flexjs();
        case corejs:
        case mapwidget:
            return editingSessionFactory.corejs();
        case coresyn:
            return editingSessionFactory.coresyn();
        default:
            return editingSessionFactory.common();
        }
    }

    @Override
    public BufferResultProvider getMapController() {
        // Only corejs gets a separate buffer result provider; flexjs shares common() with every
        // other GUI, and the neighbour and buffer aliases in the interface inherit this choice.
        switch (clientType.getCurrentGui()) {
        case corejs:
            return printFactory.corejs();
        default:
            return printFactory.common();
        }
    }

    @Override
    public DataHandler getDataController() {
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return mapFactory.flexjs();
        case corejs:
            return mapFactory.corejs();
        default:
            return mapFactory.common();
        }
    }

    @Override
    public ServiceCollectionHandler getRequestHandler(IHttpRequestWrapper servletParam) {
        // There is no common() fallback here: any other GUI value ends in an AssertionError, which
        // is an Error and passes through catch blocks written for Exception.
        switch (GuiDetector.clientParamGui(servletParam)) {
        case flexjs:
            return projectFactory.flexjs();
        case corejs:
            return projectFactory.corejs();
        default:
            throw new AssertionError("FATAL :: request handler not implemented for requested client.");
        }
    }

    @Override
    public RepModelHandler getProjectController() {
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return layerFactory.flexjs();
        case corejs:
            return layerFactory.corejs();
        default:
            return layerFactory.common();
        }
    }

    @Override
    public BasemapModelHandler getUserController() {
        // The interface alias getBasemapModelHandler returns whatever this switch picks.
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return symbolFactory.flexjs();
        case corejs:
            return symbolFactory.corejs();
        default:
            return symbolFactory.common();
        }
    }

    @Override
    public MapExportHandler getServiceController() {
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return legendFactory.flexjs();
        case corejs:
            return legendFactory.corejs();
        default:
            return legendFactory.common();
        }
    }

    @Override
    public RoutePrintHandler getLegendController() {
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return userFactory.flexjs();
        case corejs:
            return userFactory.corejs();
        default:
            return userFactory.common();
        }
    }

    @Override
    public ToolStateHandler getStyleController() {
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return searchFactory.flexjs();
        case corejs:
            return searchFactory.corejs();
        default:
            return searchFactory.common();
        }
    }

    @Override
    public OverlayImageHandler getSymbolController() {
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return dataFactory.flexjs();
        case corejs:
            return dataFactory.corejs();
        default:
            return dataFactory.common();
        }
    }

    @Override
    public MagnifyImageHandler getMetadataController() {
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return metadataFactory.flexjs();
        case corejs:
            return metadataFactory.corejs();
        default:
            return metadataFactory.common();
        }
    }

    @Override
    public ImageExportService getExportController() {
        // The ControllerBindings in editingFactory supplies the image export service; the
        // interface alias getExportFactory returns the same choice.
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return editingFactory.flexjs();
        case corejs:
            return editingFactory.corejs();
        default:
            return editingFactory.common();
        }
    }

    @Override
    public ZoomToFlagsAndBarriersHandler getPrintController() {
        // Chosen by the usual split from styleFactory; getZoomToFlagsAndBarriersHandler forwards
        // here.
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return styleFactory.flexjs();
        case corejs:
            return styleFactory.corejs();
        default:
            return styleFactory.common();
        }
    }
    
    @Override
    public TocStateHandler getSearchController() {
        // flexjs falls through to the corejs TOC handler, so those two clients share it, and other
        // GUIs get common(). All seven TOC aliases of the interface resolve through this switch.
        switch (clientType.getCurrentGui()) {
        case flexjs:
        case corejs:
            return exportFactory.corejs();
        default:
            return exportFactory.common();
        }
    }
    
    @Override
    public SwitchDestinationHandler getReportController() {
        // Only corejs has its own switch-destination handler; flexjs uses common() like every
        // other GUI.
        switch (clientType.getCurrentGui()) {
        case corejs:
            return reportFactory.corejs();
        default:
            return reportFactory.common();
        }
    }
    
    @Override
    public QueryDescription getLayerProcessor(AuthorizableUserLayer userData, Subaction_List commandContent) {
        // Only mapwidget and synservice get the synservice builder, and all others get the common
        // one. The user layer and subaction list go through unchanged, so null handling rests with
        // the bindings.
        switch (clientType.getCurrentGui()) {
            case mapwidget:
            case synservice:
                return processorFactory.synservice(userData, commandContent);
            default:
                return processorFactory.common(userData, commandContent);
        }
    }
    
    @Override
    public EditProcessor getEditingSession() {
        // Three groups: flexjs, corejs and coresyn share the coresyn edit processor, mapwidget and
        // synservice share the synservice one, and any other GUI gets common(). No flexjs or
        // corejs variant is asked for.
        switch (clientType.getCurrentGui()) {
        case flexjs:
        case corejs:
        case coresyn:
            return sessionFactory.coresyn();
        case mapwidget:
        case synservice:
            return sessionFactory.synservice();
        default:
            return sessionFactory.common();
        }
    }

    @Override
    public ExtCallFactory getExtCallResultsHandler() {
        // Follows the usual flexjs/corejs/common split; the interface has no alias for this
        // accessor.
        switch (clientType.getCurrentGui()) {
        case flexjs:
            return extCallFactory.flexjs();
        case corejs:
            return extCallFactory.corejs();
        default:
            return extCallFactory.common();
        }
    }
}
