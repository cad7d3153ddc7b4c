/*
 * Draws one glyph from a dedicated arrow font, rotated by a given angle, into a square ARGB image.
 * The font is looked up once among the installed fonts, or else loaded from a TrueType file in the
 * configuration directory. It is kept in a static field and resized for each call. The glyph size
 * comes from the arrow settings and the resolution factor. The image side equals the diagonal of
 * the glyph bounds, so the glyph fits at any rotation.
 */
package com.tormerel.functions.impl.print.decor;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * North arrow rendering utilities.
 */
public final class NorthArrowRenderer {

    /**
     * Relative to the configuration directory; used only when the family is not installed.
     */
    private static final String NORTH_ARROW_FONT_PATH = "fonts/esri_40.ttf";
    private static final String NORTH_ARROW_FONT_FAMILY = "ESRI North";
    /**
     * Loaded lazily on first use at 1 point, shared by all calls, and resized per call with
     * deriveFont.
     */
    private static Font cachedFont = null;

    private NorthArrowRenderer() {
    }

    /**
     * Draws a north arrow at the given size and angle.
     *
     * @param northArrow the arrow configuration
     * @param res the target resolution
     * @param arrowAngle the rotation angle
     * @return the rendered arrow image, or null
     */
    public static RasterImage drawNorthArrow(com.tormerel.functions.impl.NorthArrow northArrow, IResolution res, IAngle arrowAngle) {
        if (northArrow == null) {
            return null;
        }

        if (cachedFont == null) {
            // For an unknown name, the Font constructor falls back to another family, so comparing
            // family names shows whether the font is installed.
            Font font = new Font(NORTH_ARROW_FONT_FAMILY, Font.PLAIN, 1);
            if (font.getFamily().equals(NORTH_ARROW_FONT_FAMILY)) {
                cachedFont = font;
            } else {
                try {
                    cachedFont = Font.createFont(Font.TRUETYPE_FONT,
                            FileUtil.resolveRelativeFile(FileUtil.FileLocation.CONFIGURATION.getDirectory(), NORTH_ARROW_FONT_PATH, false));
                } catch (Throwable e) {
                    // Any failure while loading is rethrown wrapped; the cache stays null, so a
                    // later call tries again.
                    throw ThrowableUtil.wrap("failed to load northarrow font", e);
                }
            }

        }
        final double resMultiplier = res.getDpiValue() / Resolutions.LOW.getDpiValue();

        // The type setting is parsed as a decimal code point and turned into a one-character
        // string; a non-numeric type throws NumberFormatException.
        String message = new String(new int[]{Integer.parseInt(northArrow.getType())}, 0, 1);
        // The size is twice the configured size times the factor; size 20 at factor 1.5 gives 60
        // points.
        Font arrowFont = cachedFont.deriveFont((float) (resMultiplier * northArrow.getSize() * 2.0));
        Rectangle2D textBounds = arrowFont.getStringBounds(message, new FontRenderContext(null, true, true));
        double width = textBounds.getWidth();
        double height = textBounds.getHeight();
        // The side is the bounds diagonal rounded up; 30x40 bounds give 50.
        int annotationSize = (int) Math.ceil(Math.sqrt(width * width + height * height));

        BufferedImage imageBuff = new BufferedImage(annotationSize, annotationSize, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = imageBuff.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        AffineTransform coordsTransform = new AffineTransform();

        // The steps take effect in reverse order: the glyph bounds are first centred on the
        // origin, then rotated by the negated angle, then moved to the image centre.
        coordsTransform.translate(annotationSize / 2, annotationSize / 2);
        coordsTransform.rotate(-arrowAngle.getRadianValue());
        coordsTransform.translate(
                -textBounds.getMinX() - textBounds.getWidth() / 2.0,
                -textBounds.getMinY() - textBounds.getHeight() / 2.0);

        g.setTransform(coordsTransform);
        g.setFont(arrowFont);
        g.setColor(Color.BLACK);

        g.drawString(message, 0, 0);

        // Tagged with the low resolution even though the pixel size already includes the factor.
        return new RasterImage(imageBuff, Resolutions.LOW);
    }
}
