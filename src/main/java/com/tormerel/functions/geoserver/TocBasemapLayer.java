/*
 * Supplies the basemap layers renderable at a given scale, with display-list behavior taken from
 * MapDisplayList. At construction it also builds a separate basemap content node from the same
 * options, table of contents and frame. Its three flag methods answer from that node alone.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.a.options.MapFrame;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * display list of the basemap layers at a given scale
 */
class TocBasemapLayer extends MapDisplayList implements TocNodeFactory, ExtendedServiceLayerList {

    /**
     * basemap content, may be null
     */
    private final ServiceLayerSet basemapContent;

    /**
     * The superclass is set up first, and then the basemap content is created from the same three
     * arguments.
     */
    TocBasemapLayer(final DisplayOptions displayOptions, final UserToc2 tocSource, final MapFrame renderContext) {
        super(displayOptions, tocSource, renderContext);

        this.basemapContent = createLayerNode(displayOptions, tocSource, renderContext);
    }

    @Override
    List<MapDocument<?>> buildLayerList(final UserToc2 tocSource, final double currentScale) {
        // The table of contents selects basemap layers for the scale, and the inherited
        // filterRenderable then drops those that fail their renderability check.
        return filterRenderable(tocSource.getBasemapLayers(currentScale));
    }

    @Override
    public boolean isAnimated() {
        // True only when content exists and is not empty, so a null node gives false.
        return this.basemapContent != null && !this.basemapContent.isEmpty();
    }

    @Override
    public boolean isRotatable() {
        // True only when content exists and reports itself dynamic.
        return this.basemapContent != null && this.basemapContent.isDynamic();
    }

    @Override
    public boolean isIdentifiable() {
        // True only when content exists and reports itself cached.
        return this.basemapContent != null && this.basemapContent.isCached();
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        toStringBuilder.appendSuper(super.toString());
        // The labels describe basemap content, while the values come from the three flag methods
        // above.
        toStringBuilder.append("containsBasemapContent", isAnimated());
        toStringBuilder.append("containsBasemapContentDynamic", isRotatable());
        toStringBuilder.append("containsBasemapContentCached", isIdentifiable());

        return toStringBuilder.toString();
    }
}
