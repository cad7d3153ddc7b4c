package com.tormerel.functions.controller.clientservice;

import com.tormerel.comm.beans.wocomm_cs.SERVICE_COLLECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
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
}
