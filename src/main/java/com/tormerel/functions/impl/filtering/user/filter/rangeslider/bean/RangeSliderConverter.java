package com.tormerel.functions.impl.filtering.user.filter.rangeslider.bean;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Range_Slider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.toc.user.UserToc2;

/**
 * Converter of {@link RangeSlider} to {@link Type_Gui5_Range_Slider}
 */
public final class RangeSliderConverter {

    /**
     * Converts a {@link RangeSlider} config into a jaxb configuration bean
     *
     * @param rangeSlider RangeSlider to convert
     * @param userToc The user TOC of the current project
     * @return Jaxb configuration bean, never {@code null}
     */
    public static Type_Gui5_Range_Slider toBean(RangeSlider rangeSlider, UserToc2 userToc) {
        // The bean is filled only from the slider's getters, so which setter receives which getter
        // is the whole mapping; reordering these lines does not change the result.
        Type_Gui5_Range_Slider bean = new Type_Gui5_Range_Slider();
        bean.setExtcallid(rangeSlider.getName());
        bean.setName(rangeSlider.getKey());
        bean.setType(rangeSlider.getGuiSliderType());
        bean.setValue_Type(rangeSlider.getGuiValueType());
        bean.setShow_Input_Fields(rangeSlider.isShowInputFields());
        bean.setStart_Activated(rangeSlider.isEnabled());
        bean.setValue_Extent_Minimum(rangeSlider.getValueExtentMin());
        bean.setValue_Extent_Maximum(rangeSlider.getValueExtentMax());
        bean.setId_Repmodel(rangeSlider.getRepmodelId());
        bean.setInitial_Min_Value(rangeSlider.getInitialMin());
        bean.setInitial_Max_Value(rangeSlider.getInitialMax());
        bean.setValues_Can_Be_Interpolated(rangeSlider.canInterpolateValues());
        bean.setNumerical_Label_Precision(rangeSlider.getSegmentCount());
        // getSegments may hand back a copy, so adding its entries here leaves the slider's own
        // list untouched.
        bean.getSegment_Tics().addAll(rangeSlider.getSegments());
        bean.setInverted_Value_Order(rangeSlider.isInvertedValueOrder());
        // The affected layer ids are resolved against the given TOC, so the same slider can yield
        // different ids for different users.
        bean.getAffected_Layer_Ids().addAll(rangeSlider.getLayerFieldNames(userToc));
        return bean;
    }



    private RangeSliderConverter() {
    }
}
