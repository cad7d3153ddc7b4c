/*
 * Copies a stroke's colour, width, opacity and style onto a markup element through one static
 * method; the private constructor prevents instances. A null colour or style leaves that field of
 * the element untouched.
 */
package com.tormerel.gui5.markup;

import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Stroke;
import com.tormerel.functions.executor.color.ColorConverter;

class StrokeMapper {

    private StrokeMapper() {
    }

    static void applyStroke(Type_Gui5_Shape_Stroke stroke, MARKUP_ELEMENT_Client markupElement) {
        if (stroke.getColor() != null) {
            markupElement.setStroke_Color(ColorConverter.toCommaRgb(stroke.getColor()));
        }
        markupElement.setStroke_Width(stroke.getWidth());
        if (stroke.getOpacity() != null) {
            // Example: opacity 0.25 becomes 25, and a missing opacity gives 100.
            markupElement.setStroke_Opacity((int) Math.round(stroke.getOpacity() * 100));
        } else {
            markupElement.setStroke_Opacity(100);
        }
        if (stroke.getStyle() != null) {
            markupElement.setStroke_Style(stroke.getStyle().value());
        }
    }
}
