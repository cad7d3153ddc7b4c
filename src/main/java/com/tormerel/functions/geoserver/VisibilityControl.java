package com.tormerel.functions.geoserver;

import com.tormerel.core.util.IObjectCopy;

/**
 * Visibility flag that is also copyable and toggleable.
 */
public interface VisibilityControl extends IObjectCopy, Toggleable {

    void setVisible(boolean visible);

    boolean isVisible();

}
