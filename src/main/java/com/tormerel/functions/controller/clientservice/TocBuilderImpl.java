/*
 * Builds the client beans that tell the front end which table-of-contents entries changed. Single
 * entries carry the node's full path as id and the event's value as action. A moved group also
 * carries a Nodes_Toc: a feature selection service node, then nodes for the user TOC's own root
 * groups, then nodes inherited from a parent TOC, all numbered with descending order values.
 * Map-service roots add one node per service collection handler, and only when their MapDocument
 * is among the documents of the given ServiceLayerGroup.
 */
package com.tormerel.functions.controller.clientservice;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.comm.beans.wocomm_cs.NODE_TOC_Client;
import com.tormerel.comm.beans.wocomm_cs.Nodes_Toc;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_COLLECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.controller.serviceinfo.FeatureSelectionServiceInfo;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.text.ContentEvent;
import com.tormerel.functions.impl.toc.text.ContentState;
import com.tormerel.functions.impl.toc.user.AUserTocBaseGroupNode;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocPortalItemRootNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestProjectContextRegistry;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;

/**
 * Guice creates one shared instance per injector, so the methods keep all intermediate data in
 * locals; the class declares no fields of its own.
 */
@Singleton
public class TocBuilderImpl extends AbstractClientJsService implements TocBuilder
{

    @Inject
    public TocBuilderImpl( IClientJsRestProjectContextRegistry clientJsRestProjectContextRegistry )
    {
        // The registry goes to the base class; addServiceNode later reads the project context
        // through the inherited getProjectContext.
        super( clientJsRestProjectContextRegistry );
    }

    @Override
    public SERVICE_COLLECTION_Client createServiceCollection(
            final List<SERVICE_TOC_Client> serviceTocs )
    {
        // A null list fails with NullPointerException; an empty one yields a collection with no
        // entries, and the given entries are appended in their list order.
        Validate.notNull( serviceTocs );
        final SERVICE_COLLECTION_Client serviceCollection = new SERVICE_COLLECTION_Client();
        serviceCollection.getSERVICE_TOCS().addAll( serviceTocs );
        return serviceCollection;
    }

    @Override
    public SERVICE_TOC_Client createServiceToc(
            final UserTocNode<?> node, final ContentEvent contentEvent )
    {
        Validate.notNull( node );
        Validate.notNull( contentEvent );
        // Only a CONTENT_UPDATE marks the node synchronized, and it does so on the caller's node
        // before the bean is built; other events leave its content state as it was.
        if( ContentEvent.CONTENT_UPDATE == contentEvent )
        {
            node.setContentState( ContentState.CONTENT_SYNCHRONIZED );
        }

        final SERVICE_TOC_Client serviceToc = new SERVICE_TOC_Client();
        serviceToc.setId( node.getFullPath() );
        serviceToc.setAction( contentEvent.getValue() );
        return serviceToc;
    }

    @Override
    public SERVICE_TOC_Client createLayerServiceToc(
            final UserTocLayerNode<? extends ServiceMarker> layerNode, final ContentEvent contentEvent )
    {
        Validate.notNull( layerNode );
        Validate.notNull( contentEvent );

        // Unlike createServiceToc, this variant never touches the node's content state, even for
        // CONTENT_UPDATE.
        final SERVICE_TOC_Client serviceToc = new SERVICE_TOC_Client();
        serviceToc.setId( layerNode.getFullPath() );
        serviceToc.setAction( contentEvent.getValue() );
        return serviceToc;
    }

