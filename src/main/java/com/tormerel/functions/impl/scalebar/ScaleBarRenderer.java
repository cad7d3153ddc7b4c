package com.tormerel.functions.impl.scalebar;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;
import com.tormerel.geom.matrix.IMatrixTransform;
import com.tormerel.geom.matrix.MatrixTransforms;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * Renders a scale bar (ruler) as a PNG image.
 */
public final class ScaleBarRenderer
{

    /* ------------------------------------------------------------------------------------------ *
     * Constants
     * ------------------------------------------------------------------------------------------ */

    /** Font family used for rendering scale bar elements. */
    private static final String FONT_FAMILY = "Arial";

    /** Zero offset for scale bar positioning. */
    private static final int NO_OFFSET = 0;

    /** Font size (pt) for the large text (scale caption and unit). */
    private static final int LARGE_FONT_SIZE = 11;

    /** Font size (pt) for the small text (scale value labels). */
    private static final int SMALL_FONT_SIZE = 8;

    /** Margin in pixels between the scale bar border, tick and text elements. */
    private static final int TEXT_MARGIN = 5;

    /** Length in pixels of major ticks on scale bar. */
    private static final int MAJOR_TICK_LENGTH = 12;

    /** Length in pixels of minor ticks on scale bar. */
    private static final int MINOR_TICK_LENGTH = 6;

    /* ------------------------------------------------------------------------------------------ *
     * Constructor
     * ------------------------------------------------------------------------------------------ */

    /**
     * Constructs a new {@code ScaleBarRenderer} instance.
     */
    private ScaleBarRenderer()
    {
        // no instances intended
    }

    /* ------------------------------------------------------------------------------------------ *
     * Methods
     * ------------------------------------------------------------------------------------------ */

    /**
     * Creates a new scale bar image for the given layout.
     *
     * @param  maxWidth   the maximum width of the scale bar in pixels
     * @param  maxHeight  the maximum height of the scale bar in pixels
     * @param  params     the layout parameters
     * @return the scale bar image
     */
    public static ImageResource createScaleBar(final int maxWidth, final int maxHeight, final PrintLayoutBuilder params)
    {
        return renderScaleBar(maxWidth, maxHeight, params, true);
    }

    /**
     * Creates a new scale bar image for the given layout, passing {@code false} as the
     * scale text flag.
     *
     * @param  maxWidth   the maximum width of the scale bar in pixels
     * @param  maxHeight  the maximum height of the scale bar in pixels
     * @param  params     the layout parameters
     * @return the scale bar image
     */
    public static ImageResource createScaleBarWithoutScaleText(final int maxWidth, final int maxHeight,
                                                               final PrintLayoutBuilder params)
    {
        return renderScaleBar(maxWidth, maxHeight, params, false);
    }

