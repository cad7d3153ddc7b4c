/*
 * A maptip layer provider that offers the visible user layers from a new LayerSelection, instead
 * of filtering all user layers by the current GUI.
 */
package com.tormerel.gui5.spatialsearch;

import com.tormerel.functions.data.layer.LayerSelection;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import java.util.List;

public class UserMaptipLayerProvider extends MaptipLayerProvider {

    @Override
    protected List<AuthorizableUserLayer> getLayerList() {
        return new LayerSelection().getVisibleUserLayers();
    }

}
