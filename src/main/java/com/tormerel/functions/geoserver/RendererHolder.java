package com.tormerel.functions.geoserver;

/**
 * Visibility control that also holds a transparency state.
 */
public interface RendererHolder extends VisibilityControl {

    void setRenderer(Transparency t);

    Transparency getRendererState();

    /**
     * The transparency state; same as {@link #getRendererState()}.
     */
    default Transparency getTransparency() {
        return getRendererState();
    }

    /**
     * The opacity of the transparency state (see {@link Transparency#getOpacity()}).
     */
    default Double getOpacity() {
        return getRendererState().getOpacity();
    }
}
