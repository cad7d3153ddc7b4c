/*
 * Static helpers that turn a range slider configuration into filter layers and segment statistics,
 * called in sequence while a slider is constructed. loadLayers maps each configured layer and
 * field to a RangeSliderFunction. resolveValueType fixes the value type and removes incompatible
 * entries from that same list. resolveCodedValues takes the first layer's coded values, initLayers
 * parses offsets and buildRangeStatistics hands the configuration to a ValueRangeBuilder. An
 * unusable layer is skipped with a warning that goes through reportWarning to both the CONFIG log
 * and the action messages, not thrown as an exception.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.RANGE_SLIDERS_Config;
import com.tormerel.core.config.project.RANGE_SLIDER_Config;
import com.tormerel.core.config.project.RANGE_SLIDER_LAYER_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.agsrest.column.DomainComparator;
import com.tormerel.functions.impl.filtering.user.filter.LayerMappingUtil;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderBuilder;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueRangeKind;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueType2;
import com.tormerel.functions.impl.filtering.user.userfilter.RangeSliderFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Factory class to handle the loading of range slider filters and the initialization of all required properties
 */
public class RangeSliderFactory {
    /**
     * Appended to warnings whose layer is left out; its placeholder takes the slider description.
     */
    private static final String LAYER_SKIP_SUFFIX = " Therefore, this layer will not be added to the range slider '%s'.";

    /**
     * Placeholder for the field name if no field name is given
     */
    public static final String NULL_PLACEHOLDER = "<null>";

    /**
     * Resolves and loads all layers and fields of a range slider configuration
     *
     * @param slider         The range slider
     * @param sliderConfig   The range slider configuration
     * @param project        The project
     * @param actionMessages Action messages collector
     * @return All layers associated with the slider
     */
    public static List<RangeSliderFunction> loadLayers(RangeSlider slider, RANGE_SLIDER_Config sliderConfig,
                                                       GroupProject project, TimedAction actionMessages) {
        List<RangeSliderFunction> result = new ArrayList<>();
        // findLayer searches only the layers the project allows for DISPLAY.
        List<AuthorizableUserLayer> allLayers = LayerAccesses.forProject(project)
                                                             .accessFor(EAuthorizableAction.DISPLAY);

        // Entries are handled in configuration order, so the first resolved layer is the one that
        // later sets the value type, when none is configured, and the coded values.
        for (RANGE_SLIDER_LAYER_Config sliderLayers : sliderConfig.getRANGE_SLIDER_LAYERS_AND_TABLES().getRANGE_SLIDER_LAYERS()) {
            LAYERID_MAPPING_Config layerRef = (LAYERID_MAPPING_Config)sliderLayers.getRef_Layerid_Mapping();
            AuthorizableUserLayer layer = LayerMappingUtil.findLayer(allLayers, layerRef);

            // An unresolved layer is reported and skipped; the remaining entries are still
            // processed.
            if (layer == null) {
                reportUnresolvedLayer(slider.getDescription(), layerRef, actionMessages);
                continue;
            }

            String fieldName = String.valueOf(sliderLayers.getSelfield());

            if (fieldName != null) {
                // Whitespace around the configured field name is removed before the column lookup.
                fieldName = fieldName.trim();
            }

            DataColumn column = null;

            // A lookup that throws UncheckedException is passed to ErrorUtil and then treated like
            // a missing column, so one bad field skips only its own layer.
            try {
                column = layer.getColumn(fieldName);
            } catch (UncheckedException e) {
                ErrorUtil.handleThrowable((Throwable) e);
            }

            if (column == null) {
                reportMissingField(slider.getDescription(), layer, fieldName, actionMessages);
                continue;
            }

            // The offset is stored unparsed; initLayers parses it later.
            result.add(new RangeSliderFunction(layer, column, slider, sliderLayers.getOffset_Value()));
        }

        return result;
    }

