/*
 * Picks a scale bar length from a fixed ascending ladder of round values, so that the rendered bar
 * with its labels comes closest to a configured fraction of the map width, then draws it and
 * publishes it as a PNG24 image cached for one hour. Each candidate's pixel width comes from the
 * map units per dot for the scale, unit and resolution, plus the measured widths of the "0", value
 * and unit labels and a margin. The chosen step is then drawn as labels above a bar split into
 * coloured segments. When no step qualifies, an error carrying the lookup trace is thrown.
 */
package com.tormerel.functions.impl.print.decor;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.SCALEBAR_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.image.SmoothFilter;
import com.tormerel.functions.impl.ScalebarSettings;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * Scale bar rendering utilities.
 */
public final class ScaleBar {

    /**
     * predefined bar-scales, (optional: and number of segments)
     */
    private enum ScaleBarStep {

        // @formatter:off
        /*01*/ BW_000001(0.00001f, 4),
        /*02*/ BW_000002(0.00002f, 4),
        /*03*/ BW_0000025(0.000025f, 5),
        /*04*/ BW_000005(0.00005f, 5),
        /*05*/ BW_00001(0.0001f, 4),
        /*06*/ BW_00002(0.0002f, 4),
        /*07*/ BW_000025(0.00025f, 5),
        /*08*/ BW_00005(0.0005f, 5),
        /*09*/ BW_0001(0.001f, 4),
        /*10*/ BW_0002(0.002f, 4),
        /*11*/ BW_00025(0.0025f, 5),
        /*12*/ BW_0005(0.005f, 5),
        /*13*/ BW_001(0.01f, 4),
        /*14*/ BW_002(0.02f, 4),
        /*15*/ BW_0025(0.025f, 5),
        /*16*/ BW_005(0.05f, 5),
        /*17*/ BW_01(0.1f, 4),
        /*18*/ BW_02(0.2f, 4),
        /*19*/ BW_025(0.25f, 5),
        /*20*/ BW_05(0.5f, 5),
        /*21*/ BW_1(1f, 4),
        /*22*/ BW_2(2f, 4),
        /*23*/ BW_5(5f, 5),
        /*24*/ BW_10(10f, 4),
        /*25*/ BW_20(20f, 4),
        /*26*/ BW_25(25f, 5),
        /*27*/ BW_50(50f, 5),
        /*28*/ BW_100(100f, 4),
        /*29*/ BW_200(200f, 4),
        /*30*/ BW_250(250f, 5),
        /*31*/ BW_500(500f, 5),
        /*32*/ BW_1000(1000f, 4),
        /*33*/ BW_2000(2000f, 4),
        /*34*/ BW_2500(2500f, 5),
        /*35*/ BW_5000(5000f, 5),
        /*36*/ BW_10000(10000f, 4),
        /*37*/ BW_20000(20000f, 4),
        /*38*/ BW_25000(25000f, 5),
        /*39*/ BW_50000(50000f, 5),
        /*40*/ BW_100000(100000f, 4),
        /*41*/ BW_200000(200000f, 4),
        /*42*/ BW_250000(250000f, 5),
        /*43*/ BW_500000(500000f, 5),
        /*44*/ BW_1000000(1_000_000f, 4),
        /*45*/ BW_2000000(2_000_000f, 4),
        /*46*/ BW_2500000(2_500_000f, 5),
        /*47*/ BW_5000000(5_000_000f, 5),
        /*48*/ BW_10000000(10_000_000f, 4);
        // @formatter:on
        protected float length;
        /**
         * Segment count: 4 for lengths with leading digits 1 or 2 and 5 for 2.5 and 5, so every
         * boundary falls on a round value, e.g. 200 in four parts of 50 and 250 in five parts of
         * 50.
         */
        private int segments;

        ScaleBarStep(float length, int segments) {
            this.length = length;
            this.segments = segments;
        }

        public float getLength() {
            return this.length;
        }

        /**
         * Narrowed to short; every declared count is 4 or 5.
         */
        public short getSegments() {
            return (short) this.segments;
        }

    }

    private ScaleBar() {
    }

