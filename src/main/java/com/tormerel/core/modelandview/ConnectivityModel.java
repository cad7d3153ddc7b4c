package com.tormerel.core.modelandview;

import com.tormerel.core.connectivity.RenderedGui;

/**
 * Model which renders a {@link RenderedGui} to its xml string.
 */
public class ConnectivityModel extends ViewModel<RenderedGui> {

    public ConnectivityModel(RenderedGui obj) {
        super(obj);
    }

    @Override
    String toRenderString(RenderedGui object) {
        // Object must not be null; a null render string would leave XmlView writing nothing.
        return object.toXmlString();
    }
}
