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

    /**
     * Sets the transparency the layers are rendered with, as {@link #setRenderer(Transparency)}.
     */
    /**
     * The legend (transparency) state of the layers, as {@link #getRendererState()}.
     */
    default Transparency getLegendInfo() {
        return getRendererState();
    }

    /**
     * The legend (transparency) state of the renderer, as {@link #getRendererState()}.
     */
    default Transparency getLegend() {
        return getRendererState();
    }

    default void setTransparency(Transparency transparency) {
        setRenderer(transparency);
    }

    /**
     * Whether the layers are shown, as {@link #isVisible()}.
     */
    default boolean getVisibility() {
        return isVisible();
    }
}
