package com.tormerel.functions.geoserver;

/**
 * Visibility control that also holds a transparency state.
 */
public interface RendererHolder extends VisibilityControl {

    void setRenderer(Transparency t);

    Transparency getRendererState();
}
