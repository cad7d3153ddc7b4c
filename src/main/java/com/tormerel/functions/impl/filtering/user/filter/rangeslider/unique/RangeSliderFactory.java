/*
 * Builds the WMTS-backed parts of a unique-value range slider from its configuration.
 * createSources opens one source per configured WMTS service. createSliderState passes those
 * sources, together with the config's value range, label postfix and tick settings, into a
 * UniqueValueRangeBuilder. createSourceGroup supplies the group that activates and queries the
 * sources. The source list must exist before createSliderState, which takes it as an argument.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.RANGE_SLIDERS_Config;
import com.tormerel.core.config.project.RANGE_SLIDER_WMTS_Config;
import com.tormerel.core.config.project.RANGE_SLIDER_WMTS_SERVICE_Config;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Factory for range slider values originating from WMTS dimension values.
 */
class RangeSliderFactory {

    public static List<RangeSliderSource> createSources(RangeSlider rangeSlider, RANGE_SLIDER_WMTS_Config data,
            TimedAction loadAction) {
        List<RangeSliderSource> sources = new ArrayList<>();
        for (RANGE_SLIDER_WMTS_SERVICE_Config service : data.getRANGE_SLIDER_WMTS_SERVICES()
                .getRANGE_SLIDER_WMTS_SERVICES()) {
            WmtsDimensionSource source = new WmtsDimensionSource(rangeSlider, service, loadAction);
            // A source whose service failed to open is dropped. The list therefore holds only
            // sources with a service, and it is empty when every service fails or none is
            // configured.
            CollectionUtils.addIgnoreNull(sources, source.getWmtsService().isPresent() ? source : null);
        }
        return sources;

    }

    public static RangeSliderBuilder createSliderState(RangeSlider rangeSlider, List<RangeSliderSource> sources,
            RANGE_SLIDER_WMTS_Config data, TimedAction loadAction) {
        return new UniqueValueRangeBuilder(rangeSlider.getDescription(), sources, loadAction)
                .withUniqueValues(data.getRANGE_SLIDER_WMTS_VALUE_RANGE().getVALUE_RANGE_UNIQUE())
                .withValueType(rangeSlider.getValueType())
                .withLabelPostfix(data.getRange_Slider_Label_Postfix(),
                        InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage())
                .withSegments(((RANGE_SLIDERS_Config) data.getParent()).getMax_Tics().intValue())
                .withEnabled(data.isDisplay_Labels_Without_Gaps());
    }

    public static RangeSliderSourceGroup createSourceGroup() {
        // A new group is returned on each call; it holds no state of its own.
        return new DefaultSourceGroup();
    }
}