    /**
     * Resolves the value type of a set of of range slider layers
     *
     * @param slider         The range slider
     * @param layers         The layers associated with the slider
     * @param sliderConfig   The range slider configuration
     * @param actionMessages Action messages collector
     * @return The value type of the range slider
     */
    public static ValueType2 resolveValueType(RangeSlider slider, List<RangeSliderFunction> layers,
                                            RANGE_SLIDER_Config sliderConfig, TimedAction actionMessages) {
        ValueType2 sliderType = null;
        String configRangeType = null;
        // Stays true only when a date or numeric range is configured; it selects which warning
        // text explains a rejected layer.
        boolean setByConfig = true;

        // Get the explicit configured value type of the range slider
        if (sliderConfig.getRANGE_SLIDER_VALUE_RANGE().getVALUE_RANGE_DATE() != null) {
            // A date range takes precedence over a numeric range when both are configured.
            sliderType = ValueType2.DATE;
            configRangeType = "VALUE_RANGE_DATE";
        } else if (sliderConfig.getRANGE_SLIDER_VALUE_RANGE().getVALUE_RANGE_NUMERIC() != null) {
            sliderType = ValueType2.NUMERIC;
            configRangeType = "VALUE_RANGE_NUMERIC";
        }

        // With no configured type, the first layer's concrete type becomes the slider type, so
        // that layer passes the check below. No configured range and layer types DATE, NUMERIC,
        // DATE give DATE, and the NUMERIC layer is removed. An empty list with no configured range
        // returns null.
        Iterator<RangeSliderFunction> iter = layers.iterator();
        while (iter.hasNext()) {
            RangeSliderFunction layer = iter.next();
            DataColumn dataInfo = layer.getData();

            if (sliderType == null) {
                sliderType = ValueType2.fromConcreteType(layer.getConcreteType());
                setByConfig = false;
            }

            if (sliderType != ValueType2.fromConcreteType(layer.getConcreteType())) {
                String fieldLabel = dataInfo.getLabel();
                String layerDescription = layer.getLayer().getDescription();
                String reason;

                if (setByConfig) {
                    reason = String.format("Range slider '%s': "
                                    + "The original field type '%s' of the field '%s' on the layer %s is not compatible "
                                    + "with the value type '%s' of the range slider which is defined by the type of value "
                                    + "range ('%s') that is configured of the range slider.",
                            slider.getDescription(), layer.getConcreteType(), fieldLabel,
                            layerDescription, sliderType, configRangeType)
                            + String.format(LAYER_SKIP_SUFFIX, slider.getDescription());
                } else {
                    reason = String.format("Range slider '%s': "
                                    + "The original field type '%s' of the field '%s' on the layer %s is not compatible "
                                    + "with the value type '%s' of the range slider which is defined by the original "
                                    + "value type of the first configured layer of the range slider.",
                            slider.getDescription(), layer.getConcreteType(), fieldLabel,
                            layerDescription, sliderType)
                            + String.format(LAYER_SKIP_SUFFIX, slider.getDescription());
                }

                reportWarning(reason, actionMessages);
                // Removal goes through the iterator to avoid a ConcurrentModificationException; it
                // changes the caller's list, so later steps see it without the rejected layers.
                iter.remove();
            }
        }

        return sliderType;
    }

    /**
     * Intializes all range slider filter fields
     *
     * @param layers         The range slider filter layers
     * @param actionMessages To collect action messages
     */
    public static void initLayers(List<RangeSliderFunction> layers, TimedAction actionMessages) {
        // Each layer parses its own configured offset, with the collector passed along for its
        // messages.
        layers.forEach(sliderLayer -> sliderLayer.parseOffset(actionMessages));
    }

    /**
     * Resolves coded values of a range slider filter layers
     *
     * @param slider              The range slider
     * @param layers              The range slider layer filters
     * @param valueRangeKind      The value range kind configured on the range slider
     * @param hasFixedValueList   If the configured value range kind takes the coded values into account
     * @param actionMessages      Action messages collector
     * @return The coded values of the first layer
     */
    public static ValueConverter resolveCodedValues(RangeSlider slider,
                                                  List<RangeSliderFunction> layers,
                                                  ValueRangeKind valueRangeKind,
                                                  boolean hasFixedValueList,
                                                  TimedAction actionMessages) {
        // Stays null, and is returned as null, for an empty layer list.
        ValueConverter sliderInfo = null;
        boolean firstRun = true;

        for (RangeSliderFunction layer : layers) {
            ValueConverter layerInfo = layer.getDataInfo();

            // The first layer's converter becomes the reference; later layers are only compared
            // against it.
            if (firstRun) {
                sliderInfo = layerInfo;
                firstRun = false;
                continue;
            }

            // Layers that are not equivalent are kept and only warned about, unlike type
            // mismatches, which remove the layer.
            if (!DomainComparator.areEquivalent(sliderInfo, layerInfo)) {
                String fieldLabel = layer.getData().getLabel();
                String layerDescription = layer.getLayer().getDescription();

                String msg = String.format("Range slider '%s': The coded values of the field '%s' on the "
                                + "layer %s are not the same as the coded values of the range slider which are defined "
                                + "by the first configured layer of the range slider. This layer will not be removed "
                                + "from the range slider, but be aware only the coded values of the first configured "
                                + "layer are used for formatting the values on the range slider. Please set the log "
                                + "category CONFIG to level DEBUG for a list of the defined coded values of all layers "
                                + "of the range slider.",
                        slider.getDescription(), fieldLabel, layerDescription);
                reportWarning(msg, actionMessages);
            }
        }

        // When coded values exist but the range kind does not use them, a warning suggests the
        // fixed value list kind; the converter is still returned.
        if (sliderInfo != null && !hasFixedValueList) {
            String msg = String.format("Range slider '%s': The coded values are ignored because of the configured value range"
                            + " type '%s'. Please use a different value range type, e.g. '%s', to ensure that coded values"
                            + " are taken into account.",
                    slider.getDescription(), valueRangeKind.getLabel(), ValueRangeKind.FIXED_VALUE_LIST.getLabel());
            reportWarning(msg, actionMessages);
        }

        return sliderInfo;
    }

