package com.tormerel.functions.impl.markup.style;

import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Graphics2D;

public interface Painter<G> {
    IResolution getResolution();

    void paint(Graphics2D graphics);

    void paintWith(Graphics2D graphics, G geometry);

    /**
     * Converts a size given at the low resolution into this painter's resolution.
     */
    default double scaleToResolution(double system) {
        return Resolutions.getScaledDimension(Resolutions.LOW, system, getResolution());
    }
}
