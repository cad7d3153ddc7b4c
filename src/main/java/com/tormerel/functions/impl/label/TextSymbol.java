/*
 * Wraps an ESRI text symbol bean, built once by TextSymbolBuilder, together with its color, and
 * offers static factories from plain values or from text markup. The markup factories differ only
 * in font scaling, background and alignment, then share build, which parses color and style and
 * reads text, family and offsets from the markup. applyTo copies the bean into markup elements
 * after adjusting its y offset for plot output, and createPainter hands this symbol to a
 * TextRenderer for raster drawing.
 */
package com.tormerel.functions.impl.label;

import com.tormerel.comm.beans.esri.Enum_Horizontal_Alignment;
import com.tormerel.comm.beans.esri.Enum_Vertical_Alignment;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Ts;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.label.LabelPair;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TextSymbol implements ResolvableSymbol {
    /**
     * Kept beside the bean so the renderer and toString can read it directly instead of the bean's
     * color list.
     */
    private final ArgbColor color;
    private final Type_Symbol_Ts symbol;
    private static final ArgbColor defaultColor = new ArgbColor(255, 0, 0, 0);
    private static final double defaultSize = 10.0;
    private static final Fontstyle_List defaultStyle = Fontstyle_List.REGULAR;

    /**
     * Private, so instances come only from the static factories; the bean is built here once and
     * never rebuilt.
     */
    private TextSymbol(String text,
                       Double degree,
                       String fontFamily,
                       double fontSize,
                       double offsetX,
                       double offsetY,
                       Fontstyle_List fontstyle_List,
                       ArgbColor color,
                       Enum_Horizontal_Alignment horizontalAlignment,
                       Enum_Vertical_Alignment verticalAlignment,
                       LabelPair background) {
        this.color = color;
        this.symbol = TextSymbolBuilder.build(text,
                degree,
                fontFamily,
                fontSize,
                offsetX,
                offsetY,
                fontstyle_List,
                color,
                horizontalAlignment,
                verticalAlignment,
                background);
    }

    public Type_Symbol_Ts getSymbol() {
        return this.symbol;
    }

    @Override
    public void applyTo(final Type_Markup_Elements elements, final DisplayProfile displayProfile) {
        // getSymbol returns the same bean each time, so applyPlotOffset changes this symbol
        // itself; a second applyTo with plot output shifts the y offset again.
        Type_Symbol_Ts textSymbol = getSymbol();
        applyPlotOffset(textSymbol, displayProfile.getSource());
        elements.setSymbol(textSymbol);
    }

    @Override
    public double getScale() {
        return 1.0;
    }

    @Override
    public boolean isMarkerEnabled() {
        // Text that Objects.isVoid rejects disables the marker even though a bean exists.
        return this.symbol != null && !Objects.isVoid(this.symbol.getText());
    }

    @Override
    public Painter<IPointCollSinglepoint> createPainter(final IResolution resolution) {
        return new TextRenderer(resolution, this);
    }

    public ArgbColor getColor() {
        return this.color;
    }

    /**
     * Plain label in Courier New with no rotation or offset, left and baseline aligned, and no
     * background.
     */
    public static TextSymbol create(String text, ArgbColor color, double fontSize) {
        return new TextSymbol(text,
                0d,
                "Courier New",
                fontSize,
                0,
                0,
                Fontstyle_List.REGULAR,
                color,
                Enum_Horizontal_Alignment.LEFT,
                Enum_Vertical_Alignment.BASELINE,
                null);
    }

    public static TextSymbol createWithBackground(LabelPair background,
                                                  double fontScale,
                                                  double fontSize,
                                                  ArgbColor fontColor,
                                                  String fontFamily) {
        // For example, fontSize 10 and fontScale 1.5 give 15, which also drives the background
        // margins in the builder.
        double size = multiply(fontSize, fontScale);
        // Text is a fixed string; angle and both alignments are null, so the builder leaves the
        // angle unset.
        return new TextSymbol("[value provided by SOE implementation]",
                null,
                fontFamily,
                size,
                0,
                0,
                defaultStyle,
                fontColor,
                null,
                null,
                background);
    }

    public static TextSymbol fromMarkup(final MARKUP_TEXT_Client markupText, final IAngle angle) {
        // A background exists only when the markup has a background color; the pair's second half,
        // used for border colors, stays null.
        LabelPair background = markupText.getFont_Bgcolor() != null
                ? new LabelPair(ColorConverter.parse(markupText.getFont_Bgcolor()), null) : null;
        // Unscaled size and bottom alignment; only this vertical alignment triggers the plot
        // offset in applyTo.
        return build(markupText, markupText.getFont_Size().doubleValue(), background,
                Enum_Horizontal_Alignment.LEFT, Enum_Vertical_Alignment.BOTTOM, angle);
    }

    public static TextSymbol fromMarkupScaled(final MARKUP_TEXT_Client markupText,
                                              final double fontScale,
                                              final IAngle angle) {
        LabelPair background = markupText.getFont_Bgcolor() != null
                ? new LabelPair(ColorConverter.parse(markupText.getFont_Bgcolor()), null) : null;
        // Same as fromMarkup except the size is scaled and alignment is baseline, so no plot
        // offset applies.
        return build(markupText,
                multiply(markupText.getFont_Size().doubleValue(), fontScale),
                background,
                Enum_Horizontal_Alignment.LEFT,
                Enum_Vertical_Alignment.BASELINE,
                angle);
    }

    public static TextSymbol fromMarkupCentered(final MARKUP_TEXT_Client markupText,
                                                final double fontScale,
                                                final IAngle angle) {
        // Centered on both axes and never given a background, even if the markup has a background
        // color.
        return build(markupText,
                multiply(markupText.getFont_Size().doubleValue(), fontScale),
                null,
                Enum_Horizontal_Alignment.CENTER,
                Enum_Vertical_Alignment.MIDDLE,
                angle);
    }

    /**
     * Matching ignores case; a null or unrecognised style such as "oblique" falls back to REGULAR.
     */
    protected static Fontstyle_List parseFontStyle(final MARKUP_TEXT_Client markupText) {
        if ("italic".equalsIgnoreCase(markupText.getFont_Style())) {
            return Fontstyle_List.ITALIC;
        } else if ("bold".equalsIgnoreCase(markupText.getFont_Style())) {
            return Fontstyle_List.BOLD;
        } else if ("bolditalic".equalsIgnoreCase(markupText.getFont_Style())) {
            return Fontstyle_List.BOLDITALIC;
        } else {
            return Fontstyle_List.REGULAR;
        }
    }

    private static TextSymbol build(final MARKUP_TEXT_Client markupText,
                                    final double fontSize,
                                    final LabelPair background,
                                    final Enum_Horizontal_Alignment horizontal,
                                    final Enum_Vertical_Alignment vertical,
                                    final IAngle angle) {
        // Font size, offsets and angle are used directly, so the markup must supply them and the
        // angle must be non-null.
        ArgbColor color = ColorConverter.parse(markupText.getFont_Color());
        Fontstyle_List fontStyle = parseFontStyle(markupText);
        return new TextSymbol(markupText.getText(),
                angle.getDegreeValue(),
                markupText.getFont_Family(),
                fontSize,
                markupText.getFont_Offset_X().doubleValue(),
                markupText.getFont_Offset_Y().doubleValue(),
                fontStyle,
                color,
                horizontal,
                vertical,
                background);
    }

    private static double multiply(double base, double factor) {
        return base * factor;
    }

    // For plot output, bottom-aligned multi-line text is shifted up by the height of the extra lines
    private static void applyPlotOffset(final Type_Symbol_Ts textSymbol, final OutputFormat source) {
        // For example, three lines at font size 12 raise the y offset by (3 - 1) * 12 = 24;
        // single-line text is unchanged.
        if (source == OutputFormat.PLOT && textSymbol.getVerticalAlignment() == Enum_Vertical_Alignment.BOTTOM) {
            // The bean's text already has every break normalised to "\n" by the builder, so this
            // count matches the drawn lines.
            int lineCount = TextLines.countLines(textSymbol.getText());
            if (lineCount > 1) {
                textSymbol.setYoffset(textSymbol.getYoffset() + (lineCount - 1) * textSymbol.getFont().getSize());
            }
        }
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("color", ColorConverter.toColorString(this.color));
        // Blank text reports zero lines.
        builder.append("lines", TextLines.countLines(this.symbol.getText()));
        builder.append("text", this.symbol.getText());
        return builder.toString();
    }

    @Override
    public Type_Symbol toSymbol() {
        return getSymbol();
    }

}
