/*
 * Turns one run of name/value parameters into a markup element. The entry at the start index holds
 * the geometry type, and the entries after it, up to the next parameter named type, supply the
 * geometry text and styling. Each recognised name fills one field: colors go through
 * ColorConverter, opacities are scaled to whole percents, and flags are parsed as booleans. The
 * element is returned only when a non-void geometry string was found.
 */
package com.tormerel.core.connectivity.markup;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.DecimalParser;
import com.tormerel.functions.executor.color.ColorConverter;

/**
 * Static-only helper with a private constructor; MarkupParser calls it for shape and label
 * entries.
 */
class MarkupElementFactory {
    private static final String FILL_COLOR = "fill_color";
    private static final String FILL_OPACITY = "fill_opacity";
    
    private static final String SHOW_DIMENSION = "show_dimension";
    private static final String DIMENSION_MODE = "dimension_mode";
    private static final String SHOW_SUBTOTALS = "show_subtotals";
    private static final String SHOW_VERTICES = "show_vertices";
    private static final String SHOW_DIMENSION_PARTIAL = "show_dimension_partial";
    private static final String MARKER_SYMBOL = "marker_symbol";
    private static final String MEASURE_BG_COLOR = "measure_bg_color";
    private static final String MEASURE_BORDER_COLOR = "measure_border_color";

    private MarkupElementFactory() {
    }

    /**
     * startIdx must point at the element's type parameter, and the scan ends at the next type
     * parameter or the end of the list, so each element reads only its own parameters. Returns an
     * empty element for an empty list and null when no non-void geometry was read.
     */
    public static MARKUP_ELEMENT_Client buildMarkupElement(final int startIdx, final ParameterList parameterList) {

        if(parameterList.isEmpty()) {
            return new MARKUP_ELEMENT_Client();
        }

        MARKUP_ELEMENT_Client mRet  = new MARKUP_ELEMENT_Client();
        final GEOMETRY geom = new GEOMETRY();
        final NvParameter geomTypeParameter = parameterList.get(startIdx);
        String geomType = geomTypeParameter.getValue();

        if(geomType.equals(MarkupParser.LABEL_TYPE)) {
            // a label's geometry is built as a line
            geomType = "line";
        }

        geom.setType(Geometry_Type_List.fromValue(geomType));

        // Unknown names are ignored, and a repeated name inside the run overwrites the earlier
        // value, so the last one wins.
        for(int i = startIdx + 1; i < parameterList.size(); i++) {
            final NvParameter parameter = parameterList.get(i);

            if("geometry".equals(parameter.getName())) {
                geom.setGeometry(parameter.getValue());
            }
            else if("stroke_color".equals(parameter.getName())) {
                mRet.setStroke_Color(ColorConverter.toCommaRgb(parameter.getValue()));
            }
            else if("stroke_width".equals(parameter.getName())) {
                // Double.valueOf throws on a null or non-numeric width, and that exception leaves
                // this method and aborts the whole element.
                mRet.setStroke_Width(Double.valueOf(parameter.getValue()));
            }
            else if("stroke_opacity".equals(parameter.getName())) {
                mRet.setStroke_Opacity(parseOpacityPercent(parameter));
            }
            else if(FILL_COLOR.equals(parameter.getName())) {
                mRet.setFill_Color(ColorConverter.toCommaRgb(parameter.getValue()));
            }
            else if(FILL_OPACITY.equals(parameter.getName())) {
                mRet.setFill_Opacity(parseOpacityPercent(parameter));
            }
            else if(SHOW_DIMENSION.equals(parameter.getName())) {
                applyDimension(parameter, mRet);
            }
            else if(DIMENSION_MODE.equals(parameter.getName())) {
                mRet.setDimension_Mode(parameter.getValue());
            }
            else if(SHOW_SUBTOTALS.equals(parameter.getName())) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other text,
                // including null, gives false.
                mRet.setShow_Subtotals(Boolean.valueOf(parameter.getValue()));
            }
            else if(SHOW_VERTICES.equals(parameter.getName())) {
                mRet.setShow_Vertices(Boolean.valueOf(parameter.getValue()));
            }
            else if(SHOW_DIMENSION_PARTIAL.equals(parameter.getName())) {
                mRet.setShow_Dimension_Partial(Boolean.valueOf(parameter.getValue()));
            }
            else if(MARKER_SYMBOL.equals(parameter.getName())) {
                mRet.setMarker_Symbol(parameter.getValue());
            }
            else if(MEASURE_BG_COLOR.equals(parameter.getName())) {
                // A void value leaves the measure background unset instead of passing it to the
                // color converter.
                if( !Objects.isVoid( parameter.getValue()) ) {
                    mRet.setMeasure_Bg_Color(ColorConverter.toCommaRgb(parameter.getValue()));
                }
            }
            else if(MEASURE_BORDER_COLOR.equals(parameter.getName())) {
                if( !Objects.isVoid( parameter.getValue()) ) {
                    mRet.setMeasure_Border_Color(ColorConverter.toCommaRgb(parameter.getValue()));
                }
            }
            else if("type".equals(parameter.getName())) {
                // A type name marks the start of the next element, so the scan for this element
                // stops here.
                break;
            }
        }

        // Without geometry the element is dropped; for plain shapes parseMarkup skips the null
        // result.
        if(!Objects.isVoid(geom.getGeometry())) {
            mRet.setGEOMETRY(geom);
        } else {
            return null;
        }

        return mRet;
    }

    /**
     * A show_dimension parameter both stores its value as the dimension text and switches the flag
     * on, so whenever the parameter is present the display is enabled, whatever its value.
     */
    private static void applyDimension(final NvParameter parameter,
            MARKUP_ELEMENT_Client mRet) {
        mRet.setText_Dimension(parameter.getValue());
        mRet.setShow_Dimension(true);
    }

    /**
     * Scales a fractional opacity to an integer percent by multiplying by 100 and rounding half
     * up: 0.35 gives 35, and 0.456 gives 45.6, which rounds to 46.
     */
    private static int parseOpacityPercent(final NvParameter parameter) {
        return (int)Math.round(DecimalParser.parseDecimal(parameter.getValue()) * 100.0);
    }
}
