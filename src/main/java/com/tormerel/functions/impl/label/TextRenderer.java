/*
 * Draws a text label at a single point: paintWith moves and rotates the Graphics2D to the point's
 * coordinate and the symbol's angle, picks a font from the symbol's family, style and
 * resolution-scaled size, sets the symbol's color and draws each text line stacked downward. The
 * transform, font and color changes stay on the passed Graphics2D after the call.
 */
package com.tormerel.functions.impl.label;

import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IResolution;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class TextRenderer implements Painter<IPointCollSinglepoint> {
    private final IResolution resolution;
    private final TextSymbol symbol;

    public TextRenderer(IResolution resolution, TextSymbol symbol) {
        this.resolution = resolution;
        this.symbol = symbol;
    }

    @Override
    public IResolution getResolution() {
        return this.resolution;
    }

    @Override
    public void paint(Graphics2D graphics) {
    }

    @Override
    public void paintWith(Graphics2D graphics2D, IPointCollSinglepoint point) {
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // Translation comes before rotation, so the text is turned around its own anchor. The
        // symbol's angle is in degrees; rotate expects radians.
        graphics2D.translate(point.getCoordinate().getX(), point.getCoordinate().getY());
        graphics2D.rotate(Math.toRadians(symbol.getSymbol().getAngle()));

        // The base font is built at size 1 only as a template; deriveFont below gives it the real
        // style and scaled size.
        Font font = new Font(symbol.getSymbol().getFont().getFamily(), Font.PLAIN, 1);
        float size = (float) scaleToResolution(symbol.getSymbol().getFont().getSize().doubleValue());

        Font derivedFont;
        switch (symbol.getSymbol().getFont().getStyle()) {
            case ITALIC:
                derivedFont = font.deriveFont(Font.ITALIC, size);
                break;
            case OBLIQUE:
                derivedFont = font.deriveFont(Font.BOLD, size);
                break;
            default:
                derivedFont = font.deriveFont(Font.PLAIN, size);
        }
        graphics2D.setFont(derivedFont);
        graphics2D.setColor(ColorConverter.toAwtColor(this.symbol.getColor()));
        // Multi-line text is split at "\n" and each line is drawn below the previous one.
        String[] lines = this.symbol.getSymbol().getText().split("\n", -1);
        int lineHeight = graphics2D.getFontMetrics().getHeight();
        // Splitting with limit -1 keeps trailing empty strings, so "a\n" yields two lines.
        // drawString takes a baseline y, so line i sits i line heights below the anchor; with a
        // height of 14, the third line's baseline is at y = 28.
        for (int i = 0; i < lines.length; i++) {
            graphics2D.drawString(lines[i], 0, i * lineHeight);
        }
    }

}
