package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.geop.Type_Feature_Service_Url;
import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.config.project.SPATIAL_ANALYSIS_TASK_LIST_Config;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.handler.IContext;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Creates new polygon features that delineate a given buffer distance around a set of input features.
 * <h1>Syntax<a></a></h1>
 * <ul>
 * <li><strong>inputLayer</strong> - A layer specifying the source features around which buffers will be created.<br/>
 * Required: true<br/>
 * Type: Feature layer</li>
 * <li><strong>distances</strong> - The buffer distance around the input features.<br/>
 * Required: false<br/>
 * Type: List<Double>
 * </li>
 * <li><strong>field</strong> - The field containing the buffer distance. Values in this field must be numeric and
 * contain distances having the same units
 * specified in the units parameter.<br/>
 * Required: false<br/>
 * Type: java.lang.String
 * </li>
 * <li><strong>units</strong> - The linear unit of the buffer distance.
 * <ul>
 * <li><strong>Millimeters</strong></li>
 * <li><strong>Centimeters</strong></li>
 * <li><strong>Meters</strong></li>
 * <li><strong>Kilometers</strong></li>
 * <li><strong>Inches</strong></li>
 * <li><strong>Feet</strong></li>
 * <li><strong>Yards</strong></li>
 * <li><strong>Miles</strong></li>
 * <li><strong>Nautical-miles</strong></li>
 * </ul>
 * Required: false<br/>
 * Type: String
 * </li>
 * <li><strong>dissolveType</strong> - Specifies whether buffers around all, adjacent, or nonadjacent features will be
 * merged according to the dissolve type selected.
 * <ul>
 * <li><strong>None</strong></li>
 * <li><strong>Dissolve</strong></li>
 * <li><strong>Split</strong> (Point geometry only)</li>
 * </ul>
 * Required: false<br/>
 * Type: DissolveType</li>
 * <li><strong>ringType</strong> - Specifies what type of buffer will be constructed in relation to the input ring
 * feature.
 * <ul>
 * <li><strong>Full</strong></li>
 * <li><strong>Outside only</strong></li>
 * </ul>
 * Required: false<br/>
 * Type: RingType
 * </li>
 * <li><strong>sideType</strong> - Specifies where buffers will be constructed in relation to the input features.
 * <ul>
 * <li><strong>Full</strong></li>
 * <li><strong>Left</strong> (Polyline geometry only)</li>
 * <li><strong>Right</strong> (Polyline geometry only)</li>
 * <li><strong>Outside</strong> (Polygon geometry only)</li>
 * </ul>
 * Required: false<br/>
 * Type: SideType
 * </li>
 * <li><strong>endType</strong> -Specifies whether buffers will be rounded or flat when they are built around the end
 * points of line features.
 * <ul>
 * <li><strong>Round</strong></li>
 * <li><strong>Flat</strong></li>
 * </ul>
 * Required: false<br/>
 * Type: EndType<br/>
 * <strong>NOTE: Available only if input layer has Polyline geometry type!</strong></li>
 * <li><strong>outputName</strong> - The name of the output temporary feature layer to be created. If no name is
 * specified, the service will assign a default name.<br/>
 * Required: false<br/>
 * Type: String</li>
 * <li><strong>context</strong> - A virtual folder for storing results.<br/>
 * Required: false<br/>
 * Type: String</li>
 * </ul>
 */
public class CreateBuffers extends SpatialAnalysisBase {

    /**
     * Dissolve types for POINT measures.
     */
    private static final Set<String> pointDissolveTypes = SpatialAnalysisUtil.toStringSet("None", "Dissolve", "Split");
    /**
     * Dissolve types for POLYLINE and POLYGON measures.
     */
    private static final Set<String> nonPointDissolveTypes = SpatialAnalysisUtil.toStringSet("None", "Dissolve");

    /**
     * CreateBuffers supports points, polylines and polygons. The option maps below narrow the
     * choices per geometry type.
     */
    private static final Set<ShapeType> supportedTypes = EnumSet.of(ShapeType.POINT,
                                                                    ShapeType.POLYGON,
                                                                    ShapeType.POLYLINE);

