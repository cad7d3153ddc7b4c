/*
 * Applies a client change to the user's table of contents and returns the resulting TOC and
 * cluster state. With an active filter the request either removes the addressed layer (reveal) or
 * updates its visibility; otherwise the TOC is expanded first and the subaction picks one command,
 * such as a move of a portal item, service group, service or layer, a symbology toggle, a
 * properties update, a mode switch, or a bulk visibility change. All TOC edits go through the
 * TocCommandHandler obtained from getTocCommandHandler. The bulk visibility case turns a semicolon
 * list of external call ids into layer ids, finds the affected TOC nodes and sends back each
 * related service once.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.LAYER;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
import com.tormerel.comm.beans.wocomm_cs.SET_TOC_STATECHANGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.connectivity.external.ExternalCallParameters;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class TocStateChangeHandler extends AbstractRequestHandler<SET_TOC_STATECHANGE_Client> implements
    TocStateHandler {

    /**
     * Returns the session user's TOC; handleTocStateChange reads it once at the start and passes
     * that instance to every command.
     */
    @Override
    public UserToc2 getToc() {
        return getUserTocService().getToc();
    }

    public void handleTocStateChange(SET_TOC_STATECHANGE_Client requestSts, RES_Client response) {
        final UserToc2 toc = getToc();
        final TocCommandHandler commandHandler = getTocCommandHandler();
        final Subaction_List subaction = requestSts.getSubaction();
        final LAYER requestLayer = requestSts.getLAYER();
        // The filter flag is read before the subaction: under an active filter only REVEAL is
        // distinguished, and every other subaction, even a move, becomes a layer update with no
        // expanded state.
        if (requestSts.getFILTER().isActive()) {
            if (Subaction_List.REVEAL.equals(subaction)) {
                commandHandler.removeLayer(toc, requestLayer.getJsxid());
            } else {
                commandHandler.updateLayer(toc, requestLayer.getJsxid(), requestLayer.isVisible(), null,
                    getDisplayType(), subaction, response);
            }
        } else {
            // Every unfiltered change runs on an expanded TOC.
            commandHandler.expand(toc);
            if (Subaction_List.SET___TOC___MODUS.equals(subaction)) {
                commandHandler.setChecked(toc, requestSts.getMODUS().isDynamic());
            } else if (Subaction_List.PORTAL___ITEM___POS___UP.equals(subaction)
                || Subaction_List.PORTAL___ITEM___POS___DOWN.equals(subaction)
                || Subaction_List.PORTAL___ITEM___POS___TOP.equals(subaction)
                || Subaction_List.PORTAL___ITEM___POS___BOTTOM.equals(subaction)) {
                commandHandler.movePortalItem(toc, requestLayer.getJsxid(), subaction, response);
            } else if (Subaction_List.SERVICEGROUP___POS___UP.equals(subaction)
                || Subaction_List.SERVICEGROUP___POS___DOWN.equals(subaction)
                || Subaction_List.SERVICEGROUP___POS___TOP.equals(subaction)
                || Subaction_List.SERVICEGROUP___POS___BOTTOM.equals(subaction)) {
                commandHandler.moveServiceGroup(toc, requestLayer.getJsxid(), subaction, response);
            } else if (Subaction_List.SERVICE___POS___UP.equals(subaction)
                || Subaction_List.SERVICE___POS___DOWN.equals(subaction)
                || Subaction_List.SERVICE___POS___TOP.equals(subaction)
                || Subaction_List.SERVICE___POS___BOTTOM.equals(subaction)) {
                commandHandler.moveService(toc, requestLayer.getJsxid(), subaction, response);
            } else if (Subaction_List.SERVICEGROUP___POS___UP.equals(subaction)
                || Subaction_List.SERVICEGROUP___POS___DOWN.equals(subaction)
                || Subaction_List.SERVICEGROUP___POS___TOP.equals(subaction)
                || Subaction_List.SERVICEGROUP___POS___BOTTOM.equals(subaction)) {
                commandHandler.moveServiceGroup(toc, requestLayer.getJsxid(), subaction, response);
            } else if (Subaction_List.LAYER___POS___UP.equals(subaction)
                || Subaction_List.LAYER___POS___DOWN.equals(subaction)
                || Subaction_List.LAYER___POS___TOP.equals(subaction)
                || Subaction_List.LAYER___POS___BOTTOM.equals(subaction)) {
                commandHandler.moveLayer(toc, requestLayer.getJsxid(), subaction, response);
            } else if (Subaction_List.LAYERSYMBOLOGY.equals(subaction)) {
                commandHandler.toggleGroup(toc, requestLayer.getJsxid());
            } else if (Subaction_List.SERVICE___PROPERTIES.equals(subaction)) {
                commandHandler.applyServiceProperties(toc, requestLayer.getJsxid(), requestSts.getSERVICE_PROPERTIES());
            } else if (Subaction_List.PORTAL___ITEM___PROPERTIES.equals(subaction)) {
                commandHandler.applyPortalItem(toc, requestLayer.getJsxid(), requestSts.getPORTAL_ITEM_PROPERTIES());
            } else if (Subaction_List.SET___TOC___LAYERS___VISIBILITY.equals(subaction)) {

                // For this subaction the layer jsxid carries the whole visibility list rather than
                // a single layer id; a blank value changes nothing here but the state below is
                // still returned.
                String mapLayersVisibilityString = requestLayer.getJsxid();

                if (StringUtils.isNotBlank(mapLayersVisibilityString)) {
                    Map<String, Boolean> visibleLayerIds = new HashMap<>();

                    // create map of all configured layers
                    Map<String, List<String>> layerExtcallIds = LayerDescriptorFactory
                        .buildLayerDescriptors(toc, SessionUsers.getCurrentOrThrow().getLayers());

                    // create map of all layers with defined visibility
                    List<String> mapLayerVisibilityItems = Arrays.stream(mapLayersVisibilityString.split(";"))
                        .collect(Collectors.toList());
                    // split(";") drops trailing empty items, so "a;b;" gives two items while
                    // "a;;b" gives three, the middle one empty.
                    Map<String, Boolean> mapMapLayers = ExternalCallParameters
                        .parseLayerVisibility(mapLayerVisibilityItems);

                    // if the parsed map has fewer entries than mapLayerVisibilityItems, some items were wrong
                    if (mapLayerVisibilityItems.size() != mapMapLayers.size()) {
                        // Any count mismatch sets the format message: three items that parse into
                        // two entries, whether from a malformed item or two items that yield the
                        // same map key, flag the input, yet the parsed entries are still applied.
                        setUserMessage(CLIENT_ERROR_CODE.EXTCALL_MAP_LAYERS_VISIBILITY_WRONG_FORMAT);
                    }

                    // fill visibleLayerIds based on layerExtcallIds and mapMapLayers
                    for (Map.Entry<String, Boolean> entry : mapMapLayers.entrySet()) {
                        // One external call id can stand for several layers and every one gets the
                        // entry's visibility; when two ids share a layer, the later put in
                        // iteration wins.
                        List<String> layers = layerExtcallIds.get(entry.getKey());
                        if (CollectionUtils.isNotEmpty(layers)) {
                            layers.stream().forEach(layerId -> visibleLayerIds.put(layerId, entry.getValue()));
                        } else {
                            // An unknown id is logged and flagged but does not stop the remaining
                            // entries.
                            ThrowableUtil
                                .logWarn(Logs.CONTROLLER,
                                    String.format("WARN :: The map_layers_visibility parameter has unknown extcallid '%s'",
                                        entry.getKey()),
                                    null);
                            setUserMessage(CLIENT_ERROR_CODE.EXTCALL_MAP_LAYERS_VISIBILITY_WRONG_FORMAT);
                        }
                    }

                    // With no resolvable layer, the TOC is left untouched and no service
                    // collection is sent.
                    if (!visibleLayerIds.isEmpty()) {
                        // need to create a list of ALL services that need to update
                        List<UserTocNode<?>> tocStatesStream = getUserTocService().getToc().findTocs(visibleLayerIds);

                        // Each node found for the layer ids contributes the services it touches.
                        collectServiceTocs(toc, commandHandler, tocStatesStream, response);
                    }
                }
            } else {
                // Any other subaction, including none, is a single-layer update that also carries
                // the expanded state.
                commandHandler.updateLayer(toc, requestLayer.getJsxid(), requestLayer.isVisible(),
                    requestLayer.isExpanded(), getDisplayType(), subaction, response);
            }
        }
        // TOC and cluster state are returned whatever branch ran, as long as no exception escaped.
        response.setTOC_STATE(getState(requestSts.getClass()));
        ClusterDataHandler clusterDataHandler = RequestProcessorFactory.getHandler(ClusterDataHandler.class);
        response.setCLUSTER_STATE(clusterDataHandler.getClusterState());
    }

    private void collectServiceTocs(UserToc2 toc, TocCommandHandler commandHandler, List<UserTocNode<?>> tocsStream,
        RES_Client response) {
        // ids holds the service ids already taken, so each service appears once, in the order
        // first met; null service lists from a node are skipped.
        List<SERVICE_TOC_Client> serviceTocs = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (UserTocNode<?> t : tocsStream) {
            List<SERVICE_TOC_Client> collector = commandHandler.listServices(toc, t);
            if (collector != null) {
                for (SERVICE_TOC_Client st : collector) {
                    if (!ids.contains(st.getId())) {
                        serviceTocs.add(st);
                        ids.add(st.getId());
                    }
                }
            }
        }

        // The deduplicated list goes to the builder only once, after all nodes are processed.
        setServiceCollection(response, serviceTocs);
    }

    private void setServiceCollection(RES_Client response, List<SERVICE_TOC_Client> collector) {
        response.setSERVICE_COLLECTION(getServiceCollectionBuilder().build(collector));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(SET_TOC_STATECHANGE_Client request, RES_Client response) {
        handleTocStateChange(request, response);
    }

}
