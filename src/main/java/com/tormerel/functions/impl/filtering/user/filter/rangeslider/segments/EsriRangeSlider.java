/*
 * Builds one range-slider filter over ArcGIS layers from a RANGE_SLIDER_Config and holds its
 * state. The constructor uses RangeSliderFactory to resolve the layers, value type, coded-value
 * source and tick segments, and reports each problem it finds to the TimedAction collector. It
 * then derives the initial bounds with InitialValueResolver and registers every layer as a layer
 * filter. After construction, the segment list, value index and defaults serve the read accessors,
 * while setFieldName and setName overwrite the current lower and upper selection.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Range_Slider_Type;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Range_Slider_Value_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.RANGE_SLIDER_Config;
import com.tormerel.core.config.project.RANGE_SLIDER_VALUE_RANGE_Config;
import com.tormerel.core.config.project.Range_Slider_Type;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.impl.filtering.user.tablefilter.UnsupportedTableFilter;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.InitialValueResolver;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderBuilder;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderReport;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderType;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.SourceType;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueRangeKind;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueType2;
import com.tormerel.functions.impl.filtering.user.userfilter.RangeSliderFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Filter for a range slider configuration
 */
public class EsriRangeSlider extends AbstractFilterCollection<RangeSliderFunction, UnsupportedTableFilter> implements RangeSlider {
    private final RANGE_SLIDER_Config sliderConfig;
    private final RANGE_SLIDER_VALUE_RANGE_Config valueRangeConfig;
    private final String label;
    private final String repmodelRef;
    private final RangeSliderType sliderType;
    private final ValueType2 valueType;
    /**
     * Ordered tick segments from the range statistics; index positions here are the values stored
     * in valueIndex.
     */
    private List<Type_Gui5_Segment_Tic> segmentTics;
    /**
     * Maps each parsed tick value to its position in segmentTics; it is null when isVisible() was
     * false at construction.
     */
    private Map<Comparable<?>, Integer> valueIndex;
    private ValueConverter dataSource;
    private String defaultMin;
    private String defaultMax;
    /**
     * Current lower and upper selection; both are null when the slider does not start activated,
     * and the setters below overwrite them.
     */
    private String currentMin;
    private String currentMax;
    /**
     * Taken from the segment builder's enabled state and returned unchanged by
     * isInvertedValueOrder.
     */
    private final boolean segmentFlag;

    /**
     * Creates a range slider filter instance
     *
     * @param identifier      The filter identifier
     * @param sliderConfig    The range slider configuration
     * @param project         The project
     * @param actionMessages  Action messages collector
     */
    public EsriRangeSlider(String identifier, RANGE_SLIDER_Config sliderConfig, GroupProject project,
                           TimedAction actionMessages) {
        // The start-activated flag goes to the superclass as the filter's initial active state.
        super(identifier, sliderConfig.isStart_Activated());
        this.sliderConfig = sliderConfig;
        valueRangeConfig = sliderConfig.getRANGE_SLIDER_VALUE_RANGE();
        label = buildDisplayName(sliderConfig);

        // A missing value-range block is only reported and construction continues, so later calls
        // to getValueRangeKind receive a null config.
        if (valueRangeConfig == null) {
            RangeSlider.reportMissingValueRange(label, actionMessages);
        }

        if (Objects.isVoid(sliderConfig.getRANGE_SLIDER_LAYERS_AND_TABLES())) {
            RangeSlider.reportNoValidLayers(label, actionMessages);
        }

        repmodelRef = toRepmodelId(sliderConfig.getRef_Repmodel());
        sliderType = RangeSliderType.fromRangeSliderTypeList(sliderConfig.getRange_Slider_Type());
        List<RangeSliderFunction> layers = RangeSliderFactory.loadLayers(this, sliderConfig, project, actionMessages);
        valueType = RangeSliderFactory.resolveValueType(this, layers, sliderConfig, actionMessages);
        // getValueRangeKind and isDisabled both read valueRangeConfig, so valueRangeConfig must be
        // assigned before this call.
        dataSource = RangeSliderFactory.resolveCodedValues(this, layers, getValueRangeKind(), isDisabled(),
                                                           actionMessages);

        // hasMultipleSources inspects dataSource, so this check must follow its assignment.
        if (hasMultipleSources()) {
            RangeSlider.reportSubtypeFieldDisabled(label, dataSource.getPrimaryField().getName(), actionMessages);
        }

        if (layers.isEmpty()) {
            RangeSlider.reportNoValidLayers(label, actionMessages);
        }

        RangeSliderFactory.initLayers(layers, actionMessages);
        RangeSliderBuilder sliderSegments = RangeSliderFactory.buildRangeStatistics(this, layers, sliderConfig,
                                                                                    project._getProject(),
                                                                                    actionMessages);
        segmentTics = sliderSegments.getSegments();
        // buildValueIndex reads segmentTics and valueType, so it must run after both are set.
        valueIndex = buildValueIndex();
        segmentFlag = sliderSegments.isEnabled();

        if (segmentTics.isEmpty()) {
            RangeSlider.reportNoSegments(label, actionMessages);
        }

        // An empty segment list triggers both this report and the one above.
        if (segmentTics.size() < 2) {
            RangeSlider.reportTooFewSegments(label, actionMessages);
        }

        // The resolver is built from segmentTics and valueType, so it can only be created once
        // both exist.
        InitialValueResolver valueResolver = createInitialValueResolver(actionMessages);
        defaultMin = valueResolver.getInitialMin();
        defaultMax = valueResolver.getInitialMax();
        // When the slider is not start-activated, the selection stays null even though defaults
        // exist, so getSelectedMin and getSelectedMax return null.
        currentMin = sliderConfig.isStart_Activated() ? defaultMin : null;
        currentMax = sliderConfig.isStart_Activated() ? defaultMax : null;
        // Layers are registered as layer filters only at the end, after every derived field is in
        // place.
        layers.forEach(this::addLayerFilter);
    }

