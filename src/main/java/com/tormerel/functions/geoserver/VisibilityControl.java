package com.tormerel.functions.geoserver;

import com.tormerel.core.util.IObjectCopy;

/**
 * Visibility flag that is also copyable and toggleable.
 */
public interface VisibilityControl extends IObjectCopy, Toggleable {

    void setVisible(boolean visible);

    boolean isVisible();

    /**
     * Whether the state marks content of the map document to be drawn anew (its refresh mark), as
     * {@link #isEnabled()}; a document with such content is enabled for rendering (see
     * {@link LayerUtil#hasBasemapContent(VisibilityControl, java.util.Map)}).
     */
    default boolean isBasemap() {
        return isEnabled();
    }
}
