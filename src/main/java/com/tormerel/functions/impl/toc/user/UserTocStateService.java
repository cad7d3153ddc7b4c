/*
 * Saves and restores the state of a user's table of contents. On saving, the context's service
 * groups and root nodes become a State_Repmodel that holds references to user-added services and
 * the state of groups, services and layers; the basemap selection becomes a State_Basemap_Model.
 * On restoring, the saved user services are re-initialised first through the request handlers.
 * Each stored state reference is then matched against the context's nodes by identifier, and
 * flags, transparency, timeout, scale range and thematic styles are applied. WMS layers are
 * collected per root node and handed to the injected refresh handler in one call at the end.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.comm.beans.wocomm_cs.AUTHENTICATION_Client;
import com.tormerel.comm.beans.wocomm_cs.State_Base_Reference;
import com.tormerel.comm.beans.wocomm_cs.State_Basemap_Model;
import com.tormerel.comm.beans.wocomm_cs.State_Layer_Reference;
import com.tormerel.comm.beans.wocomm_cs.State_Repmodel;
import com.tormerel.comm.beans.wocomm_cs.State_Service_Reference;
import com.tormerel.comm.beans.wocomm_cs.State_Servicegroup_Reference;
import com.tormerel.comm.beans.wocomm_cs.User_Service_List;
import com.tormerel.comm.beans.wocomm_cs.User_Service_Reference;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.agsrest.AgsRestServiceHandler;
import com.tormerel.functions.controller.wms.AddWmsHandler;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.map.GpRestService;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.WmsServiceDescSource;
import com.tormerel.functions.impl.scale.ScaleRanges;
import com.tormerel.functions.impl.thematic.ReferencedThematicStyle;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.measure.ScaleRange;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Guice singleton with no mutable state of its own; the three injected collaborators are used only
 * on the restore side (basemap lookup, basemap change notification, WMS layer refresh).
 */
@Singleton
public class UserTocStateService implements UserTocRepmodelHandler {

    /**
     * Resolves a saved basemap state back to a basemap item in applyBasemap.
     */
    private final UserTocBasemapProvider basemapFactory;
    /**
     * Notified in applyBasemap with the resolved basemap, or with null when nothing matches.
     */
    private final UserTocChangeListener basemapSetter;
    /**
     * Receives the WMS layers collected during applyRepmodel, grouped by their root node.
     */
    private final UserTocRefreshHandler layerRestorer;

    @Inject
    public UserTocStateService(final UserTocBasemapProvider basemapFactory,
                               final UserTocChangeListener basemapSetter,
                               final UserTocRefreshHandler layerRestorer) {
        this.basemapFactory = basemapFactory;
        this.basemapSetter = basemapSetter;
        this.layerRestorer = layerRestorer;
    }

