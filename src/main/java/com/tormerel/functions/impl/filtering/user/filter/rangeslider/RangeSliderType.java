/*
 * Lists the three slider kinds with display labels and converts them to and from the config, WMTS
 * config and GUI enums. Every conversion matches constants by name, so a constant missing from the
 * other enum makes valueOf throw IllegalArgumentException.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Range_Slider_Type;
import com.tormerel.core.config.project.Range_Slider_Type_List;
import com.tormerel.core.config.project.Range_Slider_Wmts_Type_List;

public enum RangeSliderType {

    VALUE_RANGE___SLIDER("ValueRange Slider"),
    SINGLE_VALUE___SLIDER("SingleValue Slider"),
    SINGLE_VALUE___STEPPER("SingleValue Stepper")
    ;

    private final String label;

    RangeSliderType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public static RangeSliderType fromRangeSliderTypeList(Range_Slider_Type_List typeList) {
        // Works only while Range_Slider_Type_List uses exactly these constant names.
        return valueOf(typeList.name());
    }

    public static RangeSliderType fromWmtsSliderType(Range_Slider_Wmts_Type_List wmtsTypeList) {
        return valueOf(wmtsTypeList.name());
    }

    public static RangeSliderType fromGuiSliderType(Enum_Gui5_Range_Slider_Type guiType) {
        return valueOf(guiType.name());
    }

    public Range_Slider_Type_List toRangeSliderTypeList() {
        return Range_Slider_Type_List.valueOf(name());
    }

    public Enum_Gui5_Range_Slider_Type toGuiSliderType() {
        return Enum_Gui5_Range_Slider_Type.valueOf(name());
    }

    public boolean isSingleValue() {
        // Both SINGLE_VALUE constants, the slider and the stepper, count as single-value.
        return this != VALUE_RANGE___SLIDER;
    }

    /**
     * Same as {@link #fromWmtsSliderType(Range_Slider_Wmts_Type_List)}.
     */
    public static RangeSliderType fromRangeSliderType(Range_Slider_Wmts_Type_List wmtsTypeList) {
        return fromWmtsSliderType(wmtsTypeList);
    }
}
