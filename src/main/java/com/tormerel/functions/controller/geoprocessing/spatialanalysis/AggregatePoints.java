/*
 * Prepares the aggregate-points spatial analysis in two steps: it reshapes the parameter
 * descriptors shown for a selected point layer, then turns the submitted values back into a
 * geoprocessing request. adjustLayers drops the point-layer input, offers polygon layers and field
 * choices, and swaps the service's context and output-name parameters for synthetic ones.
 * createRequest receives the point layer as its URL argument and reads the synthetic values back,
 * sending the extent under the context name and the chosen layer name as an output parameter.
 * Summary fields travel as consecutive field/statistic pairs whose names come from the same enum
 * in both methods, so the two must agree on those labels.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.comm.beans.geop.Type_Feature_Service_Url;
import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.config.project.SPATIAL_ANALYSIS_TASK_LIST_Config;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.handler.IContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AggregatePoints extends SpatialAnalysisBase {

    /**
     * Only point layers are accepted; supportedGeometryTypes exposes this set through an
     * unmodifiable view.
     */
    private static final Set<ShapeType> supportedTypes = EnumSet.of(ShapeType.POINT);

    /**
     * Uses the shared request context singleton; the protected constructor lets a different
     * context be supplied instead.
     */
    public AggregatePoints()
    {
        this(RequestContext.getInstance());
    }

    protected AggregatePoints(IContext context)
    {
        super(context);
    }

    /**
     * Parameter names of the aggregation task; getName returns the label, which is what incoming
     * PARAMETER_Client names and descriptor map keys are matched against. The SYN_ entries are
     * added by adjustLayers and are never sent under their own names: createRequest turns them
     * into the context value and an output parameter.
     */
    private enum AggregateParameter implements ParameterName
    {
        /**
         * A point feature class specifying the points to be aggregated.<br/>
         * Required: true<br/>
         * Type: Feature dataset
         */
        POINT_LAYER("pointLayer"),

        /**
         * A polygon feature class specifying the aggregate boundaries. This layer must have a unique
         * identifier field.<br/>
         * Required: true<br/>
         * Type: Feature dataset
         */
        POLYGON_LAYER("polygonLayer"),

        /**
         * An array of fields containing the summary criteria. The summary field must be an attribute
         * field from the input point feature class.<br/>
         * Required: false<br/>
         * Type: Value table
         */
        SUMMARY_FIELDS("summaryFields"),

        /**
         * The unique ID field from the polygon aggregate boundary features used to summarize the points.<br/>
         * Required: false<br/>
         * Type: Field
         */
        GROUP_BY_FIELD("groupByField"),

        /**
         * Specifies whether aggregate boundaries that do not contain points will be kept in the output feature layer
         * (true) or will be discarded from the output feature layer (false).<br/>
         * Required: false<br/>
         * Type: Boolean
         */
        KEEP_BOUNDARIES_WITH_NO_POINTS("keepBoundariesWithNoPoints"),

        /**
         * Determines whether the minority and majority values are calculated when using a categorical field
         * statistic type.
         */
        MINORITY_MAJORITY("minorityMajority"),

        /**
         * Add three fields (Summary, PointCount, and PctOfTot) that contain the summary of the SUMMARY_FIELDS and the
         * counts of the summarized points within each polygon feature. The counts are totaled for each distinct value
         * of the specified field as well as for the total number of distinct values.
         */
        PERCENT_POINTS("percentPoints"),

        /**
         * The name of the output temporary feature layer to be created. If no name is specified, the service will
         * assign a default name.<br/>
         * Required: false<br/>
         * Type: String
         */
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
         * Output layer name
         */
        SYN_OUTPUT_LAYER_NAME("outputLayerName");

        private final String label;

        private AggregateParameter(String label)
        {
            this.label = label;
        }

        @Override
        public String getName()
        {
            return label;
        }
    }

    /**
     * Single output name; createRequest attaches the user's chosen layer name to it as an output
     * parameter.
     */
    private enum AggregateOutput implements ParameterName
    {
        /**
         * Output layer.
         */
        AGGREGATE_POINTS_RESULT_LAYER("aggregatedLayer");

        private final String label;

        private AggregateOutput(String label)
        {
            this.label = label;
        }

        @Override
        public String getName()
        {
            return label;
        }
    }

    /**
     * Available summary aggregation types.
     */
    private static enum SummaryType
    {
        /**
         * Labels must match exactly and case-sensitively in fromLabel, and their declaration order
         * is the order offered in the statistic choice list.
         */
        SUM("Sum"),
        MEAN("Mean"),
        MIN("Min"),
        MAX("Max"),
        STDDEV("Stddev");

        private final String label;

        private SummaryType(String label)
        {
            this.label = label;
        }

        protected String label()
        {
            return label;
        }

        /**
         * Scans the constants with exact equals; for example "Mean" gives MEAN, while "mean" or an
         * empty label throws the ThrowableUtil exception, which aborts extractSummaries and with
         * it request creation.
         */
        public static SummaryType fromLabel(String label)
        {
            return valueStream().filter(type -> type.label().equals(label))
                                .findFirst()
                                .orElseThrow(() -> ThrowableUtil.create("No such summary type: " + label));
        }

        /**
         * Feeds adjustLayers the statistic choices, in the order Sum, Mean, Min, Max, Stddev.
         */
        protected static Stream<String> labels()
        {
            return SummaryType.valueStream()
                              .map(SummaryType::label);
        }

        protected static Stream<SummaryType> valueStream()
        {
            return Arrays.stream(SummaryType.values());
        }
    }

    /**
     * Additional parameters - basically (String, value) pairs for "summaryFields" parameter.
     */
    private enum FieldSummaryParam
    {

        /**
         * These labels are both the sub-parameter names built in adjustLayers and the names
         * extractSummaries looks for, so changing one changes both sides.
         */
        FIELD("field"),
        SUMMARY_TYPE("statistic");

        private final String label;

        private FieldSummaryParam(String label)
        {
            this.label = label;
        }

        protected String label()
        {
            return label;
        }
    }

    /**
     * One parsed field/statistic pair, fixed once built; as an inner class each instance also
     * keeps a reference to the enclosing AggregatePoints.
     */
    private class FieldSummary
    {

        protected final String fieldName;
        protected final SummaryType summaryType;

        public FieldSummary(String fieldName, SummaryType summaryType)
        {
            this.fieldName = fieldName;
            this.summaryType = summaryType;
        }
    }

    /**
     * Builds the request in a fixed order: point layer, optional polygon layer, the summary
     * entries, the remaining basic values, then the extent as context; the optional output name
     * goes to the output parameters. Absent optional values add no entry.
     */
    @Override
    protected GET_GEOPROCESSING_Client createRequest(Type_Feature_Service_Url pointLayerUrl,
                                                     List<PARAMETER_Client> allParameters,
                                                     Integer timeout)
    {
        // The complement leaves GROUP_BY_FIELD, KEEP_BOUNDARIES_WITH_NO_POINTS, MINORITY_MAJORITY
        // and PERCENT_POINTS, which are copied through as plain strings; every excluded name is
        // either handled separately below or not sent.
        EnumMap<AggregateParameter, String> basicParams = collectParameters(EnumSet.complementOf(
                                                                            EnumSet.of(AggregateParameter.POINT_LAYER,
                                                                                       AggregateParameter.POLYGON_LAYER,
                                                                                       AggregateParameter.SUMMARY_FIELDS,
                                                                                       AggregateParameter.OUTPUT_NAME,
                                                                                       AggregateParameter.CONTEXT,
                                                                                       AggregateParameter.SYN_USE_CURRENT_EXTENT,
                                                                                       AggregateParameter.SYN_OUTPUT_LAYER_NAME)),
                                                                            allParameters);

        // The submitted polygon choice is turned into a service URL by buildUrlForLayer, treated
        // as a polygon layer; with no value the request gets no polygon entry.
        Optional<Type_Feature_Service_Url> boundaryLayerUrl = SpatialAnalysisUtil.findParameterValue(AggregateParameter.POLYGON_LAYER,
                                                                                                     allParameters)
                                                                                 .map(layer -> buildUrlForLayer(layer,
                                                                                                                ShapeType.POLYGON));
        List<FieldSummary> extractedSummaries = extractSummaries(allParameters);
        Optional<String> outputLayerName = SpatialAnalysisUtil.findParameterValue(AggregateParameter.SYN_OUTPUT_LAYER_NAME,
                                                                                  allParameters);

        Optional<String> useExtent = SpatialAnalysisUtil.findParameterValue(AggregateParameter.SYN_USE_CURRENT_EXTENT,
                                                                            allParameters);

        // Read from the current map view whatever useExtent holds; resolveExtentParam decides
        // whether it ends up in the request.
        EnvelopeSyn currentExtent = PrintDisplayHolder.getDisplay().getMapView().getEnvelope();

        String pointLayerUrlString = serializeUrl(pointLayerUrl);
        Optional<String> boundaryLayerUrlString = boundaryLayerUrl.map(this::serializeUrl);
        List<String> summariesList = toSummaryLabels(extractedSummaries);
        Optional<String> extentEnvelopeStr = resolveExtentParam(useExtent, currentExtent);

        GET_GEOPROCESSING_Client req = new GET_GEOPROCESSING_Client();
        req.setTimeout(timeout);

        req.getPARAMETERS().add(SpatialAnalysisUtil.toParameter(AggregateParameter.POINT_LAYER, pointLayerUrlString));
        boundaryLayerUrlString.map(s -> SpatialAnalysisUtil.toParameter(AggregateParameter.POLYGON_LAYER, s))
                              .ifPresent(req.getPARAMETERS()::add);
        // Each summary becomes a SUMMARY_FIELDS value of the form "field statistic", e.g. field
        // Population with SUM gives "Population Sum".
        req.getPARAMETERS().addAll(SpatialAnalysisUtil.toParameterListOf(AggregateParameter.SUMMARY_FIELDS, summariesList));
        req.getPARAMETERS().addAll(SpatialAnalysisUtil.toParameters(basicParams));
        // The extent goes under the context parameter name, which adjustLayers removed from the
        // visible parameters.
        extentEnvelopeStr.map(s -> SpatialAnalysisUtil.toParameter(AggregateParameter.CONTEXT, s))
                         .ifPresent(req.getPARAMETERS()::add);
        outputLayerName.map(n -> SpatialAnalysisUtil.outputParameter(AggregateOutput.AGGREGATE_POINTS_RESULT_LAYER.getName(), n))
                       .ifPresent(req.getOUTPUT_PARAMETERS()::add);

        return req;
    }

    /**
     * Rebuilds the descriptors for a selected point layer; any other geometry is rejected before
     * anything is built. The LinkedHashMap keeps the incoming order, compute replaces existing
     * entries in place, and the synthetic parameters are appended at the end.
     */
    @Override
    public Collection<GpParameter2> adjustLayers(Map<String, ? extends GpParameter2> map,
                                                 FeatureLayerRest flayer)
    {
        if (flayer.getGeometryType() != ShapeType.POINT) {
            throw ThrowableUtil.create("Unsupported type of layer selected for AggregatePoints (only Point supported).");
        }

        // Columns of the selected point layer, used below as the group-by choices.
        List<AbstractField> columnList = SpatialAnalysisBase.getColumnList(flayer);

        // Every polygon layer returned by streamLayersOfType becomes a boundary choice.
        List<LayerInfo> polygonLayers = streamLayersOfType(ShapeType.POLYGON).map(LayerInfo::of)
                                                                          .collect(Collectors.toList());

        FieldRef minorityMajoritySubfield = FieldRef.of(AggregateParameter.MINORITY_MAJORITY);
        FieldRef percentPointsSubfield = FieldRef.of(AggregateParameter.PERCENT_POINTS);
        List<FieldRef> subfields = Arrays.asList(minorityMajoritySubfield, percentPointsSubfield);

        // Each column becomes a group-by choice carrying the minority/majority and percent-points
        // options as subfields, so those two options hang off the chosen field.
        List<LabeledFieldSet> fieldSets = columnList.stream()
                                                    .map(cname -> LabeledFieldSet.of(cname, subfields))
                                                    .collect(Collectors.toList());

        Map<String, GpParameter2> newParams = new LinkedHashMap<>(map);
        // The point layer is not asked for, since createRequest receives it as its URL argument.
        newParams.remove(AggregateParameter.POINT_LAYER.getName());
        // Map.compute passes null as param when the key is missing from the incoming map, and
        // removes the key if the function returns null.
        newParams.compute(AggregateParameter.POLYGON_LAYER.getName(),
                          (key, param) -> ChoiceGpParameter.ofChoices(param, polygonLayers));
        newParams.compute(AggregateParameter.GROUP_BY_FIELD.getName(),
                          (key, param) -> ChoiceGpParameter.ofItems(param, fieldSets));
        // Layer descriptors of the selected layer supply the field choices for each summary row.
        List<LabeledFieldSet> layerList = SpatialAnalysisBase.listLayerDescriptors(flayer);
        // enum to field names
        List<LabeledFieldSet> summaryNames = SummaryType.labels()
                                                        .map(LabeledFieldSet::of)
                                                        .collect(Collectors.toList());
        // generate parameters
        ChoiceListGpParameter fieldParam = new ChoiceListGpParameter(FieldSummaryParam.FIELD.label(),
                                                                     layerList);
        // Its name is the FieldSummaryParam label, the same name extractSummaries reads when the
        // form is submitted.
        ChoiceListGpParameter summaryParam = new ChoiceListGpParameter(FieldSummaryParam.SUMMARY_TYPE.label(),
                                                                       summaryNames);

        List<GpParameter2> subParams = Arrays.asList(fieldParam, summaryParam);

        newParams.compute(AggregateParameter.SUMMARY_FIELDS.getName(),
                          (key, param) -> CompositeGpParameter.of(param, subParams));

        // Context and output name are hidden; their roles are taken by the extent and
        // output-layer-name synthetic parameters put below.
        newParams.remove(AggregateParameter.CONTEXT.getName());
        newParams.remove(AggregateParameter.OUTPUT_NAME.getName());

        // put appends these new keys after all existing ones; the defaults are use-current-extent
        // true and the name "Aggregate Points Result".
        newParams.put(AggregateParameter.SYN_USE_CURRENT_EXTENT.getName(),
                      currentExtentParameter());

        newParams.put(AggregateParameter.SYN_OUTPUT_LAYER_NAME.getName(),
                      outputLayerNameParameter());

        return newParams.values();
    }

    private static GpParameter2 currentExtentParameter()
    {
        return AnalysisParameter.booleanParameter(AggregateParameter.SYN_USE_CURRENT_EXTENT.getName(),
                                                  true);
    }

    private static GpParameter2 outputLayerNameParameter()
    {
        return AnalysisParameter.withValue(AggregateParameter.SYN_OUTPUT_LAYER_NAME.getName(),
                                           "Aggregate Points Result");
    }

    @Override
    public Optional<Spatial_Analysis_Task> getTask(SPATIAL_ANALYSIS_TASK_LIST_Config config)
    {
        // Empty when the configuration has no aggregate-points task entry.
        return Optional.ofNullable(config.getAggregatePoints());
    }

    @Override
    protected Set<ShapeType> supportedGeometryTypes()
    {
        // A read-only view of the shared set, so callers cannot alter the accepted types.
        return Collections.unmodifiableSet(supportedTypes);
    }

    private static EnumMap<AggregateParameter, String> collectParameters(EnumSet<AggregateParameter> paramset,
                                                                         List<PARAMETER_Client> allParameters)
    {
        // Delegates to the shared collector with this task's enum type, so the result map is keyed
        // by AggregateParameter.
        return collectParameterValues(AggregateParameter.class, paramset, allParameters);
    }

    /**
     * Walks the submitted parameters once, pairing each non-empty field entry with the entry right
     * after it, kept only if that entry is a non-empty statistic. The next entry is consumed
     * either way, so it is never itself tested as a field. Example: field=Pop, statistic=Sum,
     * field=Age, statistic=Max gives Pop/SUM and Age/MAX, while field=Pop, field=Age,
     * statistic=Max gives nothing.
     */
    private List<FieldSummary> extractSummaries(List<PARAMETER_Client> allParams)
    {
        List<FieldSummary> summaries = new ArrayList<>();
        Iterator<PARAMETER_Client> iterator = allParams.iterator();
        while (iterator.hasNext()) {
            PARAMETER_Client current = iterator.next();
            if (matchesParameter(current, FieldSummaryParam.FIELD)) {
                String fieldName = current.getValue();
                if (iterator.hasNext()) {
                    PARAMETER_Client summaryTypeParam = iterator.next();
                    if (matchesParameter(summaryTypeParam, FieldSummaryParam.SUMMARY_TYPE)) {
                        SummaryType type = SummaryType.fromLabel(summaryTypeParam.getValue());
                        FieldSummary summary = new FieldSummary(fieldName, type);
                        summaries.add(summary);
                    }
                }
            }
        }
        return summaries;
    }

    private static List<String> toSummaryLabels(List<FieldSummary> list)
    {
        return list.stream()
                   .map(AggregatePoints::summaryLabel)
                   .collect(Collectors.toList());
    }

    private static String summaryLabel(FieldSummary s)
    {
        // A single space separates the field name from the statistic label.
        return s.fieldName + " " + s.summaryType.label();
    }

    private static boolean matchesParameter(PARAMETER_Client param,
                                            FieldSummaryParam type)
    {
        // Both the name and a non-empty value are required, so blank field or statistic rows are
        // skipped by extractSummaries.
        return param.getName().equals(type.label()) && !param.getValue()
                                                             .isEmpty();
    }
}