    @Override
    public SERVICE_TOC_Client createGroupServiceToc( 
            final AUserTocBaseGroupNode<?, ?> groupNode, final UserToc2 userToc, 
            final ServiceLayerGroup serviceLayerGroup, final ContentEvent contentEvent )
    {
        Validate.notNull( serviceLayerGroup );
        Validate.notNull( groupNode );
        // Any other event, including null, fails with IllegalArgumentException, since the
        // comparison runs before contentEvent is used.
        Validate.isTrue( contentEvent == ContentEvent.CONTENT_MOVE );
        
        final SERVICE_TOC_Client serviceToc = new SERVICE_TOC_Client();
        serviceToc.setId( groupNode.getFullPath() );
        serviceToc.setAction( contentEvent.getValue() );
        
        final Nodes_Toc nodesToc = new Nodes_Toc();        
        // The service node goes in first so the countdown below gives it the highest order value.
        addServiceNode( nodesToc );
        addNodes( nodesToc, userToc, serviceLayerGroup );               
        // order counts down from size - 1 to 0
        int index = 0;        
        // Example: with the service node and two layer nodes, i runs 3, 2, 1 while index runs 0,
        // 1, 2, so the service node gets order 2, the next node 1 and the last 0; the service node
        // guarantees at least one pass.
        for( int i = nodesToc.getNODE_TOCS().size();i > 0;i-- )
        {
            final NODE_TOC_Client nodeToc = nodesToc.getNODE_TOCS().get( index++ );
            BigInteger order = BigInteger.valueOf( i - 1 );
            nodeToc.setOrder( order );
        }        
        serviceToc.setNODES_TOC( nodesToc );
        
        return serviceToc;
    }

    private void addNodes( Nodes_Toc nodesToc, 
                           UserToc2 userToc, 
                           ServiceLayerGroup serviceLayerGroup )
    {
        Collection<NODE_TOC_Client> rootNodes;
        
        for( final UserTocGroupNode<?, ?> groupNode : userToc.getRootGroups() )
        {
            rootNodes = null;
            // Portal item groups become a single node; every other root type walks its map-service
            // roots, and each root adds its handler nodes when its document is in the layer group.
            switch( groupNode.getRootType() )
            {
                case PORTAL_ITEM:
                {
                    // The cast relies on getRootType agreeing with the node's class; a PORTAL_ITEM
                    // group of another class would throw ClassCastException.
                    rootNodes = buildPortalItemNodes( (UserTocPortalItemRootNode) groupNode );
                    if( CollectionUtils.isEmpty( rootNodes ) )
                    {
                        continue;
                    }
                    rootNodes.forEach( rootNode -> nodesToc.getNODE_TOCS().add( rootNode ) );
                    break;
                }
                
                default:
                {
                    for( final UserTocMapServiceRootNode rootNode : groupNode.getMapServiceRootNodes() )
                    {
                        rootNodes = collectLayerNodes( rootNode, serviceLayerGroup.getMapDocuments() );
                        if( CollectionUtils.isEmpty( rootNodes ) )
                        {
                            // Here continue moves on to the next map-service root of the same
                            // group, not to the next group.
                            continue;
                        }

                        rootNodes.forEach( node -> nodesToc.getNODE_TOCS().add( node ) );
                    }
                    
                    break;
                }
            }
        }
        
        // Inherited nodes come after all own roots, so they receive the lowest order values.
        addInheritedNodes( nodesToc, 
                           userToc, 
                           serviceLayerGroup );
    }
        
    private void addServiceNode( Nodes_Toc nodesToc )
    {
        final NODE_TOC_Client serviceNode = new NODE_TOC_Client();
        // The id is the service name of the feature selection endpoint for the current project
        // context, built fresh on each call.
        serviceNode.setId( new FeatureSelectionServiceInfo( getProjectContext() )
                               .getServiceEndpoint().getServiceName() );        
        nodesToc.getNODE_TOCS().add( serviceNode );
    }
    