    /**
     * The static maps below are filled by the instance initializer, so they hold entries only
     * after the first CreateBuffers has been constructed. adjustLayers runs on an instance, so
     * they are populated by the time it reads them.
     */
    private static final Map<ShapeType, Set<String>> dissolveTypesByGeometry = new EnumMap<>(ShapeType.class);

    private static final Set<String> fullSideOnly = SpatialAnalysisUtil.toStringSet("Full");
    private static final Set<String> lineSideTypes = SpatialAnalysisUtil.toStringSet("Full", "Left", "Right");
    private static final Set<String> polygonSideTypes = SpatialAnalysisUtil.toStringSet("Full", "Outside");

    private static final Map<ShapeType, Set<String>> sideTypesByGeometry = new EnumMap<>(ShapeType.class);
    private static final Map<ShapeType, Set<String>> endTypesByGeometry = new EnumMap<>(ShapeType.class);

    {
        dissolveTypesByGeometry.put(ShapeType.POINT, pointDissolveTypes);
        dissolveTypesByGeometry.put(ShapeType.POLYGON, nonPointDissolveTypes);
        dissolveTypesByGeometry.put(ShapeType.POLYLINE, nonPointDissolveTypes);
        sideTypesByGeometry.put(ShapeType.POINT, fullSideOnly);
        sideTypesByGeometry.put(ShapeType.POLYLINE, lineSideTypes);
        // Side types: points allow only Full, lines allow Full, Left and Right, and polygons allow
        // Full and Outside.
        sideTypesByGeometry.put(ShapeType.POLYGON, polygonSideTypes);
        // no end types for points and polygons; polylines keep all of them
        endTypesByGeometry.put(ShapeType.POINT, Collections.emptySet());
        // POLYLINE gets no entry, so endTypesByGeometry.get returns null for lines.
        endTypesByGeometry.put(ShapeType.POLYGON, Collections.emptySet());
    }

    public CreateBuffers()
    {
        this(RequestContext.getInstance());
    }

    protected CreateBuffers(IContext context)
    {
        super(context);
    }

    private enum BufferParameter implements ParameterName
    {
        /**
         * A layer specifying the source features around which buffers will be created.<br/>
         * Required: true<br/>
         * Type: Feature dataset
         */
        INPUT_LAYER("inputLayer"),

        /**
         * <strong>Synthetic parameter: Defines whether buffer distance is provided as number, rather than calculating
         * from field.</strong>
         * Possible options: "Distance", "Field" */
        SYN_DISTANCE_MODE("synDistanceMode"),

        /**
         * The buffer distance around the input features.<br/>
         * Required: false<br/>
         * Type: Double
         */
        DISTANCES("distances"),

        /**
         * The field containing the buffer distance. Values in this field must be numeric and contain distances having the same units
         * specified in the units parameter.<br/>
         * Required: false<br/>
         * Type: String
         */
        FIELD("field"),

        /**
         * The linear unit of the buffer.<br/>
         * Required: false<br/>
         * Type: String
         */
        UNITS("units"),

        /**
         * Specifies whether buffers around all, adjacent, or nonadjacent features will be merged according to the dissolve type selected.<br/>
         * Required: false<br/>
         * Type: String
         */
        DISSOLVE_TYPE("dissolveType"),

        /**
         * Specifies what type of buffer will be constructed in relation to the input ring feature.<br/>
         * Required: false<br/>
         * Type: String
         */
        RING_TYPE("ringType"),

        /**
         * Specifies where buffers will be constructed in relation to the input features.<br/>
         * Required: false<br/>
         * Type: String
         */
        SIDE_TYPE("sideType"),

        /**
         * Specifies whether buffers will be rounded or flat when they are built around the end points of line features.<br/>
         * Required: false<br/>
         * Type: String <strong> NOTE: Only for features with polyline geometry. </strong>
         */
        END_TYPE("endType"),

        /**
         * The name of the output temporary feature layer to be created. If no name is specified, the service will assign a default name.<br/>
         * Required: false<br/>
         * Type: String */
        OUTPUT_NAME("outputName"),

