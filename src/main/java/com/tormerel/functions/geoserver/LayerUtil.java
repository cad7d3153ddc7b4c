package com.tormerel.functions.geoserver;

import com.google.common.collect.ArrayListMultimap;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * TOC layer (loadable from configuration) related utility functions
 */
public final class LayerUtil {

    /**
     * hidden constructor
     */
    private LayerUtil() {

    }

    /**
     * Get list of root layers  (layers that aren't assigned to any group)
     *
     * @param <L>    definite layer type
     * @param layers full layer list
     * @return list of root layers
     */
    public static <T extends ServiceMarker, L extends TocNode<T>> Iterator<L> getRootLayers(final Collection<L> layers) {
        // Builds a snapshot list, so later changes to the input collection do not affect the
        // returned iterator.
        List<L> result = new ArrayList<>();

        for (L layer : layers) {
            // A null parent group marks a root node. An empty input yields an empty iterator.
            if (layer.getParentGroup() == null) {
                result.add(layer);
            }
        }

        return result.iterator();
    }

    /**
     * resolve layer hierarchy among already instantiated elements
     *
     * @param tocNodeLookup already instantiated nodes by identifier
     * @param layers        all layer configurations
     */
    @SuppressWarnings("unchecked")
    public static <T extends ServiceMarker> void resolveHierarchy(Map<String, ? extends TocNode<T>> tocNodeLookup, Collection<? extends MapLayer<T>> layers) {
        for (MapLayer<T> layer : layers) {
            // May be null when the configuration exists but no node was instantiated for it.
            TocNode<T> tocNodeChild = (TocNode<T>) tocNodeLookup.get(layer.getIdentifier());

            // Layers without a parent ID are left as they are and remain root nodes.
            if (layer.getParentLayerID() != null) {
                TocNode<T> tocNodeParent = tocNodeLookup.get(layer.getParentLayerID());

                if (tocNodeParent != null) {
                    // Only group nodes can act as parents. Any other node type is logged and the
                    // link is skipped.
                    if (tocNodeParent instanceof TocGroup) {
                        // layers without a node of their own are not displayed
                        if (tocNodeChild != null) {
                            tocNodeChild.setParentGroup((TocGroup<T>) tocNodeParent);
                        } else {
                            Logs.GEOSERVER.trace("Do not display the layer " + layer.toString());
                        }
                    } else {
                        // Nothing is thrown here, so one bad entry does not stop the remaining
                        // layers from being resolved.
                        ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to resolve hierarchy of layer ("
                                + (tocNodeChild != null ? tocNodeChild.getLayerItem().getName() : layer.getIdentifier())
                                + "), because it's parent layer (" + tocNodeParent.getLayerItem().getName() + ") has not been instantiated as group layer (actual type: "
                                + tocNodeParent.getClass().getSimpleName() + ")", null);
                    }
                } else {
                    // orphan service layers use themselves as root layer and need no correction
                    if (layer instanceof AResourceLayerWms && layer.getParentLayerID().equals(layer.getRootLayerID())) {
                        // A WMS resource layer whose parent ID equals its root ID refers to
                        // itself, so a missing parent node is expected for it.
                        continue;
                    }

                    ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to resolve parent layer of layer ("
                            + (tocNodeChild != null ? tocNodeChild.getLayerItem().getName() : layer.getIdentifier()) + ")", null);
                }
            }
        }
    }

    /**
     * Returns true as soon as any basemap flag is found. That flag may come from the root
     * visibility, from a node's visibility, or from a layer node's render info.
     */
    public static boolean hasBasemapContent(VisibilityControl rootVisibility, Map<String, ? extends TocNode<?>> tocNodes) {
        if (rootVisibility.isBasemap()) {
            return true;
        }

        for (TocNode<?> node : tocNodes.values()) {
            if (node.getVisibility2().isBasemap()) {
                return true;
            }

            // layer nodes are also checked through their render info
            if (node instanceof TocLayerNode && ((TocLayerNode<?>) node).getRenderInfo().isBasemap()) {
                return true;
            }
        }

        return false;
    }

