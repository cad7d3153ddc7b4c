/*
 * Turns a map document into the map fragments an output pipeline consumes. createContent gathers
 * up to two layer hierarchies. The first holds the output layers from SynLayerCollector, marked
 * hierarchical. The second, optional one is a flattened list built from the caller's layer
 * references. The method then takes one route based on the wrapped service: raster export, base64
 * fragments serialised by the service itself, or transfer fragments handed to the session's print
 * service. The static builders translate table-of-contents nodes into dynamic-layer beans keyed by
 * the query layer's uid.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers2;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.esri.Type_Layer_Source;
import com.tormerel.comm.beans.ssc.Enum_Hierarchy_Mode;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Layer_Base64;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Layer_Transfer;
import com.tormerel.comm.beans.ssc.Type_Renderer_Void_Syn;
import com.tormerel.comm.beans.ssc.Type_Service_Info_Remote;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.TocEntry;
import com.tormerel.functions.geoserver.TocLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;
import com.tormerel.functions.geoserver.agsrest.map.MapDescription;
import com.tormerel.functions.geoserver.agsrest.map.GpRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapSerializeOperation;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.export.MapExportUtil;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.geoserver.ops.PrintExporter;
import com.tormerel.functions.impl.output.LayerHierarchy;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.symbols.layer.LayerSymbol;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.List;

public class DynamicLayerService
        extends RendererHolder<MapServiceRest> {

    private DynamicLayerService(MapServiceRest mapServiceRest) {
        super(mapServiceRest);
    }

    public static DynamicLayerService create(MapServiceRest mapServiceRest) {
        return new DynamicLayerService(mapServiceRest);
    }

    /**
     * Every node passed must be an AbstractLayerDescription; any other node type fails with
     * ClassCastException.
     */
    protected static Type_Layer_Source getLayerSource(TocNode<ServiceVariants.ServiceVariantF> toclayer) {
        return ((AbstractLayerDescription) toclayer).getDefinition().getSource();
    }

    /**
     * Used for table-of-contents entries that have children. The first bean describes the entry
     * itself with its definition expression, source and selection symbol. Then one bean per direct
     * child gets that child's source, but the entry's own uid and no expression or symbol. For
     * example, an entry with two children yields three beans.
     */
    protected static List<Type_Dynamic_Layer_Syn> buildDynamicLayers(TocLayer<ServiceVariants.ServiceVariantF> toclayer,
                                                                     LayerReference layerReference) {
        List<Type_Dynamic_Layer_Syn> result = new ArrayList<>();
        Type_Dynamic_Layer_Syn dynamicLayer = new Type_Dynamic_Layer_Syn();

        dynamicLayer.setSyn_Id(toclayer.getQueryLayer().getUid());
        // The reference's label is used as the definition expression.
        dynamicLayer.setDefinitionExpression(layerReference.getLabel());
        dynamicLayer.setSource(getLayerSource(toclayer));

        // The symbol is looked up with a null key; when none comes back, the selection symbol
        // stays unset.
        LayerSymbol layerSymbol = toclayer.getSymbol((String) null);
        if(null != layerSymbol) {
            dynamicLayer.setSelection_Symbol(layerSymbol.getSelectionSymbol());
        }

        // Every bean built in this method gets 0.0 for both scale limits, whatever the reference's
        // visibility mode.
        dynamicLayer.setMinScale(0.0);
        dynamicLayer.setMaxScale(0.0);

        result.add(dynamicLayer);

        @SuppressWarnings("unchecked")
            List<TocNode<ServiceVariants.ServiceVariantF>> children = (List<TocNode<ServiceVariants.ServiceVariantF>>) ((TocEntry<ServiceVariants.ServiceVariantF>) toclayer).getChildren();
        for(TocNode<ServiceVariants.ServiceVariantF> child : children) {
            dynamicLayer = new Type_Dynamic_Layer_Syn();

            dynamicLayer.setSyn_Id(toclayer.getQueryLayer().getUid());
            dynamicLayer.setSource(getLayerSource(child));
            dynamicLayer.setMinScale(0.0);
            dynamicLayer.setMaxScale(0.0);

            result.add(dynamicLayer);
        }

        return result;
    }

    /**
     * The single-layer variant also attaches a void renderer in the drawing info and encodes the
     * visibility mode in the scale limits.
     */
    protected static Type_Dynamic_Layer_Syn buildDynamicLayer(TocLayer<ServiceVariants.ServiceVariantF> toclayer,
                                                              LayerReference layerReference) {
        Type_Dynamic_Layer_Syn result = new Type_Dynamic_Layer_Syn();

        result.setSyn_Id(toclayer.getQueryLayer().getUid());
        result.setDefinitionExpression(layerReference.getLabel());
        result.setSource(getLayerSource(toclayer));

        Type_Drawing_Info drawing_Info = new Type_Drawing_Info();
        drawing_Info.setRenderer(new Type_Renderer_Void_Syn());
        result.setDrawingInfo(drawing_Info);

        LayerSymbol layerSymbol = toclayer.getSymbol((String) null);
        if(null != layerSymbol) {
            result.setSelection_Symbol(layerSymbol.getSelectionSymbol());
        }

        // USE_VISIBLE gives 1.0 for both limits and any other mode gives 0.0 for both.
        if(layerReference.getSource() == VisibilityMode.USE_VISIBLE) {
            result.setMinScale(1.0);
            result.setMaxScale(1.0);
        } else {
            result.setMinScale(0.0);
            result.setMaxScale(0.0);
        }

        return result;
    }

    /**
     * References are resolved by name in the map tree. A name that finds nothing or finds a
     * non-layer node is skipped without notice, so the result can be shorter than the input.
     * Entries expand into several beans and plain layers into one.
     */
    protected static List<Type_Dynamic_Layer_Syn> buildLayerList(
            MapDescription mapTree,
            List<LayerReference> layersReferences) {

        List<Type_Dynamic_Layer_Syn> result = new ArrayList<>();

        for(LayerReference layerReference : layersReferences) {
            // The cast goes through TocNode<?> to reach the concrete type argument. A null lookup
            // result fails the instanceof test below and is skipped.
            @SuppressWarnings("unchecked")
                TocNode<ServiceVariants.ServiceVariantF> node = (TocNode<ServiceVariants.ServiceVariantF>) (TocNode<?>) mapTree.findNode(layerReference.getName());
            if(node instanceof TocLayer) {
                @SuppressWarnings("unchecked")
                    TocLayer<ServiceVariants.ServiceVariantF> toclayer = (TocLayer<ServiceVariants.ServiceVariantF>) node;
                if(toclayer instanceof TocEntry)
                    result.addAll(buildDynamicLayers(toclayer, layerReference));
                else
                    result.add(buildDynamicLayer(toclayer, layerReference));
            }
        }

        return result;
    }


    public List<MapFragmentHolder<?>> createContent(
            OutputFormat outputFormat,
            PrintFrameType frameType,
            List<Shape2> displaySelections,
            MapDocument<ServiceVariants.ServiceVariantF> mapDocument,
            List<LayerReference> layersHierarchy, TimedAction timedAction) {
        // The document must be a MapDescription, or this cast throws.
        MapDescription mapDoc = (MapDescription) (MapDocument<?>) mapDocument;
        SynLayerCollector synLayerCollector = SynLayerCollector
                .create(mapDoc)
                .withFilters(displaySelections);

        // Order matters: the hierarchical list comes first and the flattened list second.
        // buildTransferLayers emits its fragments in this same order.
        List<LayerHierarchy> hierarchies = new ArrayList<>();
        hierarchies.add(new LayerHierarchy(
                synLayerCollector.getSynLayersForOutput(),
                Enum_Hierarchy_Mode.HIERARCHICAL));

        // An empty reference list adds no second hierarchy, so there are one or two hierarchies.
        if(!layersHierarchy.isEmpty()) {
            hierarchies.add(new LayerHierarchy(
                    buildLayerList(mapDoc,layersHierarchy),
                    Enum_Hierarchy_Mode.FLATTENED));
        }

        List<MapFragmentHolder<?>> result = new ArrayList<>();
        MapServiceRest mapServiceRest = getService();
        // There are three routes. A service whose publication type fails this check always exports
        // rasters. Otherwise, a service with the SOE core serialises its own layers. Otherwise,
        // the exporter the session's print service gives for outputFormat decides.
        if(!mapServiceRest.getPublicationType().isArcObjectsBased()) {
            result.addAll(MapExportUtil.exportRasters(displaySelections, mapDocument, frameType, timedAction));
        } else if(SoeCoreChecker.hasSoeCore(mapServiceRest)) {
            result.addAll(buildBase64Layers(hierarchies, mapDocument));
        } else {
            PrintExporter outputService = MapServiceGroup.fromCurrentSession()
                    .getPrintService().getExporter(outputFormat);

            // For the one format tested here, a missing exporter yields an empty list; for any
            // other format it is an error.
            if(null == outputService) {
                if(outputFormat == OutputFormat.ESRIPRINT)
                    return result;
                else
                    throw ThrowableUtil.wrap("output service not available or running", (Throwable) null);
            }

            // The exporter must pass the map-service predicate because the next step casts it to
            // MapServiceRest.
            if(!ServiceTypePredicates.mapServicePredicate().test(outputService)) {
                throw ThrowableUtil.create(
                        "invalid output service (" + outputService
                                + ") type (expected: "
                                + MapServiceRest.class.getSimpleName()
                                + ", invalid: " + outputService.getClass().getSimpleName()
                                + ")"
                );
            }

            MapServiceRest outputMapService = (MapServiceRest) outputService;
            if(SoeCoreChecker.hasSoeCore(outputMapService)) {
                // Transfer fragments are used only when the layer tree is not a GpRestService and
                // both services share a host. In every other case rasters are exported.
                if(!(mapDocument.getLayerTree() instanceof GpRestService) &&
                        HostUtils.isSameHost(outputMapService, mapServiceRest)) {
                    result.addAll(buildTransferLayers(hierarchies, mapDocument));
                } else {
                    result.addAll(MapExportUtil.exportRasters(displaySelections, mapDocument, frameType, timedAction));
                }
            } else {
                // Without the capability nothing is added, and the list is returned empty after
                // the warning.
                Logs.GEOSERVER.warn("skipping delegation of Content serialisation due to missing "
                        + CapabilityType.SYN_SOE_AO_CORE +
                        " capability on output contexts output-service (" + outputService.getName() + ")" +
                        ", the missing capability is likely to cause further problems during output processing");
            }
        }

        return result;
    }

    /**
     * Builds one transfer fragment per hierarchy, all sharing a single remote-info bean with the
     * service name and map title. Legend info comes from the document; reference scale and
     * labelling engine come from the wrapped service.
     */
    private List<MapFragmentHolder<?>> buildTransferLayers(List<LayerHierarchy> layerHierarchies,
            MapDocument<ServiceVariants.ServiceVariantF> document) {
        List<MapFragmentHolder<?>> result = new ArrayList<>();
        MapServiceRest mapServiceRest = getService();

        Type_Service_Info_Remote remoteInfo = new Type_Service_Info_Remote();
        remoteInfo.setService_Name(ServiceUtils.getServiceName(mapServiceRest));
        remoteInfo.setMap_Name(mapServiceRest.getTitle());


        for(int i = 0, n = layerHierarchies.size(); i < n; i++) {
            LayerHierarchy layerHierarchy = layerHierarchies.get(i);

            Type_Map_Fragment_Layer_Transfer fragmentInfo = new Type_Map_Fragment_Layer_Transfer();
            fragmentInfo.setService_Info_Remote(remoteInfo);
            fragmentInfo.setHierarchy_Mode(layerHierarchy.getMode());
            fragmentInfo.getDynamicLayers().addAll(layerHierarchy.getLayers());


            MapFragmentHolder<?> edsFragment = OutputContents.createFragment(fragmentInfo,
                    document.getLegendHolder().getLegendInfo(),
                    mapServiceRest.getReferenceScale(),
                    mapServiceRest.getLabellingEngine());
            result.add(edsFragment);
        }
        return result;
    }

    /**
     * The service serialises all hierarchies in one operation. The number of fragments follows
     * what that operation returns, not the number of hierarchies. Reference scale and the
     * onSuccess value are read from the operation.
     */
    private List<MapFragmentHolder<?>> buildBase64Layers(List<LayerHierarchy> layerHierarchies,
                                                         MapDocument<ServiceVariants.ServiceVariantF> document) {
        List<MapFragmentHolder<?>> result = new ArrayList<>();
        MapServiceRest mapServiceRest = getService();

        MapSerializeOperation mapSerializeOperation =
                new MapSerializeOperation(mapServiceRest, mapServiceRest, layerHierarchies);
        // execute must run before getFragments, getReferenceScale and onSuccess are read in the
        // loop below.
        mapSerializeOperation.execute();

        for(Type_Map_Fragment_Layer_Base64 fragmentInfo : mapSerializeOperation.getFragments()) {
            MapFragmentHolder<?> edsFragment = OutputContents.createFragment(fragmentInfo,
                    document.getLegendHolder().getLegendInfo(),
                    mapSerializeOperation.getReferenceScale(),
                    mapSerializeOperation.onSuccess());
            result.add(edsFragment);
        }

        return result;
    }
}