        /**
         * A virtual folder for storing results.<br/>
         * Required: false<br/>
         * Type: String
         */
        CONTEXT("context"),

        /**
         * Synthetic parameter, used to indicate whether to use current extent as search extent or not
         */
        SYN_USE_CURRENT_EXTENT("useCurrentExtent"),

        /**
         * Synthetic parameter, used to store how output layer should be named in Work Order
         */
        SYN_OUTPUT_LAYER_NAME("outputLayerName");

        private final String label;

        private BufferParameter(String label)
        {
            this.label = label;
        }

        @Override
        public String getName()
        {
            return label;
        }
    }

    private enum BufferOutput implements ParameterName
    {
        /**
         * Output buffer layer.
         */
        CREATE_BUFFERS_RESULT_LAYER("bufferLayer");

        private final String label;

        private BufferOutput(String label)
        {
            this.label = label;
        }

        @Override
        public String getName()
        {
            return label;
        }
    }

    @Override
    protected GET_GEOPROCESSING_Client createRequest(Type_Feature_Service_Url url,
                                                     List<PARAMETER_Client> params,
                                                     Integer timeout)
    {
        // These parameters are forwarded as single values. The excluded ones are either rebuilt
        // below (distances, extent as context, output layer name) or exist only in the form. FIELD
        // is forwarded even when the distance mode is "Distance".
        EnumSet<BufferParameter> otherParams = EnumSet.complementOf(EnumSet.of(BufferParameter.INPUT_LAYER,
                                                                               BufferParameter.SYN_DISTANCE_MODE,
                                                                               BufferParameter.DISTANCES,
                                                                               BufferParameter.OUTPUT_NAME,
                                                                               BufferParameter.CONTEXT,
                                                                               BufferParameter.SYN_USE_CURRENT_EXTENT,
                                                                               BufferParameter.SYN_OUTPUT_LAYER_NAME));
        EnumMap<BufferParameter, String> basicParams = collectParameters(otherParams, params);

        // The distances value is parsed into a double array and then re-sent as one DISTANCES
        // entry per value. For example, "1,5" gives two entries if parseDoubleArray splits on
        // commas.
        Optional<double[]> distances = SpatialAnalysisUtil.findParameterValue(BufferParameter.DISTANCES,
                                                                              params)
                                                          .map(this::parseDoubleArray);

        Optional<String> outputLayerName = SpatialAnalysisUtil.findParameterValue(BufferParameter.SYN_OUTPUT_LAYER_NAME,
                                                                                  params);

        Optional<String> useExtent = SpatialAnalysisUtil.findParameterValue(BufferParameter.SYN_USE_CURRENT_EXTENT,
                                                                            params);

        // The display envelope is read unconditionally, so this needs an active print display even
        // when the extent is not used.
        EnvelopeSyn currentExtent = PrintDisplayHolder.getDisplay().getMapView().getEnvelope();

        String inputLayerString = serializeUrl(url);
        Optional<String[]> distancesStrings = distances.map(SpatialAnalysisUtil::toStringArray);

        Optional<String> extentEnvelopeStr = resolveExtentParam(useExtent, currentExtent);

        GET_GEOPROCESSING_Client req = new GET_GEOPROCESSING_Client();
        req.setTimeout(timeout);
        req.getPARAMETERS().add(SpatialAnalysisUtil.toParameter(BufferParameter.INPUT_LAYER, inputLayerString));
        distancesStrings.map(values -> SpatialAnalysisUtil.toParameterList(BufferParameter.DISTANCES, values))
                        .ifPresent(req.getPARAMETERS()::addAll);
        req.getPARAMETERS().addAll(SpatialAnalysisUtil.toParameters(basicParams));
        // The map extent is sent as the CONTEXT value only when the useCurrentExtent flag asks for
        // it.
        extentEnvelopeStr.map(s -> SpatialAnalysisUtil.toParameter(BufferParameter.CONTEXT, s)).ifPresent(req.getPARAMETERS()::add);
        // add output parameter too
        outputLayerName.map(oln -> SpatialAnalysisUtil.outputParameter(BufferOutput.CREATE_BUFFERS_RESULT_LAYER.getName(), oln))
                       .ifPresent(req.getOUTPUT_PARAMETERS()::add);

        return req;
    }

