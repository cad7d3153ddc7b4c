package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.DRAWING_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_DRAWING_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.thematic.ThematicStyleType;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Handles GET_DRAWING_INFO requests by answering with the default, custom and added styles of one
 * layer and which of them is shown.
 */
public class DrawingInfoController extends AbstractRequestHandler {

    /**
     * @param clientRequest names the layer whose drawing info is requested
     * @param clientResponse receives the DRAWING_INFO
     */
    public void fillDrawingInfo(final GET_DRAWING_INFO_Client clientRequest,
            final RES_Client clientResponse) {

        final UserTocNode layerNode = this.getUserTocService().getUserToc()
                .findNode(clientRequest.getLayerid());

        // Group nodes and unknown ids (including a null result) get no DRAWING_INFO at all; the
        // response is left unchanged rather than failing.
        if (UserTocLayerNode.class.isInstance(layerNode)) {
            clientResponse.setDRAWING_INFO(this
                    .buildDrawingInfo(clientRequest,
                            (UserTocLayerNode<?>) layerNode));
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <T extends ServiceMarker> DRAWING_INFO_Client buildDrawingInfo(
            final GET_DRAWING_INFO_Client clientRequest,
            final UserTocLayerNode<T> layerNode) {
        final DRAWING_INFO_Client drawingInfo = new DRAWING_INFO_Client();

        // Raw list because the style renderers produce drawing infos typed only as List<?>; the
        // unchecked addAll below is what the suppression covers.
        final List styles = drawingInfo
                .getStatic_DrawingInfos();
        // ensure thematic mapping is set
        ThematicStyleGroup<T> styleGroup = layerNode.getThematicMapping();
        // A layer without thematic mapping gets one created here, so asking for drawing info
        // mutates the layer node as a side effect.
        if (styleGroup == null) {
            layerNode.createThematicMapping();
            styleGroup = layerNode.getThematicMapping();
        }

        // Re-checked because createThematicMapping may still leave no mapping; then an empty
        // DRAWING_INFO without layer id is returned.
        if (styleGroup != null) {
            // default drawing info
            drawingInfo.setDefault_DrawingInfo(styleGroup.getDrawingInfo());
            // custom style (if it exists)
            final ThematicStyleEntry<T> customStyle = styleGroup
                    .getCustomStyle();

            if (customStyle != null) {
                drawingInfo.setCustom_DrawingInfo(customStyle.getRenderer()
                        .toDrawingInfo());
            }
            // styles
            final List<?> styleDrawingInfos = styleGroup.getStyles()
                    .stream()
                    .map(style -> style.getRenderer().toDrawingInfo())
                    .collect(
                            Collectors.toList());
            drawingInfo.setLayerid(clientRequest.getLayerid());
            // Added styles keep the order of getStyles(), one drawing info per style.
            styles.addAll(styleDrawingInfos);

            drawingInfo.setSelected(
                    this.findSelectedIdentifier(layerNode, styleGroup));
        }
        return drawingInfo;
    }

    /**
     * Determines which style of the given {@link ThematicStyleGroup} is the one
     * currently shown by the given {@link UserTocLayerNode}: the default, the
     * custom or one of the added styles.
     *
     * @param layerNode
     *            to examine
     * @param styleGroup
     *            to extract thematic style (default/custom etc.)
     * @return {@link ThematicStyleType#DEFAULT}, {@link ThematicStyleType#CUSTOM},
     *         the identifier of the matching added style, or null if nothing
     *         was found
     *
     * @param <T>
     *            see {@link ServiceMarker}
     *
     */
    private <T extends ServiceMarker> String findSelectedIdentifier(
            final UserTocLayerNode<T> layerNode,
            final ThematicStyleGroup<T> styleGroup) {
        // Integer compared with == against int style ids below, so it is unboxed; a null id throws
        // a NullPointerException here.
        final Integer synId = layerNode.getDynamicLayer().getId();

        String selected;
        // Default wins over custom and added styles when several share the same id, because it is
        // tested first.
        if (synId == styleGroup.getDefaultStyle().getSynId()) {
            selected = ThematicStyleType.DEFAULT.toString();
        } else if (styleGroup.getCustomStyle() != null
                && synId == styleGroup.getCustomStyle().getSynId()) {
            selected = ThematicStyleType.CUSTOM.toString();
        } else {
            // Only the first added style with a matching id is reported.
            final Optional<ThematicStyleEntry<T>> anyMatch = styleGroup
                    .getStyles().stream()
                    .filter(style -> style.getSynId() == synId.intValue())
                    .findFirst();
            if (anyMatch.isPresent()) {
                selected = anyMatch.get().getIdentifier();
            } else {
                selected = null;
            }
        }
        return selected;
    }

    @Override
    public void process(final Request request, final RES_Client response) {
        final GET_DRAWING_INFO_Client clientRequest = (GET_DRAWING_INFO_Client) request;
        this.fillDrawingInfo(clientRequest, response);
    }

}