    private void addInheritedNodes( Nodes_Toc nodesToc, UserToc2 userToc,
        ServiceLayerGroup serviceLayerGroup )
    {
        Collection<NODE_TOC_Client> rootNodes;
        if( userToc.hasParentToc() )
        {
            // The parent is read through getGroupNodes and matched against the layer group's
            // inherited documents, not the own documents used in addNodes.
            for( final UserTocGroupNode<?, ?> groupNode : userToc.getParentToc().getGroupNodes() )
            {
                for( final UserTocMapServiceRootNode mapServiceRootNode : groupNode.getMapServiceRootNodes() )
                {
                    rootNodes = collectInheritedLayerNodes( mapServiceRootNode, serviceLayerGroup.getInheritedMapDocuments() );
                    if( rootNodes.isEmpty() )
                    {
                        continue;
                    }

                    rootNodes.forEach( rootNode -> nodesToc.getNODE_TOCS().add( rootNode ) );
                }
            }
        }
    }
    
    private Collection<NODE_TOC_Client> collectLayerNodes(
            final UserTocMapServiceRootNode mapServiceRootNode, final List<MapDocument<?>> mapDocs )
    {
        final MapDocument<?> doc = mapServiceRootNode.getService();
        // Membership uses MapDocument equality; a root whose document is not in the list
        // contributes nothing.
        if( !mapDocs.contains( doc ) )
        {
            return Collections.emptyList();
        }

        return buildLayerNodes( mapServiceRootNode, doc );
    }
    
    private Collection<NODE_TOC_Client> buildLayerNodes( 
            final UserTocMapServiceRootNode mapServiceRootNode,
            final MapDocument<?> doc )
    {
        final Optional<Integer> maxDepth = Optional.empty();
        final boolean addTimeProperty = false;
        
        final Collection<ServiceCollectionHandler> scHandlers;        
        // When the inherited beginAction accepts the document, handlers come from the whole layer
        // tree unfiltered; otherwise the filtered collection runs with no depth limit and no time
        // property.
        if( beginAction( doc ) )
        {
            scHandlers = collectServiceHandlers( doc.getLayerTree() );
        }
        else
        {
            scHandlers = collectFilteredServiceHandlers( doc.getLayerTree(), 
                                              maxDepth, addTimeProperty );
        }
        
        final Collection<NODE_TOC_Client> rootNodes = new ArrayList<>();
        
        NODE_TOC_Client rootNode;
        Optional<String> optional;
        for( final ServiceCollectionHandler scHandler : scHandlers )
        {
            rootNode = new NODE_TOC_Client();
            optional = scHandler.getRepositoryId();
            // Example: root identifier roads with repository id 12 gives roads_12, while a handler
            // without a repository id gives plain roads, so two such handlers under one root
            // produce the same id.
            rootNode.setId( mapServiceRootNode.getIdentifier() 
                           + ( optional.isPresent() ? "_" + optional.get() : "" )  );
            rootNodes.add( rootNode );
        }
        
        return rootNodes;
    }
        
    private Collection<NODE_TOC_Client> collectInheritedLayerNodes(
            final UserTocMapServiceRootNode mapServiceRootNode, final List<MapDocument<?>> mapDocs )
    {
        // Inherited roots hidden in this node or any parent node are left out, a check that own
        // roots in collectLayerNodes do not make.
        if( !mapServiceRootNode.isVisible( NodeScope.THIS_NODE_AND_PARENT_NODES ) )
        {
            return Collections.emptyList();
        }
        
        final MapDocument<?> doc = mapServiceRootNode.getService();
        if( !mapDocs.contains( doc ) )
        {
            return Collections.emptyList();
        }

        return buildLayerNodes( mapServiceRootNode, doc );
    }    

    private Collection<NODE_TOC_Client> buildPortalItemNodes( 
        final UserTocPortalItemRootNode portalItemRootNode )
    {
        // Portal items always yield exactly one node, whose id is the item's identifier without
        // any suffix.
        final Collection<NODE_TOC_Client> rootNodes = new ArrayList<>( 1 );
        final NODE_TOC_Client rootNode = new NODE_TOC_Client();
        rootNode.setId( portalItemRootNode.getIdentifier() );
        rootNodes.add( rootNode );
        return rootNodes;
    }
}