    /**
     * Creates a scale bar image based on the configured settings,
     * map scale and target resolution.
     *
     * @param sc_cfg scale bar configuration (may be null to disable)
     * @param mapScale scale factor used for the resulting image, i.e. 500k
     * @param imgWidth the width the scale bar is based on
     * @param res the resolution for which the image should be rendered
     * @param autoMargin true to add the configured horizontal margin to the
     * resulting image and to also accept bars wider than the target width
     * @return the scale bar or null if the given sc_cfg is null
     */
    public static ImageResource createScaleBar(final SCALEBAR_Config sc_cfg, final double mapScale, final int imgWidth, final IResolution res,
            final boolean autoMargin) {

        if (sc_cfg == null) {
            return null;
        }
        final double resMultiplier = res.getDpiValue() / Resolutions.LOW.getDpiValue();
        final ScalebarSettings sc = new ScalebarSettings(sc_cfg);

        // Map units covered by one output pixel; a step length divided by it gives the bar width
        // in pixels.
        final double units2Dots = UnitUtil.getUnitsPerDot(res, sc.getUnit(), mapScale);
        // Target width in pixels: imgWidth times the configured screen fraction, rounded.
        final int widthScreenRange = Math.round(imgWidth * sc.getScreenLength()); // length in screen units

        // best suitable scalebar
        int bestMatchWidthDelta = Integer.MAX_VALUE;
        ScaleBarStep bestMatchScaleBar = null;

        final String strZero = "0";
        final String valueStr = null;
        final String unitStr = sc.getUnitLabel(); // unit string

        // adjust by margin, border and text sizes
        final int margin = (int) Math.round(6 * resMultiplier);
        final int fontSize = (int) Math.round(resMultiplier * sc.getFontSize());
        final FontRenderContext frc = new FontRenderContext(null, false, false);
        final Font font = new Font(sc.getFontName(), ImageUtil.fontStyleCode(sc.getFontStyle()), fontSize);
        final double tWidthZero = font.getStringBounds(strZero, frc).getWidth(); // scalebar text width, 0
        final double tWidthUnit = font.getStringBounds(unitStr, frc).getWidth(); // scalebar text width, unit

        // The trace text is only collected when tracing is enabled; otherwise sb stays empty.
        final boolean traceEnabled = Logs.UTIL.isTraceEnabled();
        final StringBuilder sb = new StringBuilder();

        if (traceEnabled) {
            sb.append("finding best scale bar (displayWidth: " + imgWidth + ", mapScale: " + mapScale + ", resolution: " + res + ", screen2Map: "
                    + units2Dots + ", resMultiplier: " + resMultiplier + ")").append(FileUtil.NEW_LINE);
        }

        // find scaleBarAreaWidth which fits best into widthScreenRange
        for (final ScaleBarStep sb2 : ScaleBarStep.values()) {
            if (traceEnabled) {
                sb.append("checking indexed bar (" + sb2.length + ")").append(FileUtil.NEW_LINE);
            }
            // Lengths of 1 and above print as integers, smaller ones through the user-locale float
            // formatter.
            final String value = (sb2.getLength() >= 1 ? String.valueOf((int) sb2.getLength())
                    : String.valueOf(NumberFormatter.forUserLocale().formatFloat(sb2.getLength())));
            final double tWidthValue = font.getStringBounds(value, frc).getWidth();
            // "0" is centred on the bar start and the value on the bar end, so each sticks out by
            // half its width, and the unit label follows the value.
            final double tWidthOverall = (tWidthZero / 2) + (tWidthValue / 2) + tWidthUnit;

            // Example: at 0.5 units per pixel the 50 step gives a 100-pixel bar and the 100 step a
            // 200-pixel bar; with 30 pixels of labels and a 6-pixel margin the image widths are
            // 136 and 236.
            final int barWidthScreen = (int) Math.ceil(sb2.getLength() / units2Dots);
            final int imageWidth = (int) Math.ceil(barWidthScreen + tWidthOverall) + margin;

            if (traceEnabled) {
                sb.append("-- twidthB (" + tWidthValue + ")").append(FileUtil.NEW_LINE);
                sb.append("-- tWidthO (" + tWidthOverall + ")").append(FileUtil.NEW_LINE);
                sb.append("-- barWidthScreen (" + barWidthScreen + ")").append(FileUtil.NEW_LINE);
                sb.append("-- imageWidth (" + imageWidth + ")").append(FileUtil.NEW_LINE);
            }

            // A huge bar saturates the int casts at Integer.MAX_VALUE, and adding the margin then
            // wraps to a negative value, so non-positive widths are rejected instead of compared.
            if (imageWidth > 0) {
                // skip if the image would not fit into widthScreenRange, unless autoMargin is set
                if (autoMargin || imageWidth < widthScreenRange) {
                    // on equal deltas the later (wider) bar wins
                    final int widthDelta2Screen = Math.abs(widthScreenRange - imageWidth);
                    if (traceEnabled) {
                        sb.append("-- deltaWidthCandidate (" + widthDelta2Screen + ")").append(FileUtil.NEW_LINE);
                    }
                    // With a 200-pixel target in the example, 136 qualifies with delta 64, while
                    // 236 is rejected unless autoMargin is set, in which case its delta of 36
                    // wins.
                    if (widthDelta2Screen <= bestMatchWidthDelta) {
                        bestMatchWidthDelta = widthDelta2Screen;
                        bestMatchScaleBar = sb2;
                        if (traceEnabled) {
                            sb.append("--> accepting as best bar").append(FileUtil.NEW_LINE);
                        }
                    }
                }
            } else {
                if (traceEnabled) {
                    sb.append("-- skipping due to negative image witdh (maybe integer overflow)").append(FileUtil.NEW_LINE);
                }
            }
        }

        // With tracing off the message carries only its header, because sb was never filled.
        if (bestMatchScaleBar == null) {
            throw ThrowableUtil.wrapWithCode("failed to create the scale bar, please refer to the scalebar lookup process listed below for further information:\n" + sb.toString(), null,
                    LOG_ERROR_CODE.NO_SCALEBAR);
        }

        if (traceEnabled) {
            Logs.UTIL.trace(sb.toString());
        }

        // complete render scalebar
        final String scaleBarLabel = (bestMatchScaleBar.getLength() >= 1 ? String.valueOf((int) bestMatchScaleBar.getLength())
                : String.valueOf(NumberFormatter.forUserLocale().formatFloat(bestMatchScaleBar.getLength())));

        // Rebuilds the chosen step's label and text widths the same way as during the search.
        final double tWidthValue = (float) font.getStringBounds(scaleBarLabel, frc).getWidth();
        final double tWidthOverall = (tWidthZero / 2) + (tWidthValue / 2) + tWidthUnit;

        final int barWidthScreen = (int) Math.ceil(bestMatchScaleBar.getLength() / units2Dots);

        // Bar start x: half the "0" width plus a scaled 3-pixel inset, so the centred "0" stays
        // inside the left edge.
        final int tmpX0 = (int) Math.round(tWidthZero / 2) + (int) Math.round(resMultiplier * 3) + (0);
        final int tmpX = tmpX0 + barWidthScreen;
        // The horizontal margin only widens the image when autoMargin is set, while the vertical
        // margin always adds to the height; neither shifts the drawn content, which starts at the
        // top-left.
        final int correctX = autoMargin ? (int) Math.round(resMultiplier * sc.getMargin().getX()) : 0;
        final int correctY = (int) Math.round(resMultiplier * sc.getMargin().getY());

        final int barHeight = (int) Math.round(resMultiplier * sc.getBarHeight());
        final int barDistance = (int) Math.round(resMultiplier * sc.getPrecision());
        final int imageWidth = (int) Math.ceil(barWidthScreen + tWidthOverall) + correctX + margin;
        // From top to bottom: labels with their baseline at fontSize, the barDistance gap, the
        // bar, then the vertical margin and the fixed margin.
        final int imageHeight = fontSize + barDistance + barHeight + correctY + margin;

        // The canvas is created at LOW resolution, though its pixel sizes were already scaled by
        // resMultiplier.
        final RasterImage accum = new RasterImage(imageWidth, imageHeight, Resolutions.LOW);
        accum.drawText(strZero, font, sc.getFontColor(), (float) (tmpX0 - (tWidthZero / 2)), fontSize, null);
        accum.drawText(scaleBarLabel, font, sc.getFontColor(), (float) (tmpX - (tWidthValue / 2)), fontSize, null);
        // The unit label starts at the right edge of the centred value label.
        accum.drawText(unitStr, font, sc.getFontColor(), (float) (tmpX + (tWidthValue / 2)), fontSize, null);

        // Segment width as a double, with each segment's x and width rounded separately; a
        // 100-pixel bar with 4 segments gives 25-pixel segments at tmpX0, +25, +50 and +75.
        final double segmentLength = (double) barWidthScreen / bestMatchScaleBar.getSegments();
        final ArgbColor[] barColors = sc.getBarColors();
        for (int i = 0; i < bestMatchScaleBar.getSegments(); i++) {
            // Colours cycle through barColors by index modulo its length; an empty colour array
            // would make the modulo throw ArithmeticException.
            accum.fillRectangle(barColors[i % barColors.length], 1f, (int) Math.round((tmpX0 + (i * segmentLength))), fontSize + barDistance, (int) Math.round(segmentLength), barHeight - 1, null);
        }

        // The black outline around the whole bar is drawn after the fills so it stays on top of
        // them.
        accum.drawRectangle(ArgbColor.BLACK, tmpX0, fontSize + barDistance, barWidthScreen, barHeight - 1, null);

        return OutputManager.createImage(new SmoothFilter(sc.getBackColor().getValue()).filter(accum), EImageFormat.PNG24, 1f, ExpiryPeriod.ONE_HOUR, "scalebar");
    }

}
