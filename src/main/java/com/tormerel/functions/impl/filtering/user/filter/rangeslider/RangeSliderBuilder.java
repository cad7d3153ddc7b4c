/*
 * Declares a chainable builder for range sliders. Each with-method configures one aspect (value
 * type, one of four value-range configs, label postfix, enabled state, segment and tic counts,
 * default range) and returns a builder so calls can be chained. The getters read back the built
 * segments, default range, key and enabled flag. The static findLabel resolves a label suffix from
 * a postfix config for a language.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.config.project.Range_Slider_Label_Postfix_Config;
import com.tormerel.core.config.project.VALUE_RANGE_DATE_Config;
import com.tormerel.core.config.project.VALUE_RANGE_FIXED_Config;
import com.tormerel.core.config.project.VALUE_RANGE_NUMERIC_Config;
import com.tormerel.core.config.project.VALUE_RANGE_UNIQUE_Config;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments.DateGranularity;

import java.util.List;
import java.util.Optional;

public interface RangeSliderBuilder {

    RangeSliderBuilder withValueType(ValueType2 valueType);

    RangeSliderBuilder withFixedValues(VALUE_RANGE_FIXED_Config valueRangeFixed);

    RangeSliderBuilder withNumericRange(VALUE_RANGE_NUMERIC_Config valueRangeNumeric);

    RangeSliderBuilder withDateRange(VALUE_RANGE_DATE_Config valueRangeDate);

    RangeSliderBuilder withUniqueValues(VALUE_RANGE_UNIQUE_Config valueRangeUnique);

    RangeSliderBuilder withLabelPostfix(Range_Slider_Label_Postfix_Config labelPostfix, ELanguage language);

    RangeSliderBuilder withEnabled(boolean withEnabled);

    RangeSliderBuilder withSegments(int i);

    RangeSliderBuilder withTicCount(int i);

    RangeSliderBuilder withDefaultRange(ValueConverter valueConverter);

    List<Type_Gui5_Segment_Tic> getSegments();

    ValueConverter getDefaultRange();

    String getKey();

    boolean isEnabled();

    /**
     * Implementations that do not override this report date-and-time granularity.
     */
    default DateGranularity getTimeFormat() {
        return DateGranularity.DATE_AND_TIME;
    }

    static Optional<String> findLabel(Range_Slider_Label_Postfix_Config labelPostfix, ELanguage language) {
        String suffix = null;
        if (labelPostfix != null) {
            suffix = com.tormerel.core.util.i18n.ResourceLookup.getValueFor(labelPostfix, language);
            // The first configured resource is used as a fallback only when no language was
            // passed; a missing translation for a given language still yields empty.
            if (suffix == null && language == null) {
                List<RESOURCE_Config> labelPostfixResources = labelPostfix.getRESOURCES();
                if (!labelPostfixResources.isEmpty()) {
                    suffix = labelPostfixResources.get(0).getValue();
                }
            }
        }
        // A null postfix config, or a lookup with no match and no fallback, gives
        // Optional.empty().
        return Optional.ofNullable(suffix);
    }
}
