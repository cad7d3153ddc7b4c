/*
 * Represents one legend entry as a leaf node of the table of contents, backed by a LegendClass
 * that supplies its label and image. The label becomes the display name and is appended to the
 * parent's path and key. The image is encoded as an image source, along with its display width and
 * height. Children, loading and forced visibility are ignored, so the node never expands. A
 * protected constructor leaves legendClass null for subclasses that override every method reading
 * it.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.image.ImageEncoder;
import com.tormerel.functions.geoserver.LegendClass;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Legend node for legend of a map service layer.
 */
public class LegendNode extends TocNode<TocNode<?>> {

    private static final long serialVersionUID = 2613262263404761607L;

    /**
     * Null only when built through the protected constructor; getDisplayName, getPath, getKey and
     * the image getters dereference it, so such subclasses must override them.
     */
    private final LegendClass legendClass;

    LegendNode(final LegendClass legendClass) {
        super(legendClass.getIdentifier());
        this.legendClass = legendClass;
    }

    /**
     * Legend node of a legend entry of a layer: its identifier, its layer name as label and its
     * image.
     */
    LegendNode(final com.tormerel.functions.geoserver.LayerInfo layerInfo) {
        // Adapts the layer info into a LegendClass whose getters read layerInfo on every call, so
        // the values are not fixed at construction.
        this(new LegendClass() {
            @Override
            public String getIdentifier() {
                return layerInfo.getIdentifier();
            }

            @Override
            public String getLabel() {
                return layerInfo.getLayerName();
            }

            @Override
            public com.tormerel.functions.image.RasterImage getImage() {
                return layerInfo.getGeometryInfo();
            }
        });
    }

    protected LegendNode(final String resourceId) {
        super(resourceId);
        this.legendClass = null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLegendAllowed() {
        return false;
    }

    public RESOURCE_BUNDLE getBaseUrl() {
        return null;
    }

    @Override
    void addChild(final TocNode<?> childNode) {
        // no children possible
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSelectable() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public String getDisplayName() {
        return legendClass.getLabel();
    }

    public RESOURCE_BUNDLE getShortInfo() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isExpandable() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isExpanded() {
        return false;
    }

    /**
     * A legend node has no loading state.
     */
    @Override
    void markLoaded() {
        // nothing to do
    }

    /** {@inheritDoc} */
    @Override
    void forceVisible() {
        // nothing to do
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTocVisible() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTocSwitchable() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLayerNode() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isMapVisible() {
        return false;
    }

    /**
     * Exposes the inherited path untouched for subclasses; calling this.getPath() would dispatch
     * to an override, which in TruncatedLegendNode calls this method again and recurses forever.
     */
    protected String getBasePath() {
        return super.getPath(); // do not use "this.getPath()"
    }

    protected String getBaseKey() {
        return super.getKey(); // do not use "this.getKey()"
    }

    public String getImageSource() {
        // Encodes the legend class's current image through ImageEncoder on each call, without
        // caching the result.
        return ImageEncoder.encode(legendClass.getImage());
    }

    public int getImageWidth() {
        return legendClass.getImage().getDisplayWidth();
    }

    public int getImageHeight() {
        return legendClass.getImage().getDisplayHeight();
    }

    /** {@inheritDoc} */
    @Override
    public String getPath() {
        // Appends the label to the inherited path: a parent path "X" and label "Rivers" give "XL
        // Rivers".
        return String.format("%sL %s", super.getPath(), legendClass.getLabel());
    }

    /** {@inheritDoc} */
    @Override
    public String getKey() {
        return String.format("%sL %s", super.getKey(), legendClass.getLabel());
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("legendClass", legendClass);
        return builder.toString();
    }

    /** {@inheritDoc} */
    @Override
    public Object getShortInfoValue() {
        return getShortInfo();
    }

    /** {@inheritDoc} */
    @Override
    public Object getBaseUrlValue() {
        return getBaseUrl();
    }

}
