/*
 * Supplies the tile layers renderable at a given scale. All other display-list behavior comes from
 * MapDisplayList.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.a.options.MapFrame;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class TocTileLayer extends MapDisplayList implements ServiceLayerSet {

    TocTileLayer(final DisplayOptions displayOptions, final UserToc2 tocSource, final MapFrame renderContext) {
        super(displayOptions, tocSource, renderContext);
    }

    @Override
    List<MapDocument<?>> buildLayerList(final UserToc2 tocSource, final double currentScale) {
        // The table of contents picks the tile layers for the scale, and the inherited
        // filterRenderable keeps only those that pass their check.
        return filterRenderable(tocSource.getTileLayers(currentScale));
    }


    @Override
    public String toString() {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        toStringBuilder.appendSuper(super.toString());

        return toStringBuilder.toString();
    }
}
