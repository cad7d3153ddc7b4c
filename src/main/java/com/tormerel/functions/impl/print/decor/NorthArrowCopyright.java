package com.tormerel.functions.impl.print.decor;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.COPYRIGHT_Config;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.geoserver.ImageResult;
import com.tormerel.functions.geoserver.bing.logo.BingLogo;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.image.SmoothFilter;
import com.tormerel.functions.impl.CopyrightText;
import com.tormerel.functions.impl.NorthArrow;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * North arrow + copyright rendering utilities.
 */
public final class NorthArrowCopyright {

    private static final int PADDING = 3;
    /**
     * Matches the two-character sequence backslash followed by n, not a real line break;
     * buildCopyrightLines uses that sequence as its line marker, so a translated caption
     * containing it is split as well.
     */
    private static final Pattern NEWLINE_PATTERN = Pattern.compile("\\\\n");

    private NorthArrowCopyright() {
    }

    /**
     * Creates a combined north arrow + copyright image.
     */
    public static ImageResource createNorthArrowCopyright(CopyrightText copyrightText, NorthArrow northArrow,
            Set<Service_Copyright_Config> services, IResolution resolution,
            IAngle rotation, boolean showOsmCopyright, boolean showBingLogo) {

        // Null means the layout never grew past its 1x1 starting size, so there is nothing to
        // draw.
        RasterImage northArrowCopyright = renderNorthArrowImage(copyrightText, northArrow, services, resolution, rotation,
                showOsmCopyright, showBingLogo);

        if (northArrowCopyright == null) {
            return null;
        }

        return OutputManager.createImage(northArrowCopyright, EImageFormat.PNG24, 1f,
                getCacheDuration(copyrightText),
                "northarrow_copyright");
    }

    private static ExpiryPeriod getCacheDuration(CopyrightText copyrightText) {
        if (copyrightText == null || !copyrightText.hasTimestamp()) {
            return ExpiryPeriod.UNLIMITED;
        }
        return ExpiryPeriod.NONE;
    }

    /**
     * Builds the copyright text lines with all services.
     */
    public static String[] buildCopyrightLines(CopyrightText copyrightText, Set<Service_Copyright_Config> services,
            boolean showOsmCopyright, boolean showBingLogo) {

        // A null text yields no lines at all, even when the OSM or Bing caption was requested.
        if (copyrightText == null) {
            return ArrayUtils.EMPTY_STRING_ARRAY;
        }

        String separator = copyrightText.getSeparators().value();
        StringBuilder copyrightSB = new StringBuilder();
        // The main text is always the first line, and each caption after it is closed by the same
        // marker, so the service list ends up on its own last line.
        copyrightSB.append(copyrightText.getText()).append("\\n");

        if (showOsmCopyright) {
            copyrightSB.append(LocalizedMessages.getInstance()
                    .translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
                            "COPYRIGHT.OSM.CAPTION", true)).append("\\n");
        }

