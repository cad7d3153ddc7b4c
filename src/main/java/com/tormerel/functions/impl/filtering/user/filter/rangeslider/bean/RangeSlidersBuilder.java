/*
 * Turns the slider setup held by a RangeSliderManager into the Type_Gui5_Range_Sliders bean sent
 * to the GUI. build starts from the manager's own active extcallid and start-maximized flag and
 * lets a matching caller-supplied extcallid override both. It then fills the bean with one
 * converted entry per manager slider and copies the only-one-active flag.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.bean;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Range_Sliders;
import com.tormerel.comm.util.Objects;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderManager;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

/**
 * Converter of {@link RangeSliderManager} to {@link Type_Gui5_Range_Sliders}
 */
public class RangeSlidersBuilder {

    /**
     * Builder for range sliders
     *
     * @param rangeSliderManager manager holding the configured range sliders
     * @param activeRangeSliderExtCallId extcallid of the range slider to show initially, may be empty
     * @return a {@link Type_Gui5_Range_Sliders} object that has details about the range sliders
     */
    public static Type_Gui5_Range_Sliders build(RangeSliderManager rangeSliderManager, String activeRangeSliderExtCallId) {
        String activeRangeSlideExtCallId = rangeSliderManager.getActiveExtcallid();
        boolean startMaximized = rangeSliderManager.isStartMaximized();

        // A void or unmatched request keeps the manager defaults. Only a match switches the
        // initial slider to the found slider's name and forces a maximized start.
        if (!Objects.isVoid(activeRangeSliderExtCallId)) {
            RangeSlider activeSlider = rangeSliderManager.findByExtcallid(activeRangeSliderExtCallId);
            if (activeSlider != null) {
                activeRangeSlideExtCallId = activeSlider.getName();
                startMaximized = true;
            }
        }
        Type_Gui5_Range_Sliders rangeSliders = new Type_Gui5_Range_Sliders();
        // Sliders are appended in the manager's iteration order; with no sliders nothing is
        // appended, but the remaining fields are still set.
        addSliders(rangeSliderManager, rangeSliders);
        rangeSliders.setInitial_Range_Slider_Extcallid(activeRangeSlideExtCallId);
        rangeSliders.setStart_Maximized(startMaximized);
        rangeSliders.setOnly_One_Slider_Active(rangeSliderManager.isOnlyOneSliderActive());
        return rangeSliders;
    }

    private static void addSliders(RangeSliderManager rangeSliderManager, Type_Gui5_Range_Sliders rangeSliders) {
        for (RangeSlider rangeSlider : rangeSliderManager.getSliders()) {
            addSlider(rangeSlider, rangeSliders);
        }
    }

    /**
     * The user TOC is fetched from the service locator again for every slider converted.
     */
    private static boolean addSlider(RangeSlider rangeSlider, Type_Gui5_Range_Sliders rangeSliders) {
        return rangeSliders.getRange_Sliders()
                .add(RangeSliderConverter.toBean(rangeSlider, UserTocServiceLocator.locateUserTocService().getUserToc()));
    }

    private RangeSlidersBuilder() {
    }
}
