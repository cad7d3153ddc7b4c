/*
 * Creates client service beans from a user's table of contents: a whole service collection for a
 * ServiceLayerGroup, the services of one MapService, or a single service for a map-service root
 * node, its document and one service collection handler. BasemapModelProcessor calls
 * createServiceCollection with both flags false.
 */
package com.tormerel.functions.controller.clientservice;

import com.tormerel.comm.beans.wocomm_cs.SERVICE_COLLECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_Client;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;

public interface TocServiceFactory
{    
    /**
     * TocBuilder.build passes both flags through unchanged; their effect lies in the
     * implementation.
     */
    SERVICE_COLLECTION_Client createServiceCollection( 
        final UserToc2 userToc, final ServiceLayerGroup serviceLayerGroup, final boolean ordered, final boolean resolveScale );
    
    Collection<SERVICE_Client> createServices( final UserToc2 userToc, final MapService<?> mapService );
    
    SERVICE_Client createService( 
           final UserTocMapServiceRootNode mapServiceRootNode, 
           final MapDocument<?> doc, final ServiceCollectionHandler scHandler );
    
    IProjectContextRest getProjectContextRest();

    /**
     * The same as {@link #createServices(UserToc2, MapService)}.
     */
    default Collection<SERVICE_Client> toServiceClients( final UserToc2 userToc, final MapService<?> mapService )
    {
        return createServices( userToc, mapService );
    }
}