        if (showBingLogo) {
            copyrightSB.append(LocalizedMessages.getInstance()
                    .translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
                            "COPYRIGHT.BING.CAPTION", true)).append("\\n");
        }

        // All service entries share one line; the separator goes before every entry after the
        // first, even when that entry's default value is blank, so a blank entry still leaves its
        // separator.
        int c = 0;
        if (CollectionUtils.isNotEmpty(services)) {
            for (Service_Copyright_Config copyright : services) {
                if (c > 0) {
                    copyrightSB.append(separator);
                }
                String str = ResourceLookup.getDefaultValue(copyright);
                if (StringUtils.isNotBlank(str)) {
                    copyrightSB.append(str);
                }
                c++;
            }
        }

        // Pattern.split drops trailing empty strings, so the marker after the last caption adds no
        // empty line when there are no services. Example: text "A", OSM caption "O", services X
        // and Y with separator " | " give "A\nO\nX | Y" and the lines ["A", "O", "X | Y"].
        return NEWLINE_PATTERN.split(copyrightSB.toString());
    }

    private static RasterImage renderNorthArrowImage(CopyrightText copyrightText, NorthArrow northArrow,
            Set<Service_Copyright_Config> services, IResolution resolution,
            IAngle rotation, boolean showOsmCopyright, boolean showBingLogo) {

        double resMultiplier = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();

        BufferedImage bingLogo = null;
        RasterImage overallNorthArrow = null;
        RasterImage overallCopyright = null;

        // Width and height start at 1 so the check below can tell that no part contributed;
        // paddingWidth stays 0 when there is no logo.
        int fullWidth = 1;
        int fullHeight = 1;
        int paddingWidth = 0;

        // The logo is left out for mobile clients.
        if (showBingLogo && !InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
            ImageResult logo = BingLogo.createLogo(resolution);
            if (logo != null) {
                // The logo is only used when isEmpty() returns false.
                if (!logo.isEmpty()) {
                    bingLogo = logo.getImage();
                    paddingWidth = bingLogo.getWidth();
                    fullWidth += paddingWidth;
                    fullHeight += bingLogo.getHeight();
                }
            }
        }

        int xNorthArrow = 0;
        int yNorthArrow = 0;
        if (northArrow != null) {
            RasterImage northArrowImage = NorthArrowRenderer.drawNorthArrow(northArrow, resolution, rotation);
            overallNorthArrow = new SmoothFilter(northArrow.getColor().getValue()).filter(northArrowImage);
            xNorthArrow = (int) Math.round(resMultiplier * (northArrow.getCoords().getX()));
            yNorthArrow = (int) Math.round(resMultiplier * (northArrow.getCoords().getY()));
            // The arrow's width adds to the running width because it sits beside the logo, while
            // the height only takes the maximum.
            fullWidth += northArrowImage.getDisplayWidth() + xNorthArrow;
            fullHeight = Math.max(fullHeight, overallNorthArrow.getDisplayHeight() + yNorthArrow);
        }

        int xCopyright = 0;
        int yCopyright = 0;

        CopyrightText cp = copyrightText;
        if (cp != null || showOsmCopyright) {
            if (cp == null) {
                cp = new CopyrightText(new COPYRIGHT_Config(), null, null);
            }
            xCopyright = (int) Math.round(resMultiplier * (cp.getPixelCoordinates().getX()));
            yCopyright = (int) Math.round(resMultiplier * (cp.getPixelCoordinates().getY()));

            overallCopyright = renderCopyrightText(cp, services, resolution, showOsmCopyright);
            fullWidth = Math.max(fullWidth, overallCopyright.getDisplayWidth() + xCopyright + paddingWidth);
            fullHeight = Math.max(fullHeight, overallCopyright.getDisplayHeight() + yCopyright);
        }

        if (fullHeight == 1 && fullWidth == 1) {
            return null;
        }

        fullWidth += PADDING;
        fullHeight += PADDING;

        RasterImage overall = new RasterImage(fullWidth, fullHeight, resolution);

        if (bingLogo != null) {
            overall.drawImage(bingLogo, 0, fullHeight - bingLogo.getHeight());
        }

        if (overallNorthArrow != null) {
            // y is the canvas height minus the part height minus its offset; in the example above
            // the arrow lands at (45, 3).
            overall.drawImage(overallNorthArrow, xNorthArrow + paddingWidth, fullHeight - overallNorthArrow.getDisplayHeight() - yNorthArrow);
        }

        if (overallCopyright != null) {
            overall.drawImage(overallCopyright, xCopyright - PADDING + paddingWidth, fullHeight - overallCopyright.getDisplayHeight() - yCopyright);
        }
        return overall;
    }

    /**
     * Measures every line first to size the canvas, then draws them; all lines use the first
     * line's height, so line i has its baseline at padding + height * (i + 1).
     */
    private static RasterImage renderCopyrightText(CopyrightText copyrightText, Set<Service_Copyright_Config> services,
            IResolution resolution, boolean showOsmCopyright) {

        double resMultiplier = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();

        int fontSize = (int) Math.round(copyrightText.getFontSize() * resMultiplier);
        Font font = new Font(copyrightText.getFontName(), ImageUtil.fontStyleCode(copyrightText.getFontStyle()), fontSize);
        ArgbColor fontColor = copyrightText.getColor();
        ArgbColor backColor = copyrightText.getBackgroundColor();

        LineMetrics metrics = null;
        // The Bing caption is never part of the drawn text here.
        String[] copyright = buildCopyrightLines(copyrightText, services, showOsmCopyright, false);
        FontRenderContext frc = new FontRenderContext(null, true, true);

        // Bounds start as an empty rectangle at the origin, and union keeps that point, so the
        // measured area always reaches back to (0, 0).
        Rectangle2D bounds = new Rectangle2D.Double();
        for (int i = 0; i < copyright.length; i++) {
            if (metrics == null) {
                metrics = font.getLineMetrics(copyright[i], frc);
            }
            Rectangle2D t = font.getStringBounds(copyright[i], frc);
            Rectangle2D copyrightBounds = new Rectangle2D.Double(t.getX(), t.getY() + (metrics.getHeight() * (i + 1)), t.getWidth(), t.getHeight());
            Rectangle2D.union(bounds, copyrightBounds, bounds);
        }

        int padding = (int) Math.round(PADDING * resMultiplier);
        int width = (int) Math.ceil(bounds.getWidth()) + 2 * padding;
        int height = (int) Math.ceil(bounds.getHeight()) + 2 * padding;
        RasterImage northArrowImage = new RasterImage(width, height, resolution);

        for (int i = 0; i < copyright.length; i++) {
            // metrics is set as soon as one line exists; with no lines neither loop runs and the
            // canvas is just the margin.
            northArrowImage.drawText(copyright[i], font, fontColor, padding, padding + (metrics.getHeight() * (i + 1)), null);
        }

        // The finished text raster is filtered with a SmoothFilter built from the configured
        // background colour.
        return new SmoothFilter(backColor.getValue()).filter(northArrowImage);
    }
}
