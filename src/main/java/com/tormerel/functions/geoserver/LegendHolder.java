/*
 * A RendererHolder that also reports whether it is enabled.
 */
package com.tormerel.functions.geoserver;

/**
 * LegendHolder.
 */
public interface LegendHolder extends RendererHolder {

    boolean isEnabled();
}
