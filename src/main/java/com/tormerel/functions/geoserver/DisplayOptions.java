/*
 * Holds immutable display settings: whether images are merged, whether a scale match is required,
 * a map margin, and the set of layer kinds to stack, with a shared DEFAULT instance built once in
 * the static initializer.
 */
package com.tormerel.functions.geoserver;

import java.util.EnumSet;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DisplayOptions {

    public static final DisplayOptions DEFAULT;

    static {
        // The default stack holds five kinds: dynamic map, tiles, selection, markup and assets.
        final Set<LayerKind> defaultStackContents = EnumSet.of(LayerKind.MAP_DYNAMIC,
                LayerKind.MAP_TILES,
                LayerKind.MAP_SELECTION,
                LayerKind.MARKUP,
                LayerKind.ASSETS);

        // DEFAULT turns image merging off, requires a scale match and uses a map margin of -1.
        DEFAULT = new DisplayOptions(false, true, -1, defaultStackContents);
    }

    private final boolean imageMerge;

    private final boolean requireScaleMatch;

    private final int mapMargin;

    /**
     * The set is kept exactly as the caller passed it, so changes the caller makes to that set
     * later show through containsStackContent.
     */
    private final Set<LayerKind> stackContents;

    public DisplayOptions(final boolean imageMerge, final boolean requireScaleMatch, final int mapMargin, final Set<LayerKind> stackContents) {
        this.imageMerge = imageMerge;
        this.requireScaleMatch = requireScaleMatch;
        this.mapMargin = mapMargin;
        this.stackContents = stackContents;
    }

    /**
     * Answers by plain membership in the stored set; for DEFAULT, MAP_TILES gives true and any
     * kind outside the five listed gives false.
     */
    public boolean containsStackContent(final LayerKind layerKind) {
        return this.stackContents.contains(layerKind);
    }

    public boolean isImageMerge() {
        return this.imageMerge;
    }

    public boolean isRequireScaleMatch() {
        return this.requireScaleMatch;
    }

    public int getMapMargin() {
        return this.mapMargin;
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        toStringBuilder.append("stackContents", stackContents);
        toStringBuilder.append("imageMerge", imageMerge);
        toStringBuilder.append("requireScaleMatch", requireScaleMatch);
        toStringBuilder.append("mapMargin", mapMargin);

        return toStringBuilder.toString();
    }
}
