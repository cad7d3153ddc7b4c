/*
 * Supplies the dynamic layers renderable at a given scale. It adds only the layer-source choice to
 * MapDisplayList, which does everything else.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.a.options.MapFrame;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * display list of the dynamic layers at a given scale
 */
class TocDynamicLayer extends MapDisplayList {

    TocDynamicLayer(final DisplayOptions displayOptions, final UserToc2 tocSource, final MapFrame renderContext) {
        super(displayOptions, tocSource, renderContext);
    }

    @Override
    List<MapDocument<?>> buildLayerList(final UserToc2 tocSource, final double currentScale) {
        // The table of contents picks the dynamic layers for the scale, and the inherited
        // filterRenderable drops those that fail their check.
        return filterRenderable(tocSource.getDynamicLayers(currentScale));
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        toStringBuilder.appendSuper(super.toString());

        return toStringBuilder.toString();
    }
}
