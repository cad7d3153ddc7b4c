/*
 * Gathers the distinct values of the slider field from the layer of every range-slider filter held
 * by the shared ValueRangeBuilder and turns them into tick segments. Each filter's layer is
 * queried for its values, any offset is applied, and duplicates are merged in one set. The set is
 * re-sorted, each value is parsed and labelled, and the step and segments come from
 * ValueRangeBuilder's static helpers. Labels come from the unique-value lookup when one is
 * configured, otherwise from the builder's default range converter.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DateLiteral;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.TextComparator;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.map.query.StatisticsAdapterFactory;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.UniqueValueLookupSlider;
import com.tormerel.functions.impl.filtering.user.userfilter.RangeSliderFunction;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;

/**
 * The TickBuilder loads the unique range values
 */
class TickBuilder extends Holder<ValueRangeBuilder> {

    private final Project project;
    private final ValueConverter labelSource;
    private final UniqueValueLookupSlider rangeConfig;

    protected TickBuilder(ValueRangeBuilder builder, Project project) {
        super(builder);
        this.project = project;
        // Created before the label source, because chooseLabelSource asks this slider whether it
        // has a lookup.
        this.rangeConfig = createRangeConfig();
        this.labelSource = chooseLabelSource(rangeConfig, builder.getDefaultRange());
    }

    private UniqueValueLookupSlider createRangeConfig() {
        return new UniqueValueLookupSlider(getContent().getKey(), getContent().uniqueConfig);
    }

    private static ValueConverter chooseLabelSource(UniqueValueLookupSlider slider, ValueConverter defaultConverter) {
        return slider.hasLookup() ? slider.getUniqueValues() : defaultConverter;
    }

    List<Type_Gui5_Segment_Tic> buildTicks() {
        // Without a unique-values config no layer is queried and the slider simply gets no ticks.
        if (rangeConfig.getConfig() == null) {
            return new ArrayList<Type_Gui5_Segment_Tic>();
        }

        // A unique-values config with no filters is treated as a config error and thrown, not
        // skipped.
        if (CollectionUtils.isEmpty(getContent().filters)) {
            throw getContent().fail(String.format(
                "Range slider '%s': Invalid 'Unique values range' config, no layer present to load the values from.",
                getContent().getKey()));
        }

        final DateTimeFormatter formatter = getContent().timeFormat.toFormatter(project);

        // The set merges equal strings from different layers, so "5" from two layers yields one
        // tick.
        Set<String> uniqueValuesStr = new TreeSet<String>();
        for (RangeSliderFunction singleRangeSlider : getContent().filters) {
            // Every filter's layer must be a FeatureLayerRest, or this cast throws.
            FeatureLayerRest layer = (FeatureLayerRest) singleRangeSlider.getLayerProvider().getLayer();
            AgsRestDataStore dsp = layer.getQueryableService();
            FeatureServiceField field = layer.getColumn(singleRangeSlider.getData().getFieldName());
            ResultDescription des = ResultDescription.forColumnWithLimit(field, null, false, true);
            ValueList uniqueValuesSubList = StatisticsAdapterFactory.create(dsp).queryStatistics(field, des,
                ConditionFilter.EMPTY);

            // A layer with no values adds nothing and the loop moves on to the next filter.
            if (uniqueValuesSubList == null || uniqueValuesSubList.isEmpty()) {
                continue;
            }
            final EGenericType type = field.getGenericType();
            // current() is read before hasMore() is checked, so a non-empty list always yields at
            // least its current value.
            do {
                String rawValue = readValue(uniqueValuesSubList.current(), field);
                rawValue = normalizeValue(rawValue, type, singleRangeSlider);
                if (!Objects.isVoid(rawValue)) {
                    uniqueValuesStr.add(rawValue);
                }
            } while (uniqueValuesSubList.hasMore());
        }

        List<String> strings = new ArrayList<String>(uniqueValuesStr);
        // Replaces the set's plain String order with TextComparator's order, which becomes the
        // tick order.
        Collections.sort(strings, new TextComparator());

        // Keeps the sorted order. Keys are the printed parsed values, so two strings whose parsed
        // values print alike share one key, and the later label wins.
        Map<String, String> valuesIdentLabel = new LinkedHashMap<String, String>();

        for (String singleTic : strings) {
            Comparable<?> safeTicValue = toComparable(singleTic);
            valuesIdentLabel.put(String.valueOf(safeTicValue), toLabel(formatter, safeTicValue, singleTic));
        }

        // The step is derived from the configured maximum tick count and the number of distinct
        // ticks actually found.
        int maxStep = ValueRangeBuilder.computeSegmentStep(getContent().maxTicsNr, valuesIdentLabel.size(),
            getContent().getKey(), getContent().log);

        return ValueRangeBuilder.createSegments(maxStep, getContent().valueType, valuesIdentLabel,
            getContent().maxTicsNr, getContent().useIndexIds);
    }

    private static String readValue(ValueSource valueSource, FeatureServiceField field) {
        String rawValue;
        // Dates are rendered as epoch-millisecond text so they can be parsed back like numbers.
        // Any other value must evaluate to a String, or the cast throws.
        if (valueSource instanceof DateLiteral) {
            rawValue = toText(((DateLiteral) valueSource).evaluateAsDate(field));
        } else {
            rawValue = (String) valueSource.evaluate(field);
        }
        return rawValue;
    }

    private static String toText(Comparable<?> comp) {
        // A Date becomes its millisecond count, e.g. a Date at 1000 ms gives "1000"; null stays
        // null.
        return comp == null ? null : comp instanceof Date ? String.valueOf(((Date) comp).getTime()) : String.valueOf(comp);
    }

    /**
     * Applies offset adjustment if needed
     */
    private static String normalizeValue(String rawValue, EGenericType type, RangeSliderFunction singleRangeSlider) {
        // Only a non-void value with an offset is parsed by the field's generic type, shifted and
        // turned back into text; all others pass through unchanged.
        if (singleRangeSlider.hasOffset() && !Objects.isVoid(rawValue)) {
            Comparable<?> comp = TickValueConverter.parseValue(type, rawValue);
            comp = singleRangeSlider.applyOffset(comp);
            return toText(comp);
        } else {
            return rawValue;
        }
    }

    private String toLabel(DateTimeFormatter formatter, Comparable<?> comparable, String singleTic) {
        return TickValueConverter.formatTickLabel(comparable, singleTic, getContent().valueType, getContent().decimals,
            formatter, labelSource, getContent().labelPostfix);
    }

    private Comparable<?> toComparable(String singleTic) {
        return TickValueConverter.parseTickValue(getContent().valueType, singleTic);
    }
}
