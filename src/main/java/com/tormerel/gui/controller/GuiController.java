/*
 * Serves a request for one GUI component by taking the first request from the injected client and
 * checking that it carries a GET_GUICOMPONENT part. It then copies that request's timeout onto the
 * part and renders it through a handler chosen by GuiPropertyHandler. The handler creates the
 * component request handler, which is given the same client before it runs, and the rendered GUI
 * is returned inside a connectivity view.
 */
package com.tormerel.gui.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.REQ_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.propertyhandler.GuiPropertyHandler;

public class GuiController
        extends BaseRequestController
{

    private final SYN_CS_Client csClient;

    public GuiController(SYN_CS_Client csClient)
    {
        this.csClient = csClient;
    }

    @Override
    public ModelAndViewHolder processRequest ( IHttpRequestWrapper httpRequest, ResponseWrapper2 httpResponse )
    {
        // Only the first entry of the client's request list is read, and any further entries are
        // ignored here.
        REQ_Client req = csClient.getREQS().get( 0 );
        if ( req.getGET_GUICOMPONENT() == null )
        {
            throw ThrowableUtil.wrap( "invalid get gui request", (Throwable) null );
        }
        GET_GUICOMPONENT_Client get_guicomponent = req.getGET_GUICOMPONENT();
        // The outer request's timeout is copied onto the component request, so the component
        // handler sees the same limit.
        get_guicomponent.setTimeout( req.getTimeout() );
        RenderedGui gui = buildComponent( get_guicomponent );
        return ViewFactory.createConnectivityView( gui );
    }

    private RenderedGui buildComponent ( GET_GUICOMPONENT_Client get_guicomponent )
    {
        GuiPropertyHandler handler = GuiPropertyHandler.getHandler( get_guicomponent );
        return renderComponent( get_guicomponent, handler );
    }

    /**
     * The generic P ties the handler's own type to the handler it creates, so execute receives a
     * matching handler.
     */
    private <P extends GuiPropertyHandler<P>> RenderedGui renderComponent ( GET_GUICOMPONENT_Client get_guicomponent,
            GuiPropertyHandler<P> handler )
    {
        GuiComponentRequestHandler gui_externally_handled = handler.createGuiHandler( get_guicomponent );
        // The client has to be set before execute, because the created handler has no client of
        // its own.
        gui_externally_handled.setClient( csClient );
        return gui_externally_handled.execute( get_guicomponent, handler );
    }
}