    /**
     * Creates a new scale bar image for the given layout.
     *
     * @param  maxWidth      the maximum width of the scale bar in pixels
     * @param  maxHeight     the maximum height of the scale bar in pixels
     * @param  params        the layout parameters
     * @param  addScaleText  on a vertical scale bar the scale caption is only drawn if this is {@code false}
     * @return the scale bar image
     */
    private static ImageResource renderScaleBar(final int maxWidth, final int maxHeight,
                                                final PrintLayoutBuilder params, final boolean addScaleText)
    {
        // Sizes are given for the LOW resolution and scaled to the requested resolution
        final IResolution resolution = params.getResolution();
        final double scale = params.getMapSettings().getScale();
        final Project project = GroupProjectSession.requireGroupProject().getProject();

        final NumberFormatter formatter = NumberFormatter.forUserLocale();
        String scaleTemp = String.valueOf(scale);
        scaleTemp = formatter.formatWithDecimals(scaleTemp, formatter,
                                                 project.getMapElementsConfig().getScaleSettings().getDecimalPlaces());
        final boolean groupNumbers = project.getConfig(DEFAULTS_COMMON_Config.class).isUse_Group_Numbers();
        if (groupNumbers)
        {
            scaleTemp = NumberFormatter.groupThousands(scaleTemp, formatter.getGroupingSeparator());
        }
        final String scaleText = scaleTemp;

        final ScaleLevel scaleLevel = pickScaleLevel(scale);

        // Every pixel size below is defined for Resolutions.LOW and multiplied by this factor. At
        // twice the LOW dpi the factor is 2, so the 11 pt caption font becomes 22 and the 5 px
        // margin becomes 10.
        final double adjustFactor = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();
        // Adjust font size to DPI
        final int largeFontSize = roundToInt(adjustFactor * LARGE_FONT_SIZE);
        final int smallFontSize = roundToInt(adjustFactor * SMALL_FONT_SIZE);
        final int textMargin = roundToInt(adjustFactor * TEXT_MARGIN);
        final int majorTickLength = roundToInt(adjustFactor * MAJOR_TICK_LENGTH);
        final int minorTickLength = roundToInt(adjustFactor * MINOR_TICK_LENGTH);
        // Adjust width and height to DPI
        final int width = roundToInt(adjustFactor * maxWidth);
        final int height = roundToInt(adjustFactor * maxHeight);
        // Create font rendering hints
        final FontRenderContext context = new FontRenderContext(null, false, false);
        final Font largeFont = new Font(FONT_FAMILY, Font.PLAIN, largeFontSize);
        final Font smallFont = new Font(FONT_FAMILY, Font.PLAIN, smallFontSize);
        // Text of scale caption
        final String scaleCaption =
            LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), "RULER.SCALE.CAPTION", true, scaleText);
        // Text of unit caption
        final String unitCaption =
            LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), "RULER.UNIT.CAPTION", true, scaleLevel.getUnit().getLabel());
        // Width of text rendered in large font
        final int largeFontTextWith = (int) Math.ceil(Math.max(
            (float) largeFont.getStringBounds(scaleCaption, context).getWidth(),
            (float) largeFont.getStringBounds(unitCaption, context).getWidth()));

        final RasterImage image = new RasterImage(width, height, resolution, ArgbColor.WHITE);

        // Length in pixels of one labelled section of the scale bar
        final double stepLength = scaleLevel.getLabelStep()
            / UnitUtil.getUnitsPerDot(resolution, scaleLevel.getUnit(), scale);
        // Number of labelled sections that fit beside the captions
        final int length = (int) Math.floor(
            ((width > height ? width - largeFontTextWith - textMargin * 3 :
                  height - largeFontTextWith - textMargin * 3)
                / stepLength));
        // Distance of the scale axis from the image border
        final int axisOffset = roundToInt(adjustFactor * 18);
        // Horizontal scale bar: width > height
        if (width > height)
        {
            // Important: Adjust y coordinate for the text baseline!

            // Draw scale caption
            image.drawText(scaleCaption, largeFont, ArgbColor.BLACK, textMargin, toFloatChecked(adjustFactor * 13), null);
            // Draw unit caption
            image.drawText(unitCaption, largeFont, ArgbColor.BLACK, textMargin, toFloatChecked(adjustFactor * 32), null);
            // Draw scale axis
            image.drawLine(ArgbColor.BLACK, NO_OFFSET, axisOffset,
                           width, axisOffset);
            // Draw scale ticks
            final int tickYMin = NO_OFFSET;
            final int tickYMax = tickYMin + majorTickLength;
            // Position on x axis of the first tick
            final int firstTickX = width - (int) Math.ceil(length * stepLength);

            // Subdivisions of the scale bar (mini ticks between larger ticks)
            final int subsectionCount = scaleLevel.getSubdivisions();
            for (int i = 0; i <= length; i++)
            {
                // Each position is rounded from the exact multiple rather than added step by step,
                // so rounding errors do not build up across ticks.
                final int tickX = firstTickX + (int) Math.round(i * stepLength);
                // Draw large ticks
                image.drawLine(ArgbColor.BLACK, tickX, tickYMin, tickX, tickYMax);
                // Label every section but the last
                if (i < length)
                {
                    // Whole numbers are shown without decimals
                    final double labelNum = i * scaleLevel.getLabelStep();
                    // A value such as 3.0 is printed as "3", while a fractional one such as 0.3 is
                    // rounded to two decimals and formatted for the user's locale.
                    final String label = NumberFormatter.approxEquals(labelNum % 1.0, 0.0) ?
                        String.valueOf((int) labelNum) :
                        formatter.formatFloat(Math.round(labelNum * 100) / 100.0f);
                    final float textWidth = (float) smallFont.getStringBounds(label, context).getWidth();
                    // The label is rotated a quarter turn about a point below the axis. It is then
                    // shifted back by its own width so that the text ends next to the tick.
                    final IMatrixTransform textTransform =
                        MatrixTransforms.instance().translate(tickX, adjustFactor * 21).rotate(
                            Angles.fromRadianValue(Math.PI / 2)).translate(-textWidth - adjustFactor, adjustFactor * 3);
                    // Draw scale ruler value
                    image.drawText(label, smallFont, ArgbColor.BLACK, 0, 0, textTransform);
                    // Draw subsection ticks between labelled ticks
                    for (int k = 1; k < subsectionCount; k++)
                    {
                        // This is the x position of the k-th minor tick inside section i, with
                        // section i split into subsectionCount equal parts. A count of 1 or less
                        // draws no minor ticks.
                        final int subticksLenght = firstTickX + (int) Math.round(
                            i * stepLength + k * stepLength / subsectionCount);
                        // The end coordinate is the raw minor tick length. This matches a length
                        // from y 0 only because tickYMin is NO_OFFSET.
                        image.drawLine(ArgbColor.BLACK, subticksLenght, tickYMin,
                                       subticksLenght, minorTickLength);
                    }
                }
            }
        }
        // Vertical scale bar: height >= width
        else
        {
            // Draw scale caption
            final IMatrixTransform scaleTextTransform =
                MatrixTransforms.instance().translate(adjustFactor * 13, height - textMargin).rotate(Angles.fromRadianValue(
                    Math.PI / 2));
            // The condition is inverted relative to the flag's name. The caption is drawn only
            // when addScaleText is false, which means createScaleBarWithoutScaleText is the entry
            // point that shows it.
            if (!addScaleText)
            {
                image.drawText(scaleCaption, largeFont, ArgbColor.BLACK, 0, 0, scaleTextTransform);
            }
            // Draw unit caption
            final IMatrixTransform unitTextTransform =
                MatrixTransforms.instance().translate(adjustFactor * 32, height - textMargin).rotate(Angles.fromRadianValue(
                    Math.PI / 2));
            image.drawText(unitCaption, largeFont, ArgbColor.BLACK, 0, 0, unitTextTransform);
            // Draw scale axis
            image.drawLine(ArgbColor.BLACK, axisOffset, NO_OFFSET, axisOffset, height);
            // Draw scale ticks
            final int tickXMin = NO_OFFSET;
            final int tickXMax = tickXMin + majorTickLength;
            // Position on y axis of the first tick
            final int firstTickY = (int) Math.ceil(length * stepLength);

            // Subdivisions of the scale bar (mini ticks between larger ticks)
            final int subsectionCount = scaleLevel.getSubdivisions();

            for (int i = 0; i <= length; i++)
            {
                // The y coordinate decreases as i grows, so that label values rise toward the top.
                final int tickY = firstTickY - (int) Math.round(i * stepLength);
                // Draw large ticks
                image.drawLine(ArgbColor.BLACK, tickXMin, tickY, tickXMax, tickY);
                // Label every section but the last
                if (i < length)
                {
                    // Whole numbers are shown without decimals
                    final double labelNum = i * scaleLevel.getLabelStep();
                    final String label = NumberFormatter.approxEquals(labelNum % 1.0, 0.0) ?
                        String.valueOf((int) labelNum) :
                        formatter.formatFloat(Math.round(labelNum * 100) / 100.0f);
                    final float textWidth = (float) smallFont.getStringBounds(label, context).getWidth();
                    // Draw scale ruler value
                    image.drawText(label, smallFont, ArgbColor.BLACK,
                                   toFloatChecked(adjustFactor * 21),
                                   toFloatChecked(tickY + 3.0 * adjustFactor), null);
                    // Draw subsection ticks between labelled ticks
                    for (int k = 1; k < subsectionCount; k++)
                    {
                        final int subticksLenght = firstTickY - (int) Math.round(
                            i * stepLength + k * stepLength / subsectionCount);
                        image.drawLine(ArgbColor.BLACK, tickXMin, subticksLenght,
                                       minorTickLength, subticksLenght);
                    }
                }
            }
        }
        // The image is always written as PNG24 to the output folder under this base name.
        return OutputManager.createImage(image, EImageFormat.PNG24, 1, OutputFolder.OUTPUT.getDirectory(), "we_scalebar");
    }

    /**
     * Rounds a double value and returns it as an int.
     *
     * @param  number the double number to be rounded
     * @return the rounded value as an int
     */
    private static int roundToInt(final double number)
    {
        // Values beyond the int range would otherwise be silently clamped by Math.round, so they
        // are rejected here instead.
        if (Math.abs(number) > Integer.MAX_VALUE)
        {
            throw new IllegalArgumentException(
                "The value '" + number + "' is too large to be casted to 'int'.");
        }
        return (int) Math.round(number);
    }

    /**
     * Converts a double value to a float value.
     *
     * @param  number the double number to be converted
     * @return the converted value as a float
     */
    private static float toFloatChecked(final double number)
    {
        // The same range limit as roundToInt is applied, so that converting an oversized
        // coordinate fails loudly.
        if (Math.abs(number) > Integer.MAX_VALUE)
        {
            throw new IllegalArgumentException(
                "The value '" + number + "' is too large to be casted to 'float'.");
        }
        return (float) number;
    }

    /**
     * Selects the appropriate scale level based on the given scale.
     *
     * @param  scale the map scale
     * @return the selected scale level
     */
    static ScaleLevel pickScaleLevel(final double scale)
    {
        // This relies on ScaleLevel constants being declared in ascending distance. The loop keeps
        // the last level whose distance does not exceed the scale and stops at the first larger
        // one. Scales below the first level still get WE_50 because of the null check. For
        // example, a scale of 2200 picks WE_2000 and a scale of 10 picks WE_50.
        ScaleLevel ps = null;
        for (final ScaleLevel oneScaleLevel : ScaleLevel.values())
        {
            if (oneScaleLevel.getDistance() <= scale || ps == null)
            {
                ps = oneScaleLevel;
            }
            else
            {
                break;
            }
        }
        return ps;
    }

    /* ------------------------------------------------------------------------------------------ *
     * Nested Classes
     * ------------------------------------------------------------------------------------------ */

    /**
     * Defines a distance-to-unit mapping that is used when rendering a scale bar
     * for a given scale.
     */
    @SuppressWarnings("javadoc")
    private enum ScaleLevel
    {
        WE_50(50, LengthUnits.METER, 1d, 10),
        WE_100(100, LengthUnits.METER, 1d, 10),
        WE_200(200, LengthUnits.METER, 1d, 2),
        WE_250(250, LengthUnits.METER, 1d, 2),
        WE_300(300, LengthUnits.METER, 10d, 10),
        WE_400(400, LengthUnits.METER, 10d, 10),
        WE_500(500, LengthUnits.METER, 10d, 10),
        WE_750(750, LengthUnits.METER, 10d, 10),
        WE_1000(1000, LengthUnits.METER, 10d, 10),
        WE_1250(1250, LengthUnits.METER, 10d, 10),
        WE_1500(1500, LengthUnits.METER, 10d, 2),
        WE_1750(1750, LengthUnits.METER, 10d, 2),
        WE_2000(2000, LengthUnits.METER, 10d, 2),
        WE_2500(2500, LengthUnits.METER, 10d, 2),
        WE_3000(3000, LengthUnits.METER, 100d, 10),
        /**
         * WE_4000 carries distance 5000, the same as WE_5000. For scales of 5000 and above the
         * loop moves past it to WE_5000, so it is never selected.
         */
        WE_4000(5000, LengthUnits.METER, 100d, 10),
        WE_5000(5000, LengthUnits.METER, 100d, 10),
        WE_7500(7500, LengthUnits.METER, 100d, 10),
        /**
         * Here a float literal widens to a double that is not exactly 0.1. Whole-number checks on
         * labels therefore use approxEquals.
         */
        WE_10000(10000, LengthUnits.KILOMETER, 0.1f, 10),
        WE_25000(25000, LengthUnits.KILOMETER, 0.1f, 2),
        WE_50000(50000, LengthUnits.KILOMETER, 1d, 10),
        WE_75000(75000, LengthUnits.KILOMETER, 1d, 10),
        WE_100000(100000, LengthUnits.KILOMETER, 1d, 10),
        WE_250000(250000, LengthUnits.KILOMETER, 1d, 2),
        WE_500000(500000, LengthUnits.KILOMETER, 10d, 10);

        /**
         * This is the smallest map scale at which the level applies.
         */
        private final int distance;
        private final ILengthUnit unit;
        /**
         * This is the distance, in the unit above, between two labelled major ticks.
         */
        private final double labelStep;
        /**
         * This is the number of parts each labelled section is split into by minor ticks.
         */
        private final int subdivisions;

        private ScaleLevel(final int distance, final ILengthUnit unit,
                           final double labelStep, final int subdivisions)
        {
            this.distance = distance;
            this.unit = unit;
            this.labelStep = labelStep;
            this.subdivisions = subdivisions;
        }

        public double getLabelStep()
        {
            return labelStep;
        }

        public int getSubdivisions()
        {
            return subdivisions;
        }

        public ILengthUnit getUnit()
        {
            return unit;
        }

        public int getDistance()
        {
            return distance;
        }
    }

}