    @Override
    public Collection<GpParameter2> adjustLayers(Map<String, ? extends GpParameter2> currentParams,
                                                 FeatureLayerRest flayer)
    {
        List<LabeledFieldSet> layerList = SpatialAnalysisBase.listLayerDescriptors(flayer);
        ShapeType geometryType = flayer.getGeometryType();

        // Starting from an empty map and adding distanceMode first makes that selector the first
        // parameter shown. The existing parameters follow in their incoming order.
        Map<String, GpParameter2> newParams = new LinkedHashMap<>();
        newParams.put(BufferParameter.SYN_DISTANCE_MODE.getName(), distanceModeParameter());
        newParams.putAll(currentParams);
        newParams.remove(BufferParameter.INPUT_LAYER.getName());
        newParams.compute(BufferParameter.FIELD.getName(),
                          (key, param) -> ChoiceGpParameter.ofItems(param, layerList));

        // The option lists are cut down to the values valid for the input layer's geometry. For
        // example, Split is only offered for points, and end types are emptied for points and
        // polygons.
        newParams.compute(BufferParameter.DISSOLVE_TYPE.getName(),
                          (key, param) -> SpatialAnalysisBase.filterLayerNodes(param, dissolveTypesByGeometry.get(geometryType)));
        newParams.compute(BufferParameter.SIDE_TYPE.getName(),
                          (key, param) -> SpatialAnalysisBase.filterLayerNodes(param, sideTypesByGeometry.get(geometryType)));
        newParams.compute(BufferParameter.END_TYPE.getName(),
                          (key, param) -> SpatialAnalysisBase.filterLayerNodes(param, endTypesByGeometry.get(geometryType)));

        // CONTEXT and OUTPUT_NAME are replaced by the synthetic extent flag and output-name
        // parameters added next.
        newParams.remove(BufferParameter.CONTEXT.getName());
        newParams.remove(BufferParameter.OUTPUT_NAME.getName());

        newParams.put(BufferParameter.SYN_USE_CURRENT_EXTENT.getName(),
                      currentExtentParameter());

        newParams.put(BufferParameter.SYN_OUTPUT_LAYER_NAME.getName(),
                      outputLayerNameParameter());

        return newParams.values();
    }

    private static GpParameter2 currentExtentParameter()
    {
        return AnalysisParameter.booleanParameter(BufferParameter.SYN_USE_CURRENT_EXTENT.getName(),
                                                  true);
    }

    private static GpParameter2 outputLayerNameParameter()
    {
        return AnalysisParameter.withValue(BufferParameter.SYN_OUTPUT_LAYER_NAME.getName(),
                                           "Create Buffers Result");
    }

    /**
     * This form-only switch shows either the distances subfield ("Distance") or the field subfield
     * ("Field"). Both values are still forwarded if they are filled in.
     */
    private static GpParameter2 distanceModeParameter() {
        String name = "distanceMode";

        FieldRef distanceModeSubfield1 = FieldRef.of(BufferParameter.DISTANCES);
        FieldRef distanceModeSubfield2 = FieldRef.of(BufferParameter.FIELD);

        return AnalysisParameter.withOptions(name,
                                             LabeledFieldSet.of("Distance", Collections.singletonList(distanceModeSubfield1)),
                                             LabeledFieldSet.of("Field", Collections.singletonList(distanceModeSubfield2)));
    }

    private static EnumMap<BufferParameter, String> collectParameters(EnumSet<BufferParameter> paramset,
                                                                      List<PARAMETER_Client> allParameters)
    {
        return collectParameterValues(BufferParameter.class, paramset, allParameters);
    }


    @Override
    public Optional<Spatial_Analysis_Task> getTask(SPATIAL_ANALYSIS_TASK_LIST_Config config)
    {
        return Optional.ofNullable(config.getCreateBuffers());
    }

    @Override
    protected Set<ShapeType> supportedGeometryTypes()
    {
        // Wrapped so callers cannot change the shared static set.
        return Collections.unmodifiableSet(supportedTypes);
    }

}