    /**
     * copy layer objects being held by a map
     *
     * @param layers            original layers
     * @param sinkServiceConfig (optional) destination service. If passed, layers will be filtered with regards to access rights
     * @param <L>               layer type
     * @return deep copy of layers with their hierarchy resolved among the copies
     */
    public static <T extends ServiceMarker, L extends TocNode<T>> Map<String, L> copyWithHierarchy(final Map<String, L> layers, final ServiceDescriptor<?> sinkServiceConfig) {
        // A LinkedHashMap keeps the original key order in the copy.
        final Map<String, L> copy = new LinkedHashMap<>(layers.size());

        // the original layers stay untouched, only deep copies are handed out
        for (String identifier : layers.keySet()) {
            copy.put(identifier, IObjectCopy.deepCopy(layers.get(identifier)));
        }

        if (sinkServiceConfig != null) {
            // The filter runs on the copies, so the permissions it assigns never reach the shared
            // original nodes.
            filterByAuthorization(copy);
        }

        // take the parent from the original map
        for (String hierarchyChildID : layers.keySet()) {
            // The parent link is read from the original because the deep copy's parent still
            // points into the original tree. Relinking makes the copies refer only to each other.
            TocNode<?> parentLayer = layers.get(hierarchyChildID).getParentGroup();

            if (parentLayer != null) {
                // resolve hierarchy childs inside our now local collection of layers
                TocGroup<T> hierarchyParent = (TocGroup<T>) copy.get(parentLayer.getIdentifier());

                copy.get(hierarchyChildID).setParentGroup(hierarchyParent);
            }
        }

        return copy;
    }


    /**
     * find accessors of each layer and map them to their config object
     */
    private static <T extends ServiceMarker, L extends TocNode<T>> void filterByAuthorization(final Map<String, L> clonedTocNodes) {

        // Without a current subsession nothing is filtered, and the copies keep whatever user
        // layer they had.
        if (SubsessionManager.hasCurrent()) {
            // permissions are only bound when a subsession is present
            applyDisplayPermissions(clonedTocNodes);
        }

    }

    private static <T extends ServiceMarker, L extends TocNode<T>> void applyDisplayPermissions(final Map<String, L> clonedLayers) {
        final AuthorizedUser user = SessionUsers.getCurrent();

        // With no current user no permissions are assigned.
        if (user != null) {

            // several authorized layers may share the same identifier (config ID)
            final ArrayListMultimap<String, AuthorizableUserLayer> authorizedDisplayLayerKeys = ArrayListMultimap.create();

            for (AuthorizableUserLayer authorizedDisplayLayer : user.getLayersFor(EAuthorizableAction.DISPLAY)) {
                authorizedDisplayLayerKeys.put(authorizedDisplayLayer.getIdentifier(), authorizedDisplayLayer);
            }

            for (L layer : clonedLayers.values()) {
                assignDisplayPermission(authorizedDisplayLayerKeys, layer);
            }
        }
    }

    /**
     * @param authorizedLayers lookup for quick access
     * @param item             toc node to assign the permission to
     */
    private static <T extends ServiceMarker, L extends TocNode<T>> void assignDisplayPermission(final ArrayListMultimap<String, AuthorizableUserLayer> authorizedLayers, final L item) {
        if (item instanceof TocLayerNode) {
            // The lookup uses the config ID as a string, which must match
            // AuthorizableUserLayer.getIdentifier().
            List<AuthorizableUserLayer> associatedLayers = authorizedLayers.get(item.getLayerItem().getConfigID().getValue().toString());

            if (CollectionUtils.isNotEmpty(associatedLayers)) {

                // REST table layers take the layer with the matching queryable service, all others take the first one
                for (AuthorizableUserLayer associatedLayer : associatedLayers) {
                    // A REST table layer gets no user layer at all if none of the candidates
                    // matches its queryable service.
                    if (item.getLayerItem() instanceof RestTableLayer) {
                        if (matchesQueryableService(item, associatedLayer)) {
                            ((TocLayerNode<?>) item).setUserLayer(associatedLayer);
                            break;
                        }
                    } else {
                        ((TocLayerNode<?>) item).setUserLayer(associatedLayer);
                        break;
                    }
                }
            }
        }
    }

    private static <T extends ServiceMarker, L extends TocNode<T>> boolean matchesQueryableService(final L item, final AuthorizableUserLayer authorizedLayer) {
        // Compares by service identifier, not by object identity.
        return ((RestTableLayer) item.getLayerItem()).getQueryableService().getIdentifier().equals(authorizedLayer.getLayerSource().getIdentifier());
    }


}