    /**
     * Builds the authentication block stored with a user service reference. A non-blank password
     * is encrypted with the environment cipher for the WEBOFFICE_USER environment, the same type
     * restoreUserServices decrypts with. A blank password is stored unencrypted as it is.
     */
    protected static AUTHENTICATION_Client toAuthentication(final Credentials credentials) {
        final AUTHENTICATION_Client auth = new AUTHENTICATION_Client();
        auth.setUsername(credentials.getUsername());
        String encryptedPassword = credentials.getPassword().toString();
        if (StringUtils.isNotBlank(encryptedPassword)) {
            final EnvironmentCipher chiper = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class);
            encryptedPassword = chiper.encrypt(encryptedPassword, ApplicationEnvironmentType.WEBOFFICE_USER);
        }
        auth.setPassword(encryptedPassword);
        return auth;
    }

    @Override
    public State_Repmodel getRepmodelState(final UserTocContext context) {
        Validate.notNull(context);
        final State_Repmodel repmodel = new State_Repmodel();
        // Chains each saved user service to the root node just before it, so the handlers can
        // re-insert it at the same position. The first root node gets the empty string.
        String previousServiceId = "";

        for (final UserTocGroupNode<?, ?> nodeGroup : context.getNodeList()) {
            for (final UserTocMapServiceRootNode rootNode : nodeGroup.getRootNodes()) {
                final MapService<?> mapService = rootNode.getDescription();
                final NodeType npt = rootNode.getNodeType();
                if (npt.isPortalBased()) {
                    final User_Service_Reference serviceRef = new User_Service_Reference();
                    serviceRef.setId_Mapservice(mapService.getIdentifier());
                    serviceRef.setService_Name(mapService.getServiceName());
                    serviceRef.setServer(ServiceUtils.getServiceUrl(mapService));
                    serviceRef.setType(User_Service_List.fromValue(npt.getValue()));
                    serviceRef.setId_Mapservice_Previous(previousServiceId);
                    mapService.optCredentials().ifPresent(creds -> serviceRef.setAUTHENTICATION(toAuthentication(creds)));
                    repmodel.getUSER_SERVICE_REFERENCES().add(serviceRef);
                }
                // Updated for every root node, portal-based or not, and across group boundaries.
                // For example, with roots A (project) then B (portal), B's reference stores A's
                // identifier as its previous one.
                previousServiceId = mapService.getIdentifier();
            }
        }

        // Second pass: a group's own state reference is added before the states of its root nodes'
        // descendants, so restoring sees the group before its content.
        for (final UserTocGroupNode<?, ?> nodeGroup : context.getNodeList()) {
            if (nodeGroup.isGroup()) {
                //for groups
                final State_Base_Reference stateBaseRef = nodeGroup.getServiceInfo();
                if (Objects.nonNull(stateBaseRef))
                    repmodel.getSTATE_BASE_REFERENCES().add(stateBaseRef);
            }
            for (final UserTocMapServiceRootNode rootNode : nodeGroup.getRootNodes()) {
                // While no read connection is present, services listed in the project's user
                // services are skipped here, so their layer states are not saved.
                if (!UserManager.hasReadConnection() && isInUserServices(rootNode.getService()))
                    continue;
                // Descendant nodes include layers and sub-nodes; nodes returning a null service
                // info contribute nothing.
                for (final UserTocNode tocNode : rootNode.getDescendantNodes()) {
                    final State_Base_Reference stateBaseRef = tocNode.getServiceInfo();
                    if (Objects.nonNull(stateBaseRef))
                        repmodel.getSTATE_BASE_REFERENCES().add(stateBaseRef);
                }
            }
        }

        return (repmodel);
    }

    @Override
    public State_Basemap_Model getBasemapState(final UserTocContext context) {
        Validate.notNull(context);
        State_Basemap_Model bs = null;
        if (context.getBasemapItem() != null) {
            final BasemapTocItem basemapTocItem = context.getBasemapItem();
            bs = new State_Basemap_Model();
            bs.setId_Basemap_Model(basemapTocItem.getIdentifier());
            bs.setExpandable(basemapTocItem.isVisible());
            bs.setExpanded(basemapTocItem.isExpanded());
            bs.setSwitcher_Active(basemapTocItem.getSwitchStatus().value());
        }
        return bs;
    }

    @Override
    public boolean applyRepmodel(final UserTocContext context, final String mapViewId, final State_Repmodel repmodel) {
        Validate.notNull(context);
        Validate.notNull(repmodel);
        boolean isAllSuccessfulRestored = true;

        // User services are re-initialised before any state reference is matched against the
        // context's nodes.
        restoreUserServices(repmodel);
        context.expandAll();

        /* evaluate restored layers and store it into the map for later processing of the styles */
        final Map<UserTocMapServiceRootNode, Collection<Pair<State_Layer_Reference, AResourceLayerWms>>> layerMap = new HashMap<>();

        // Raw Optional holding the agent holder of the given map view. It is empty when there are
        // no current map view agents or no holder for the id, and it is passed on to
        // applyMapViewState.
        final Optional agentHolder = Optional.ofNullable(MapViewAgents.getCurrent()).map(agents -> agents.getAgentHolder(mapViewId)).orElseGet(Optional::empty);

        for (final State_Base_Reference ref : repmodel.getSTATE_BASE_REFERENCES()) {
            final String serviceId = ref.getRef_Mapservice();
            final boolean visible = ref.isVisible();
            // The stored flag is "hidden", so active is its negation.
            final boolean active = !ref.isHidden();
            final boolean switchable = ref.isSwitchable();
            final boolean expanded = ref.isExpanded();
            final boolean expandable = ref.isExpandable();
            // Boxed Boolean; may be null and is passed to setFlags as it is.
            final Boolean expose = ref.isAllowLegend();

            // Group references are resolved by the group identifier, not by the service id. A
            // found group is appended to the node list before its flags are set.
            if (ref instanceof State_Servicegroup_Reference) {
                final State_Servicegroup_Reference stateGroupRef = (State_Servicegroup_Reference) ref;
                final String groupId = stateGroupRef.getServicegroup_Identifier();
                final UserTocNode restoredRootNode = context.findGroupNode(groupId);
                if (restoredRootNode != null) {
                    @SuppressWarnings("unchecked")
                    final UserTocMapServiceGroupRootNode mapServiceNode = (UserTocMapServiceGroupRootNode) restoredRootNode;
                    context.getNodeList().add(mapServiceNode);
                    mapServiceNode.setFlags(visible, active, expanded, expandable, switchable, expose, false);
                } else {
                    isAllSuccessfulRestored = false;
                    Logs.CONFIG.warn(String.format(
                            "TOC group root node with ID: %s not found in User TOC! :: saved state can not be restored correctly since the stored TOC does not correspond with the current project configuration. Please update the save state and try again.",
                            stateGroupRef.getServicegroup_Identifier()));
                }
            } else {
                // Service and layer references are matched by comparing the root node identifier
                // with the referenced map service id.
                boolean wasServiceFound = false;
                nodeFind:
                for (final UserTocGroupNode<?, ?> nodeGroup : context.getLayerNodes()) {
                    for (final UserTocMapServiceRootNode rootNode : nodeGroup.getRootNodes()) {
                        if (StringUtils.equals(rootNode.getIdentifier(), serviceId)) {
                            wasServiceFound = true;
                            // Layer references parse the stored layer identifier into a (filter,
                            // id) pair for matchesLayer. Only the first matching descendant layer
                            // is handled. The search then continues through the remaining root
                            // nodes, because only service references leave via the labelled break.
                            if (ref instanceof State_Layer_Reference) {
                                Pair<State_Layer_Reference, AResourceLayerWms> stylesPair = null;
                                final State_Layer_Reference layerRef = (State_Layer_Reference) ref;
                                final Pair<String, String> layerSuffixIdPair = LayerDescriptorFactory.parseLayerIdentifier(layerRef.getLayer_Identifier());
                                for (final UserTocNode nodeLayer : rootNode.getDescendantNodes()) {
                                    if (nodeLayer instanceof AUserTocBaseLayerNode<?, ?>) {
                                        final MapLayer<?> mapLayer = ((AUserTocBaseLayerNode<?, ?>) nodeLayer).getLayerResource();
                                        if (mapLayer != null && matchesLayer(mapLayer, layerSuffixIdPair)) {
                                            // WMS layers are not flagged here; their state is
                                            // applied later through the refresh handler.
                                            if (mapLayer instanceof AResourceLayerWms) {
                                                // wms styles case
                                                stylesPair = Pair.of(layerRef, (AResourceLayerWms) mapLayer);
                                            } else {
                                                // Non-WMS layers get their flags, then the map view
                                                // state, then any referenced thematic style, in that
                                                // order.
                                                nodeLayer.setFlags(visible, active, expanded, expandable, switchable, expose, false);
                                                LayerDescriptorFactory.applyMapViewState(agentHolder, (AUserTocBaseLayerNode<?, ?>) nodeLayer);
                                                if (ref.getRef_Analysis_Style() != null) {
                                                    ReferencedThematicStyle.of(ref.getRef_Analysis_Style()).apply(nodeLayer);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Creates the per-root-node list on first use, then appends the
                                // pair.
                                if (stylesPair != null) {
                                    if (layerMap.get(rootNode) == null) {
                                        layerMap.put(rootNode, new ArrayList<>());
                                    }
                                    layerMap.get(rootNode).add(stylesPair);
                                }
                            } else if (ref instanceof State_Service_Reference) {
                                final State_Service_Reference serviceRef = (State_Service_Reference) ref;
                                // Missing transparency or timeout values stay null and are passed
                                // on as null to applyState.
                                final Transparency transparency = (serviceRef.getTransparency() != null)
                                        ? Transparency.ofBigInteger(serviceRef.getTransparency())
                                        : null;
                                final Integer timeout = (serviceRef.getTimeout() != null) ? serviceRef.getTimeout().intValue() : null;
                                final ScaleRange scaleRange = ScaleRanges.toScaleRange(serviceRef);

                                // A service that belongs to a service group is not added to the
                                // top-level node list; it is reached through its group.
                                if (StringUtils.isBlank(serviceRef.getRef_Servicegroup())) {
                                    context.getNodeList().add(rootNode);
                                }
                                rootNode.setFlags(visible, active, expanded, expandable, switchable, expose, false);
                                rootNode.applyState(transparency, timeout, scaleRange);
                                // Leaves both loops at the first root node with this identifier.
                                break nodeFind;
                            }
                        }
                    }
                }
                if (!wasServiceFound) {
                    Logs.CONFIG.warn(String.format(
                            "TOC service node/layer with ID: %s not found in User TOC! :: saved state can not be restored correctly since the stored TOC does not correspond with the current project configuration. Please update the save state and try again.",
                            serviceId));
                    isAllSuccessfulRestored = false;
                }
            }
        }

        // Called once, after every reference has been processed, even when the map is empty. The
        // raw Map cast bridges the generic type to the handler's signature.
        this.layerRestorer.refreshVisibleLayers((Map) layerMap);
        return isAllSuccessfulRestored;
    }

    @Override
    public void applyBasemap(final UserTocContext context, final State_Basemap_Model bs) {
        Validate.notNull(context);
        final BasemapTocItem basemap = bs != null ? this.basemapFactory.findBasemapByState(bs)
                .orElseGet(() -> null) : null;
        this.basemapSetter.onBasemapChanged(context, basemap);
    }

    /**
     * Re-creates each saved user service through its request handler, passing the id of the
     * preceding service as the insert position. A failure for one service is logged and the loop
     * goes on with the next.
     */
    private static void restoreUserServices(final State_Repmodel repmodel) {
        Validate.notNull(repmodel);
        final List<User_Service_Reference> userServices = repmodel.getUSER_SERVICE_REFERENCES();
        for (final User_Service_Reference ref : userServices) {
            // Raw Optional; it stays empty unless an authentication block with a non-blank
            // password is present.
            Optional credentials = Optional.empty();
            try {
                final User_Service_List serviceType = ref.getType();
                final String name = ref.getService_Name();
                final String address = ref.getServer();
                if (ref.getAUTHENTICATION() != null) {
                    final String user = ref.getAUTHENTICATION().getUsername();
                    // Decryption runs before the type is checked. A CryptoFailedException
                    // therefore skips the service even for types that later drop the credentials.
                    if (StringUtils.isNotBlank(ref.getAUTHENTICATION().getPassword())) {
                        credentials = CredentialsFactory
                                .create(user, Passwords.of(InjectorHolder.getInjector().getInstance(EnvironmentCipher.class).
                                        decrypt(ref.getAUTHENTICATION().getPassword(), ApplicationEnvironmentType.WEBOFFICE_USER)));
                    }
                }
                if (serviceType == User_Service_List.SERVICE___USER___WMS) {
                    final WmsServiceDescSource addsc = new WmsServiceDescSource(name, address, ref.getId_Mapservice(), credentials,
                            null, false);
                    RequestProcessorFactory.getHandler(AddWmsHandler.class)
                            .initWms(addsc,ref.getId_Mapservice_Previous(), true);
                } else if (serviceType == User_Service_List.SERVICE___USER___AGSGPREST) {
                    // The three ArcGIS REST types are built with empty credentials, so only WMS
                    // services receive the decrypted ones.
                    credentials = Optional.empty();
                    final GpRestService addsc = new GpRestService(name, address, credentials, ref.getId_Mapservice());
                    RequestProcessorFactory.getHandler(AgsRestServiceHandler.class)
                            .initMapService(addsc, ref.getId_Mapservice_Previous(), false);
                } else if (serviceType == User_Service_List.SERVICE___USER___AGSREST) {
                    credentials = Optional.empty();
                    final UserRestService addsc = new UserRestService(name, address, credentials, ref.getId_Mapservice());
                    RequestProcessorFactory.getHandler(AgsRestServiceHandler.class)
                            .initMapService(addsc, ref.getId_Mapservice_Previous(), false);
                } else if (serviceType == User_Service_List.SERVICE___USER___AGSIMAGEREST) {
                    credentials = Optional.empty();
                    final UserImageService addsc = new UserImageService(name, address, credentials, ref.getId_Mapservice());
                    RequestProcessorFactory.getHandler(AgsRestServiceHandler.class)
                            .initImageService(addsc, ref.getId_Mapservice_Previous(), false);
                } else {
                    // Unsupported types are only logged; no handler is called for them.
                    Logs.CLIENT.info(String.format(
                            "removing a user service '%s', since service re-storage for type '%s' is not supported",
                            ref.getService_Name(), serviceType.value()));
                }
            } catch (final CryptoFailedException e) {
                ThrowableUtil.logWarn(Logs.CLIENT, "FAILED :: decrypt password :: user service " + ref.getServer(), e);
                continue;
            } catch (final Exception e) {
                ThrowableUtil.logWarn(Logs.CLIENT,
                        "FAILED :: restore from from saved state :: user service: " + ref.getServer(), e);
                continue;
            }
        }
    }

    /**
     * The layer id comes from the config's layer reference, or from the config id when there is
     * none. Both it and the filter are compared ignoring case. For example, pair ("", "Roads")
     * matches a layer whose id is "roads" whatever its filter, while ("f1", "Roads") also requires
     * the layer's filter to equal "f1".
     */
    private static boolean matchesLayer(final MapLayer<?> configReference, final Pair<String, String> pair) {
        final Layer2 resRef = configReference.getConfigID().getLayerReference();
        final String layerId = (resRef == null) ? configReference.getConfigID().getId().toString() : resRef.toString();
        final String filter = pair.getKey();
        final String stateID = pair.getValue();
        if (StringUtils.isBlank(filter))
            return StringUtils.equalsIgnoreCase(layerId, stateID);
        else
            return StringUtils.equalsIgnoreCase(configReference.getFilter(), filter) && StringUtils.equalsIgnoreCase(layerId, stateID);
    }

    /**
     * Compares the root node's map document against each user service configured in the current
     * group project.
     */
    private static boolean isInUserServices(final MapDocument<?> mapResource) {
        return GroupProjectSession.requireGroupProject().getProject().getUserServices().stream()
                .anyMatch(service -> sameService(mapResource, service));
    }

    /**
     * Compares by identifier only, using the document's layer tree. It is false when either
     * argument is null or the tree is missing, and true when both identifiers are null, since
     * StringUtils.equals treats two nulls as equal.
     */
    protected static boolean sameService(final MapDocument<?> document, final MapService<?> mapService) {
        if (document != null && mapService != null) {
            final MapService<?> tree = document.getLayerTree();
            return (tree == null) ? false : StringUtils.equals(mapService.getIdentifier(), tree.getIdentifier());
        }
        return false;
    }
}
