/*
 * Handles thematic-style requests for a user table-of-contents layer node. process casts the
 * request and dispatchSubaction routes it by subaction: resetting or choosing a static style,
 * building a custom style from client drawing info, or rejecting dynamic mapping. The custom path
 * parses a JSON array of drawing infos and requires exactly one. It copies that info onto a new
 * dynamic layer derived from the node's current layer, fetches the layer's legend, and registers
 * it as the custom entry of the node's thematic style group, then applies it by name. Style names
 * and layer ids come from static counters that are incremented in synchronized methods, shared by
 * every instance.
 */
package com.tormerel.functions.controller;

import com.esri.arcgis.server.json.JSONArray;
import com.esri.arcgis.server.json.JSONObject;
import com.google.gson.InstanceCreator;
import com.tormerel.comm.BackupContext;
import com.tormerel.comm.BindEventHandler;
import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.esri.Type_Renderer;
import com.tormerel.comm.beans.esri.Type_Renderer_Simple;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_THEMATIC_STYLE_Client;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.toccontent.SetTocStateChangeProcessor;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.requests.LegendLoader;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.thematic.DefaultThematicStyle;
import com.tormerel.functions.impl.thematic.ReferencedThematicStyle;
import com.tormerel.functions.impl.thematic.ThematicStyle;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.thematic.ThematicStyleType;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThematicStyleController<T extends ServiceMarker> extends AbstractRequestHandler {
    /**
     * Pre-incremented by nextStyleNumber, so the first name ends in 1; dynamic and default names
     * share this counter, so "dynamicstyle_1" followed by "defaultstyle_2" never reuse a number.
     */
    public static int styleCounter = 0;
    public static final String DYNAMIC_STYLE_PREFIX = "dynamicstyle_";
    public static final String DEFAULT_STYLE_PREFIX = "defaultstyle_";

    /**
     * THEMATIC___DYNAMIC and any unlisted subaction end in an exception rather than a silent
     * no-op.
     */
    public void dispatchSubaction(SET_THEMATIC_STYLE_Client client, RES_Client response) {
        switch (client.getSubaction()) {
            case THEMATIC___STATIC:
                resetStaticStyle(client);
                return;
            case THEMATIC___DYNAMIC:
                throw UncheckedException.ni("dynamic thematic mapping is not supported");
            case STYLE___DEFINITION:
                applyStyleDefinition(client, response);
                return;
            default:
                throw ThrowableUtil.wrap("invalid subaction (" + client.getSubaction() + ")", null);
        }
    }

    /**
     * If the selected id resolves to no node or to a non-layer node, nothing is built and the
     * response gets no TOC state.
     */
    private void applyStyleDefinition(SET_THEMATIC_STYLE_Client client, RES_Client response) {
        UserTocNode node = getUserTocService().getUserToc().findNode(client.getSELECTION().getLayerid());
        if (node instanceof UserTocLayerNode) {
            String style = createStaticStyle(client, (UserTocLayerNode) node);
            // The name returned by createStaticStyle is that of the entry it just set as the
            // group's custom style, so applying it by reference selects that entry.
            ReferencedThematicStyle.of(style).apply(node);
            node.setExpansionMode(ExpansionMode.PARTIAL_FLAT);
            response.setTOC_STATE(new SetTocStateChangeProcessor().getState(null));
        }
    }

    /**
     * An empty array or more than one drawing info is rejected, because only a single custom style
     * is built per request.
     */
    private String createStaticStyle(SET_THEMATIC_STYLE_Client client, UserTocLayerNode<T> node) {

        List<Type_Drawing_Info> drawingInfos = parseDrawingInfos(client);
        if (drawingInfos.size() != 1) {
            throw ThrowableUtil.wrap("not exactly one drawing info (" + client.getDrawingInfo() + ")", null);
        }

        Type_Drawing_Info drawingInfo = drawingInfos.get(0);

        String newStyleName = newDynamicStyleName();
        ThematicStyleGroup<T> styleGroup = buildThematicStyle(node, drawingInfo, newStyleName);

        node.setThematicMapping(styleGroup);

        return newStyleName;
    }

    /**
     * creates/updates the thematic style group for the node (if necessary) and sets (creates) the custom
     * style
     */
    public ThematicStyleGroup<T> buildThematicStyle(UserTocLayerNode<T> node, Type_Drawing_Info drawingInfo, String newStyleName) {

        MapLayer<?> mapLayer = node.getProject().getMapNode().getMapLayer();
        // Read before setDynamicLayer below replaces the node's layer with the copy.
        Type_Dynamic_Layer_Syn baseStyle = node.getDynamicLayer();
        MapService<T> mapService = (MapService<T>) MapServiceResolver.getMapService(mapLayer);

        //create layer
        Type_Dynamic_Layer_Syn copy = copyDrawingLayer(drawingInfo, baseStyle, mapService);
        node.setDynamicLayer(copy);

        //create style group
        ThematicStyleGroup<T> group = node.getThematicMapping();
        // An existing group is reused so its other entries survive; one is only built from the
        // node when none exists yet.
        if (group == null) {
            group = ThematicStyleGroup.fromNode(mapService, node);
        }
        node.setThematicMapping(group);

        //create style
        ANALYSIS_STYLE_Config customStyleConfig = new ANALYSIS_STYLE_Config();
        customStyleConfig.setId_Analysis_Style(newStyleName);

        // Fully qualified because the imported DynamicLayer is the geoserver type, not this layer
        // class; its legend may be null when the service is not an AbstractMapService.
        final com.tormerel.functions.geoserver.agsrest.map.layer.DynamicLayer<T> customLayer =
                new com.tormerel.functions.geoserver.agsrest.map.layer.DynamicLayer<>(copy,
                        fetchLegend(mapService, copy));

        final ThematicStyleEntry<T> customStyle = new ThematicStyleEntry<>(customStyleConfig, customLayer, copy);
        customStyle.setStyleType(ThematicStyleType.CUSTOM);
        // Replaces any custom style already in the group, so each group holds one custom style at
        // a time; the group becomes its parent (once: a parent is set only once).
        group.setCustomStyle(customStyle);

        //tag resulting layer with the custom style
        copy.setSyn_Type(ThematicStyleType.CUSTOM.toString());
        // The syn type and style id on the layer link it back to the custom entry registered
        // above.
        copy.setStyle_Id(newStyleName);

        return group;
    }

    /**
     * basic drawing-info-related attributes are befilled from base style but the latter is not affected otherwise
     */
    public static Type_Dynamic_Layer_Syn copyDrawingLayer(Type_Drawing_Info drawingInfo, Type_Dynamic_Layer_Syn base,
            MapService<?> mapService) {
        // Only drawing info, syn id, source, scale range and selection symbol carry over; the base
        // layer is read but never written, and the copy gets a fresh id rather than the base's.
        Type_Dynamic_Layer_Syn newLayer = new Type_Dynamic_Layer_Syn();
        newLayer.setDrawingInfo(drawingInfo);
        newLayer.setSyn_Id(base.getSyn_Id());
        newLayer.setSource(base.getSource());
        newLayer.setMinScale(base.getMinScale());
        newLayer.setMaxScale(base.getMaxScale());
        newLayer.setSelection_Symbol(base.getSelection_Symbol());

        newLayer.setId(allocateId(mapService));

        return newLayer;
    }

    /**
     * Post-incremented in allocateId, so the first layer id handed out is 10000000 and the next
     * 10000001.
     */
    public static int nextLayerId = 10000000;

    private static synchronized int allocateId(MapService<?> mapService) {
        return nextLayerId++;
    }

    protected List<Type_Drawing_Info> parseDrawingInfos(SET_THEMATIC_STYLE_Client client) {
        List<Type_Drawing_Info> result = new ArrayList<>();

        // getDrawingInfo must hold JSON array text; an empty array yields an empty list, which
        // createStaticStyle rejects.
        JSONArray json = new JSONArray(client.getDrawingInfo());
        for (int i = 0; i < json.length(); ++i) {

            // An element that is not a JSON object or fails to bind aborts the whole parse, and
            // the message carries the full array text rather than the failing element.
            try {
                result.add(
                        AJaxbBean.bindJO(new BackupContext(), new BindEventHandler(), Type_Drawing_Info.class,
                                (JSONObject) json.get(i)));
            } catch (Exception e) {
                throw ThrowableUtil.wrap("invalid drawing info (" + client.getDrawingInfo() + ")", null);
            }
        }

        return result;
    }

    /**
     * Gson instance creator that answers every request for a Type_Renderer with a new
     * Type_Renderer_Simple, whatever type is passed.
     */
    public class RendererInstanceCreator implements InstanceCreator<Type_Renderer> {

        public Type_Renderer createRenderer(java.lang.reflect.Type type) {
            return new Type_Renderer_Simple();
        }

        @Override
        public Type_Renderer createInstance(java.lang.reflect.Type type) {
            return createRenderer(type);
        }
    }

    private static String newDynamicStyleName() {
        return DYNAMIC_STYLE_PREFIX + nextStyleNumber();
    }

    /**
     * Draws from the same counter as dynamic names, so default and dynamic style names are
     * numbered in one sequence.
     */
    public static String newDefaultStyleName() {
        return DEFAULT_STYLE_PREFIX + nextStyleNumber();
    }

    protected static synchronized int nextStyleNumber() {
        return ++styleCounter;
    }

    /**
     * Builds a legend loader over just this one layer and picks the legend keyed by the layer's
     * id; returns null for other service kinds or when the loader has no legend under that id.
     */
    public Type_Layer_Legend fetchLegend(MapService<T> service, Type_Dynamic_Layer_Syn layer) {
        List<Type_Dynamic_Layer_Syn> layers = Arrays.asList(layer);

        Type_Layer_Legend legend = null;

        if (service instanceof AbstractMapService) {
            legend = LegendLoader.createWithSources(
                    DefaultServiceFactory.INSTANCE.createMapServiceFromConfig((AbstractMapService) service), layers)
                    .getLegendsById().get(layer.getId());
        }

        return legend;
    }

    private void resetStaticStyle(SET_THEMATIC_STYLE_Client payload) {
        UserToc2 toc = getUserTocService().getUserToc();

        // A missing selection or layer id clears the whole TOC selection instead of resetting one
        // node's style.
        if (hasNoSelection(payload)) {
            toc.unselectAll();
            return;
        }

        UserTocNode node = toc.findNode(payload.getSELECTION().getLayerid());

        if (node instanceof UserTocLayerNode) {
            ThematicStyle style = resolveStyle(payload, (UserTocLayerNode<T>) node);

            style.apply(node);
        }
    }

    /**
     * When no style id is sent, the fallback is the default style of the group on the project's
     * map layer, which is the map node's layer and not the selected node's, and the global
     * DefaultThematicStyle is used when that layer is not a DynamicLayer or has no group.
     */
    protected ThematicStyle resolveStyle(SET_THEMATIC_STYLE_Client payload, UserTocLayerNode<T> node) {
        String id = payload.getId_Style();
        if (id == null) { //no style selected
            MapLayer<?> mapLayer = node.getProject().getMapNode().getMapLayer();

            if (mapLayer instanceof DynamicLayer) {
                ThematicStyleGroup<?> group = ((DynamicLayer) mapLayer).getTocEntry().getThematicMapping();

                //try default style
                if (group != null) {
                    return ReferencedThematicStyle.of(group.getDefaultStyle().getIdentifier());
                }
            }

            return DefaultThematicStyle.getInstance();
        }

        return ReferencedThematicStyle.of(payload.getId_Style());
    }

    private static boolean hasNoSelection(SET_THEMATIC_STYLE_Client payload) {
        return payload.getSELECTION() == null || payload.getSELECTION().getLayerid() == null;
    }

    @Override
    public void process(Request request, RES_Client client) {
        // A request of any other type fails here with a ClassCastException.
        dispatchSubaction((SET_THEMATIC_STYLE_Client) request, client);
    }

}
