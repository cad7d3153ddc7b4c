/*
 * Assembles an ESRI text symbol bean from plain label values: build creates a fresh Type_Symbol_Ts
 * and runs a fixed sequence of apply steps on it, each setting one group of properties. Text is
 * normalised so that "<br>" breaks become newlines, the style enum is split into the bean's
 * separate style and weight fields, and when a background is given its colors, border size and
 * four margins proportional to the font size are added.
 */
package com.tormerel.functions.impl.label;

import com.tormerel.comm.beans.esri.Enum_Font_Decoration;
import com.tormerel.comm.beans.esri.Enum_Font_Style;
import com.tormerel.comm.beans.esri.Enum_Font_Weight;
import com.tormerel.comm.beans.esri.Enum_Horizontal_Alignment;
import com.tormerel.comm.beans.esri.Enum_Symbol_Type;
import com.tormerel.comm.beans.esri.Enum_Vertical_Alignment;
import com.tormerel.comm.beans.esri.Type_Font;
import com.tormerel.comm.beans.esri.Type_Symbol_Ts;
import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.label.LabelPair;
import com.tormerel.util.FontUtil;

import java.util.stream.Collectors;

class TextSymbolBuilder {
    /**
     * Ratios turn the font size into the four background margins, added in the order left, top,
     * small, bottom; size 10 gives 1.0, 2.0, 0.5 and 2.0.
     */
    private static final double marginLeftRatio = 0.1d;
    private static final double marginTopRatio = 0.2d;
    private static final double marginSmallRatio = 0.05d;
    private static final double marginBottomRatio = 0.2d;

    private TextSymbolBuilder() {
    }

    static Type_Symbol_Ts build(String text,
                                Double angle,
                                String fontFamily,
                                double fontSize,
                                double offsetX,
                                double offsetY,
                                Fontstyle_List fontstyle_List,
                                ArgbColor color,
                                Enum_Horizontal_Alignment horizontalAlignment,
                                Enum_Vertical_Alignment verticalAlignment,
                                LabelPair background) {
        Type_Symbol_Ts builder = new Type_Symbol_Ts();
        applyDefaults(builder);
        applyText(text, builder);
        applyFont(fontFamily, fontSize, fontstyle_List, builder);
        applyColors(color, builder);
        applyAngle(angle, builder);
        applyOffset(offsetX, offsetY, builder);
        applyAlignment(horizontalAlignment, verticalAlignment, builder);
        // Margins use the fontSize passed in, which the scaling factories have already multiplied
        // by their scale.
        applyBackground(fontSize, background, builder);
        return builder;
    }

    private static void applyAlignment(Enum_Horizontal_Alignment horizontalAlignment, Enum_Vertical_Alignment verticalAlignment, Type_Symbol_Ts builder) {
        builder.setHorizontalAlignment(horizontalAlignment);
        builder.setVerticalAlignment(verticalAlignment);
    }

    private static void applyOffset(double offsetX, double offsetY, Type_Symbol_Ts builder) {
        builder.setXoffset(offsetX);
        builder.setYoffset(offsetY);
    }

    private static void applyAngle(Double angle, Type_Symbol_Ts builder) {
        // A null angle leaves whatever the new bean holds by default.
        if (angle != null) {
            builder.setAngle(angle);
        }
    }

    private static void applyBackground(double fontSize, LabelPair background, Type_Symbol_Ts builder) {
        // Without a background, no border size, background colors, border colors or margins are
        // set.
        if (background != null) {
            builder.setBorderLineSize(background.getBorderLineSize());
            if (background.getFirst() != null) {
                // Color components are appended to the bean's own lists; a null half leaves its
                // list unchanged.
                builder.getBackgroundColors().addAll(background.getFirst().toList());
            }
            if (background.getSecond() != null) {
                builder.getBorderLineColors().addAll(background.getSecond().toList());
            }
            builder.getBackgroundMargin_Syns().add(Double.valueOf(fontSize * marginLeftRatio));
            builder.getBackgroundMargin_Syns().add(Double.valueOf(fontSize * marginTopRatio));
            builder.getBackgroundMargin_Syns().add(Double.valueOf(fontSize * marginSmallRatio));
            builder.getBackgroundMargin_Syns().add(Double.valueOf(fontSize * marginBottomRatio));
        }
    }

    private static void applyColors(ArgbColor color, Type_Symbol_Ts builder) {
        // The color must be non-null; its components are appended in the order toList returns
        // them.
        builder.getColors().addAll(color.toList());
    }

    private static void applyText(String text, Type_Symbol_Ts builder) {
        // Splitting then joining turns "a<br>b" into "a\nb"; blank text becomes the empty string
        // and trailing breaks are dropped.
        builder.setText(TextLines.splitLines(text).stream().collect(Collectors.joining("\n")));
    }

    private static void applyFont(String fontFamily, double fontSize, Fontstyle_List fontstyle_List, Type_Symbol_Ts builder) {
        Type_Font font = new Type_Font();
        // The family is passed through FontUtil.validateFontFamily before it is stored.
        font.setFamily(FontUtil.validateFontFamily(fontFamily));
        font.setSize(fontSize);
        font.setDecoration(Enum_Font_Decoration.NONE);
        // Style and weight start as NORMAL, so REGULAR or any unmatched value gives a plain font;
        // only ITALIC, BOLD and BOLDITALIC change them.
        font.setStyle(Enum_Font_Style.NORMAL);
        font.setWeight(Enum_Font_Weight.NORMAL);
        if (fontstyle_List == Fontstyle_List.ITALIC) {
            font.setStyle(Enum_Font_Style.ITALIC);
        } else if (fontstyle_List == Fontstyle_List.BOLD) {
            font.setWeight(Enum_Font_Weight.BOLD);
        } else if (fontstyle_List == Fontstyle_List.BOLDITALIC) {
            font.setWeight(Enum_Font_Weight.BOLD);
            font.setStyle(Enum_Font_Style.ITALIC);
        }
        builder.setFont(font);
    }

    private static void applyDefaults(Type_Symbol_Ts builder) {
        // Marks the bean as an ESRI text symbol before any other property is set.
        builder.setType(Enum_Symbol_Type.ESRI_TS);
    }
}
