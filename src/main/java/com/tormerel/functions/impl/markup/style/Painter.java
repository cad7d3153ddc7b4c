package com.tormerel.functions.impl.markup.style;

import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Graphics2D;

public interface Painter<G> {
    IResolution getResolution();

    void paint(Graphics2D graphics);

    void paintWith(Graphics2D graphics, G geometry);

    /**
     * Paints the given geometry; the same as {@link #paintWith(Graphics2D, Object)}.
     */
    default void draw(Graphics2D graphics, G geometry) {
        paintWith(graphics, geometry);
    }

    /**
     * Paints the given geometry; the same as {@link #paintWith(Graphics2D, Object)}.
     */
    default void paint(Graphics2D graphics, G geometry) {
        paintWith(graphics, geometry);
    }

    /**
     * Sets the drawing state of this painter on the graphics; same as {@link #paint(Graphics2D)}.
     */
    default void apply(Graphics2D graphics) {
        paint(graphics);
    }

    /**
     * Converts a size given at the low resolution into this painter's resolution.
     */
    default double scaleToResolution(double system) {
        return Resolutions.getScaledDimension(Resolutions.LOW, system, getResolution());
    }
}
