package com.tormerel.functions.controller.clientservice;

import com.tormerel.comm.beans.wocomm_cs.SERVICE_COLLECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.text.ContentEvent;
import com.tormerel.functions.impl.toc.user.AUserTocBaseGroupNode;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.List;

/**
 * Builds the client beans that tell the client how table-of-contents entries changed.
 */
public interface TocBuilder
{
    SERVICE_COLLECTION_Client createServiceCollection( List<SERVICE_TOC_Client> serviceTocs );
    
    /**
     * A CONTENT_UPDATE event also marks the node synchronized.
     */
    SERVICE_TOC_Client createServiceToc( UserTocNode<?> node, ContentEvent contentEvent );
    
    SERVICE_TOC_Client createLayerServiceToc( 
            UserTocLayerNode<? extends ServiceMarker> layerNode, ContentEvent contentEvent );  
    
    /**
     * Accepts only CONTENT_MOVE and returns the full reordered node list of the group.
     */
    SERVICE_TOC_Client createGroupServiceToc( 
            AUserTocBaseGroupNode<?, ?> groupNode, UserToc2 userToc, 
            ServiceLayerGroup serviceLayerGroup, ContentEvent contentEvent );    

    /**
     * The service entry of a root or group node; the same as {@link #createServiceToc(UserTocNode, ContentEvent)}.
     */
    default SERVICE_TOC_Client createClient( UserTocNode<?> node, ContentEvent contentEvent ) {
        return createServiceToc( node, contentEvent );
    }

    /**
     * The service entry of a single layer node; the same as
     * {@link #createLayerServiceToc(UserTocLayerNode, ContentEvent)}.
     */
    default SERVICE_TOC_Client createClient( 
            UserTocLayerNode<? extends ServiceMarker> layerNode, ContentEvent contentEvent ) {
        return createLayerServiceToc( layerNode, contentEvent );
    }

    /**
     * The reordered entries of a moved group; the same as
     * {@link #createGroupServiceToc(AUserTocBaseGroupNode, UserToc2, ServiceLayerGroup, ContentEvent)}.
     */
    default SERVICE_TOC_Client createMovedClient( 
            AUserTocBaseGroupNode<?, ?> groupNode, UserToc2 userToc, 
            ServiceLayerGroup serviceLayerGroup, ContentEvent contentEvent ) {
        return createGroupServiceToc( groupNode, userToc, serviceLayerGroup, contentEvent );
    }

    /**
     * The same as {@link #createServiceCollection(List)}.
     */
    default SERVICE_COLLECTION_Client buildServiceCollection( List<SERVICE_TOC_Client> serviceTocs ) {
        return createServiceCollection( serviceTocs );
    }

    /**
     * The same as {@link #createServiceToc(UserTocNode, ContentEvent)}.
     */
    default SERVICE_TOC_Client buildServiceToc( UserTocNode<?> node, ContentEvent contentEvent ) {
        return createServiceToc( node, contentEvent );
    }

    /**
     * The same as {@link #createLayerServiceToc(UserTocLayerNode, ContentEvent)}.
     */
    default SERVICE_TOC_Client buildServiceToc( 
            UserTocLayerNode<? extends ServiceMarker> layerNode, ContentEvent contentEvent ) {
        return createLayerServiceToc( layerNode, contentEvent );
    }

    /**
     * The same as {@link #createServiceCollection(List)}.
     */
    default SERVICE_COLLECTION_Client build( List<SERVICE_TOC_Client> serviceTocs ) {
        return createServiceCollection( serviceTocs );
    }

    /**
     * The service collection of the user's table of contents, as the TOC service factory builds it, see
     * {@link TocServiceFactory#createServiceCollection(UserToc2, ServiceLayerGroup, boolean, boolean)}.
     */
    default SERVICE_COLLECTION_Client build( final UserToc2 userToc, final ServiceLayerGroup serviceLayerGroup,
            final boolean ordered, final boolean resolveScale ) {
        return InjectorHolder.getInjector().getInstance( TocServiceFactory.class )
                .createServiceCollection( userToc, serviceLayerGroup, ordered, resolveScale );
    }
}