    /**
     * Returns true only for a SubtypeDomain source whose coded domains are not all equal; a set
     * with zero or one domain gives false, as does any other source type.
     */
    protected boolean hasMultipleSources() {
        if (dataSource instanceof SubtypeDomain) {
            Set<CodedValueDomain> domains = ((SubtypeDomain)dataSource).getCodedDomains();

            if (!domains.isEmpty()) {
                // Compare the first domain to all others to determine if any domain differs
                CodedValueDomain reference = domains.iterator().next();

                for (CodedValueDomain domain : domains) {
                    if (!domain.equals(reference)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public String getDescription() {
        return label;
    }

    @Override
    public String getName() {
        return getIdentifier();
    }

    @Override
    public String getKey() {
        return sliderConfig.getDisplayName();
    }

    @Override
    public SourceType getSourceType() {
        return SourceType.ESRI_ARCGIS;
    }

    @Override
    public ValueType2 getValueType() {
        return valueType;
    }

    @Override
    public ValueRangeKind getValueRangeKind() {
        return ValueRangeKind.fromValueRangeConfig(valueRangeConfig);
    }

    @Override
    public Enum_Gui5_Range_Slider_Type getGuiSliderType() {
        return sliderType.toGuiSliderType();
    }

    @Override
    public Enum_Gui5_Range_Slider_Value_Type getGuiValueType() {
        return valueType.toGuiValueType();
    }

    @Override
    public String getRepmodelId() {
        return repmodelRef;
    }

    @Override
    public void setFieldName(String fieldName) {
        currentMin = fieldName;
    }

    @Override
    public String getSelectedMin() {
        // The literal "undefined" is treated like no selection and mapped to null.
        return "undefined".equals(currentMin) ? null : currentMin;
    }

    @Override
    public String getInitialMin() {
        return defaultMin;
    }

    @Override
    public String getValueExtentMin() {
        // Returns the first tick's value, or null when there are no segments.
        String firstTickValue = null;

        if (!segmentTics.isEmpty()) {
            firstTickValue = segmentTics.get(0).getValue();
        }

        return firstTickValue;
    }

    @Override
    public void setName(String name) {
        currentMax = name;
    }

    @Override
    public String getSelectedMax() {
        return "undefined".equals(currentMax) ? null : currentMax;
    }

    @Override
    public String getInitialMax() {
        return defaultMax;
    }

    @Override
    public String getValueExtentMax() {
        // Returns the last tick's value, or null when there are no segments.
        String lastTickValue = null;

        if (!segmentTics.isEmpty()) {
            lastTickValue = segmentTics.get(segmentTics.size() - 1).getValue();
        }

        return lastTickValue;
    }

    @Override
    public ValueConverter getRangeFilter() {
        return dataSource;
    }

    @Override
    public List<Comparable<?>> getValuesBetween(Comparable<?> min, Comparable<?> max) {
        // Looks up both bounds in valueIndex and returns the parsed tick values between them,
        // inclusive. For example, ticks "10","20","30" are indexed 0,1,2, so min 10 and max 30
        // yield all three parsed values. If either bound is absent, or minIndex is greater than
        // maxIndex, the result is empty.
        List<Comparable<?>> selection = new ArrayList<>();
        Integer minIndex = valueIndex.get(min);
        Integer maxIndex = valueIndex.get(max);

        if (minIndex != null && maxIndex != null) {
            for (int i = minIndex; i <= maxIndex; ++i) {
                selection.add(TickValueConverter.parseValue(valueType.getGenericType(), segmentTics.get(i).getValue()));
            }
        }

        return selection;
    }

    @Override
    public List<Type_Gui5_Segment_Tic> getSegments() {
        // Returns a copy so callers cannot reorder the segments that valueIndex positions refer
        // to.
        return ListCopier.copyOf(segmentTics);
    }

    @Override
    public Set<String> getSubtypeFields(UserLayer<?, ?> layer) {
        // Collects the data field name of each layer filter registered for the given layer;
        // duplicates collapse in the set.
        Set<String> fieldNames = new HashSet<>();

        for (RangeSliderFunction filter : findLayerFilters(layer)) {
            fieldNames.add(filter.getData().getName());
        }

        return fieldNames;
    }

    @Override
    public int getSegmentCount() {
        return sliderConfig.getNumerical_Label_Precision().intValue();
    }

    @Override
    public boolean isVisible() {
        return sliderConfig.isUse_Enumerating_Value_Condition();
    }

    @Override
    public boolean isReadOnly() {
        return sliderConfig.isDisplay_Labels_Without_Gaps();
    }

    @Override
    public boolean isShowInputFields() {
        return sliderConfig.isShow_Input_Fields();
    }

    @Override
    public boolean isInvertedValueOrder() {
        return segmentFlag;
    }

    @Override
    public boolean canInterpolateValues() {
        // Interpolation needs a non-string value type, a value-range kind other than
        // UNIQUE_VALUES, and both isVisible and isReadOnly false; all four must hold.
        return valueType != ValueType2.STRING &&
               getValueRangeKind() != ValueRangeKind.UNIQUE_VALUES &&
               !isVisible() &&
               !isReadOnly();
    }

    @Override
    public boolean isDisabled() {
        // Fixed value lists and unique values count as disabled; the constructor passes this flag
        // to resolveCodedValues.
        return (getValueRangeKind() == ValueRangeKind.FIXED_VALUE_LIST ||
                getValueRangeKind() == ValueRangeKind.UNIQUE_VALUES);
    }

    @Override
    public boolean supportsType(Range_Slider_Type type) {
        // A null type is rejected up front, before the equality check on the slider config.
        if (type == null) {
            return false;
        }

        return sliderConfig.equals(type);
    }

    @Override
    public String getFormat() {
        // Formats each segment and joins them with "| "; no segments gives an empty string.
        return segmentTics.stream()
                          .map(RangeSlider::formatSegment)
                          .collect(Collectors.joining("| "));
    }

    @Override
    public List<String[]> getCodedValues() {
        // Produces one seven-entry row per layer: layer name, data label, generic type, concrete
        // type, offset (or "<no offset>" when null), source identifier and the formatted coded
        // values.
        List<RangeSliderFunction> layers = getLayers();
        List<String[]> result = new ArrayList<>(layers.size());

        for (RangeSliderFunction layer : layers) {
            List<String> layerResult = new ArrayList<>();
            layerResult.add(layer.getLayer().getServiceLayer().getVerboseLayerName());
            layerResult.add(layer.getData().getLabel());
            layerResult.add(String.valueOf(layer.getGenericType()));
            layerResult.add(String.valueOf(layer.getConcreteType()));
            layerResult.add(layer.getOffsetValue() == null ? "<no offset>" : String.valueOf(layer.getOffsetValue()));
            layerResult.add(layer.getLayer().getLayerSource().getIdentifier());
            layerResult.add(RangeSliderReport.formatCodedValues(layer.getDataInfo(),
                                                                                                  false));

            result.add(layerResult.toArray(new String[layerResult.size()]));
        }

        return result;
    }

    /**
     * Gets the display label of a range slider
     *
     * @param sliderConfig The range slider configuration
     * @return The display label
     */
    public static String buildDisplayName(RANGE_SLIDER_Config sliderConfig) {
        // A non-blank display name is combined with the external call id, so "Roads" and "RS1"
        // give "Roads (RS1)"; a blank or null name falls back to the id alone.
        String displayName = sliderConfig.getDisplayName();

        if (StringUtils.isNotBlank(displayName)) {
            displayName = String.format("%s (%s)", displayName, sliderConfig.getExtcallid());
        } else {
            displayName = sliderConfig.getExtcallid();
        }

        return displayName;
    }

    private InitialValueResolver createInitialValueResolver(TimedAction actionMessages) {
        // The slider type is re-derived from the configuration here rather than read from
        // sliderType; the resolver checks the configured initial min and max against the segments.
        return new InitialValueResolver(segmentTics,
                                        valueType,
                                        RangeSliderType.fromRangeSliderTypeList(sliderConfig.getRange_Slider_Type()),
                                        sliderConfig.getInitial_Min_Value(),
                                        sliderConfig.getInitial_Max_Value(),
                                        getDescription(),
                                        actionMessages);
    }

    /**
     * Builds an index of range slider values
     *
     * @return Mapping of values to indexes into the slider's values
     */
    private Map<Comparable<?>, Integer> buildValueIndex() {
        // An index is built only when isVisible() is true; each tick string is parsed with the
        // generic value type so that lookups in getValuesBetween compare parsed values.
        if (isVisible()) {
            Map<Comparable<?>, Integer> index = new HashMap<>();
            List<Type_Gui5_Segment_Tic> values = getSegments();

            for (int i = 0; i < values.size(); ++i) {
                index.put(TickValueConverter.parseValue(getValueType().getGenericType(),
                                                        values.get(i).getValue()), i);
            }

            return index;
        }

        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashing defer entirely to the superclass, so the fields declared in this
        // class take no part in them.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