    /**
     * Builds the statistics on a range slider
     * 
     * @param slider
     *            The range slider
     * @param layers
     *            The range slider layers
     * @param sliderConfig
     *            The range slider configuration
     * @param actionMessages
     *            Action messages collector
     * @param project
     *            The project
     * @return The resulting segments of the range slider
     */
    public static RangeSliderBuilder buildRangeStatistics(RangeSlider slider,
                                                       List<RangeSliderFunction> layers,
                                                       RANGE_SLIDER_Config sliderConfig,
                                                       Project project,
                                                       TimedAction actionMessages) {
        // slider.getValueType(), getSegmentCount() and getRangeFilter() are read here, so the
        // slider must already hold its value type and coded values. All four value range variants
        // are passed as the configuration holds them. The label postfix uses the current user
        // language from the injector. The maximum tic count comes from the parent, which is cast
        // to RANGE_SLIDERS_Config and unboxed with intValue().
        return new ValueRangeBuilder(slider.getDescription(), layers, project, actionMessages)
                .withFixedValues(sliderConfig.getRANGE_SLIDER_VALUE_RANGE().getVALUE_RANGE_FIXED())
                .withNumericRange(sliderConfig.getRANGE_SLIDER_VALUE_RANGE().getVALUE_RANGE_NUMERIC())
                .withDateRange(sliderConfig.getRANGE_SLIDER_VALUE_RANGE().getVALUE_RANGE_DATE())
                .withUniqueValues(sliderConfig.getRANGE_SLIDER_VALUE_RANGE().getVALUE_RANGE_UNIQUE())
                .withValueType(slider.getValueType())
                .withTicCount(slider.getSegmentCount())
                .withDefaultRange(slider.getRangeFilter())
                .withLabelPostfix(sliderConfig.getRange_Slider_Label_Postfix(),
                                  InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage())
                .withSegments(((RANGE_SLIDERS_Config)sliderConfig.getParent()).getMax_Tics().intValue())
                .withEnabled(sliderConfig.isDisplay_Labels_Without_Gaps());
    }

    private static void reportWarning(String msg, TimedAction actionMessages) {
        // Logged at warn level in the CONFIG category, without a throwable.
        ThrowableUtil.logWarn(Logs.CONFIG, msg, null);
        // The blank entry added before each warning separates warnings in the collected messages.
        actionMessages.addMessage("");
        actionMessages.addMessage(msg);
    }

    private static void reportUnresolvedLayer(String sliderDescription, LAYERID_MAPPING_Config layerConfig, TimedAction actionMessages) {
        // LayerMappingUtil.describe supplies the text, because no layer object was found for this
        // configuration entry.
        String layerDescription = LayerMappingUtil.describe(layerConfig);
        String msg = String.format("Range slider '%s': The layer ('%s') could not be resolved.", sliderDescription, layerDescription)
                + String.format(LAYER_SKIP_SUFFIX, sliderDescription);

        reportWarning(msg, actionMessages);
    }

    private static void reportMissingField(String sliderDescription, AuthorizableUserLayer layer, String field, TimedAction actionMessages) {
        // A null field name is shown as NULL_PLACEHOLDER; the layer is named by its identifier.
        String displayField = field == null ? NULL_PLACEHOLDER : field;
        String msg = String.format("Range slider '%s': The field ('%s') could not be found on the layer ('%s').", sliderDescription, displayField, layer.getIdentifier())
                + String.format(LAYER_SKIP_SUFFIX, sliderDescription);

        reportWarning(msg, actionMessages);
    }
}
