/*
 * Switches the user's basemap model for a client request and sends back the services and map
 * centre that go with it. After checking that the current group project session is authorized, it
 * stores the requested model id on the user's table of contents and finds the map centre. It then
 * resolves the layer group for that centre with default display options and fills the response
 * with the service collection and the centre-point scale. The try-with-resources block closes the
 * timed log action even when a step throws.
 */
package com.tormerel.functions.controller.clientservice.basemap;

import com.tormerel.comm.beans.wocomm_cs.GET_BASEMAP_MODEL_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.BasemapModelHandler;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.pointcoll.Center;

import org.apache.commons.lang3.Validate;

public class BasemapModelProcessor extends AbstractRequestHandler<GET_BASEMAP_MODEL_Client> 
    implements BasemapModelHandler
{

    public void processBasemapModel( GET_BASEMAP_MODEL_Client basemapModel, RES_Client res )
    {
        // A null request or response fails at once, before the session is checked or any state
        // changes.
        Validate.notNull( basemapModel );
        Validate.notNull( res );
                
        try(final TimedAction timedAction = new TimedAction( "CLIENTJS :: GET_BASEMAPMODEL :: processing...", 
                       Logs.CLIENT))
        {
            // The authorization check runs before the user's table of contents is changed.
            GroupProjectSession.requireGroupProject().ensureAuthorized();

            final UserToc2 userToc = getUserTocService().getUserToc();
            // The updated table of contents is what the layer resolution and the collection
            // factory below receive.
            userToc.setBasemapModel( basemapModel.getId_Basemap_Model() );
            
            // A missing centre fails the request with a wrapped error, but the basemap model set
            // above stays changed.
            final Center mapCenter = CenterHolder.findCenter().orElseThrow( () -> 
                    ThrowableUtil.wrap( "FAILED :: unresolvable center", null ) );

            final MapFrame mapFrame = MapFrame.forCenter( mapCenter );
            
            final DisplayOptions displayOptions = DisplayOptions.DEFAULT;
            final ServiceLayerGroup layerGroup = resolveServiceLayerGroup( displayOptions, userToc, mapFrame );
            res.setSERVICE_COLLECTION( getTocServiceFactory().createServiceCollection( userToc, layerGroup, false, false ) );
            res.setCENTERPOINT_SCALE( getMapInfoFactory().createCenterPointScale( mapCenter ) );
        }
    }
    
    /**
     * Handler entry point, which only passes the request on to processBasemapModel.
     */
    @Override
    public void process(GET_BASEMAP_MODEL_Client request, RES_Client response)
    {          
        processBasemapModel( request, response );
    }
}
