/*
 * Collects the settings of a unique-values range slider through chained with-calls and turns them
 * into segment tics. Only the STRING value type, the unique config, the label postfix, the enabled
 * flag and the segment count are kept, and the other setters return the builder unchanged.
 * getSegments checks the required settings and passes the builder to UniqueSegmentsCalculator,
 * which reads its protected fields and calls toTics and fail back on it.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.core.config.project.Range_Slider_Label_Postfix_Config;
import com.tormerel.core.config.project.VALUE_RANGE_DATE_Config;
import com.tormerel.core.config.project.VALUE_RANGE_FIXED_Config;
import com.tormerel.core.config.project.VALUE_RANGE_NUMERIC_Config;
import com.tormerel.core.config.project.VALUE_RANGE_UNIQUE_Config;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderBuilder;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueType2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;

class UniqueValueRangeBuilder implements RangeSliderBuilder {
    private String sliderName;
    protected String labelPostfix;
    protected ValueType2 valueType;
    protected List<RangeSliderSource> layers;
    protected VALUE_RANGE_UNIQUE_Config uniqueConfig;
    protected int maxTicsNr;
    protected TimedAction logger;
    protected boolean skipEmpty;

    /**
     * The slider name must not be blank and layers must not be null, or Validate throws at
     * construction.
     */
    public UniqueValueRangeBuilder(String sliderName, List<RangeSliderSource> layers, TimedAction logger) {
        Validate.notBlank(sliderName);
        Validate.notNull(layers);
        this.sliderName = sliderName;
        this.layers = layers;
        this.logger = logger;
    }

    @Override
    public RangeSliderBuilder withValueType(ValueType2 valueType) {
        // Any type other than STRING is rejected here, so a later valueType check only has to
        // catch the case where this was never called.
        Validate.isTrue(valueType == ValueType2.STRING, "unsupported value type: " + valueType, new Object[0]);
        this.valueType = valueType;
        return this;
    }

    /**
     * Ignored, like the numeric, date, tic count and default range setters, and returns this
     * unchanged.
     */
    @Override
    public RangeSliderBuilder withFixedValues(VALUE_RANGE_FIXED_Config fixedConfig) {
        return this;
    }

    @Override
    public RangeSliderBuilder withNumericRange(VALUE_RANGE_NUMERIC_Config numericConfig) {
        return this;
    }

    @Override
    public RangeSliderBuilder withDateRange(VALUE_RANGE_DATE_Config dateConfig) {
        return this;
    }

    @Override
    public RangeSliderBuilder withUniqueValues(VALUE_RANGE_UNIQUE_Config uniqueConfig) {
        this.uniqueConfig = uniqueConfig;
        return this;
    }

    @Override
    public RangeSliderBuilder withLabelPostfix(Range_Slider_Label_Postfix_Config labelConfig, ELanguage language) {
        // When no label matches the language, labelPostfix becomes null and labels get no suffix.
        this.labelPostfix = RangeSliderBuilder.findLabel(labelConfig, language).orElseGet(() -> {
            return null;
        });
        return this;
    }

    @Override
    public RangeSliderBuilder withEnabled(boolean enabled) {
        // The enabled flag is stored in skipEmpty, and isEnabled does not read it.
        this.skipEmpty = enabled;
        return this;
    }

    @Override
    public RangeSliderBuilder withSegments(int segmentsNr) {
        this.maxTicsNr = segmentsNr;
        return this;
    }

    @Override
    public RangeSliderBuilder withTicCount(int count) {
        return this;
    }

    @Override
    public RangeSliderBuilder withDefaultRange(ValueConverter defaultRange) {
        return this;
    }

    /**
     * Requires a value type, a segment count above zero and a unique config, in that order, before
     * any layer is read.
     */
    @Override
    public List<Type_Gui5_Segment_Tic> getSegments() {
        checkValueType();
        checkMaxTics();
        Validate.notNull(uniqueConfig);

        UniqueSegmentsCalculator calculator = new UniqueSegmentsCalculator(this);
        return calculator.computeSegments();
    }

    @Override
    public ValueConverter getDefaultRange() {
        return null;
    }

    @Override
    public String getKey() {
        return sliderName;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only when a unique config was given and the value type is STRING.
        return uniqueConfig != null && valueType == ValueType2.STRING;
    }

    /**
     * Ids count from 1 in the map's order: {"A"->"A km", "B"->"B km"} gives tic 1.0 with value "A"
     * and label "A km", then tic 2.0 for "B".
     */
    static List<Type_Gui5_Segment_Tic> toTics(Map<String, String> values) {
        List<Type_Gui5_Segment_Tic> result = new ArrayList<>();
        int page = 1;

        for (Map.Entry<String, String> entry : values.entrySet()) {
            Type_Gui5_Segment_Tic tic = createTic((double) page, entry.getKey(), entry.getValue());
            result.add(tic);
            ++page;
        }

        return result;
    }

    /**
     * It never returns normally because it throws itself, and the return type only lets callers
     * write "throw fail(...)". The specific message is logged first, then a note that the slider
     * was disabled.
     */
    protected UncheckedException fail(String message) {
        logError(message);
        String logMessage = String.format("Range slider '%s': The range slider has been disabled because the segments " + "(i.e. 'time tics') could not be initialized. The config is not valid.", sliderName);
        logger.addMessage(new String[]{logMessage});
        throw ThrowableUtil.create(message);
    }

    /**
     * Writes a warning to the config log and a blank line followed by the message to the timed
     * action.
     */
    protected void logError(String message) {
        ThrowableUtil.logWarn(Logs.CONFIG, message, null);
        logger.addMessage(new String[]{""});
        logger.addMessage(new String[]{message});
    }

    private static Type_Gui5_Segment_Tic createTic(double id, String value, String label) {
        Type_Gui5_Segment_Tic tic = new Type_Gui5_Segment_Tic();
        tic.setId(id);
        tic.setValue(value);
        tic.setLabel(label);
        return tic;
    }

    private void checkValueType() {
        if (valueType == null) {
            throw ThrowableUtil.create("ValueRangeBuilder expects 'valueType' ('null') to be set. Aborting...");
        }
    }

    private void checkMaxTics() {
        // Zero counts as unset, so a builder that never had withSegments called fails here.
        if (maxTicsNr <= 0) {
            throw ThrowableUtil.create(String.format("ValueRangeBuilder expects 'maxTicsNr' ('%s') to be " + "set to a value greater than zero. Aborting...", maxTicsNr));
        }
    }
}
