/*
 * Turns start and barrier features into one marker list for drawing. Each setter replaces its list
 * through ListCopier.copy. build walks starts first, then barriers. For each feature it adds the
 * geometry graphic, unless graphics are skipped, and then the style marker, skipping nulls.
 */
package com.tormerel.functions.impl.nettrace.trace;

import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.impl.marker.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetTraceGraphicsBuilder {
    private List<StyledFeature> starts = new ArrayList<>();
    private List<StyledFeature> barriers = new ArrayList<>();
    private boolean skipGraphics;

    public NetTraceGraphicsBuilder setStarts(List<StyledFeature> starts) {
        this.starts = ListCopier.copy(starts);
        return this;
    }

    public NetTraceGraphicsBuilder setBarriers(List<StyledFeature> barriers) {
        this.barriers = ListCopier.copy(barriers);
        return this;
    }

    public NetTraceGraphicsBuilder setSkipGraphics(boolean skipGraphics) {
        this.skipGraphics = skipGraphics;
        return this;
    }

    public List<Marker<?>> build() {
        // With no starts and no barriers, this returns the immutable Collections.emptyList
        // whatever skipGraphics is set to. Otherwise the result is a fresh ArrayList.
        if (isEmpty()) {
            return Collections.emptyList();
        }
        // Example: one start and one barrier, both with a style and skipGraphics false, give four
        // markers in this order: start graphic, start style, barrier graphic, barrier style.
        List<Marker<?>> markers = new ArrayList<>();
        addStarts(markers);
        addBarriers(markers);
        return markers;
    }

    private boolean isEmpty() {
        return starts.isEmpty() && barriers.isEmpty();
    }

    private void addStarts(List<Marker<?>> markers) {
        addAll(starts, markers);
    }

    private void addBarriers(List<Marker<?>> markers) {
        addAll(barriers, markers);
    }

    private void addAll(List<StyledFeature> features, List<Marker<?>> markers) {
        for (StyledFeature feature : features) {
            addGraphic(feature, markers);
            addFeatureGraphic(feature, markers);
        }
    }

    private void addGraphic(StyledFeature feature, List<Marker<?>> markers) {
        // Only geometry graphics are dropped; addFeatureGraphic still adds the style markers.
        if (skipGraphics) {
            return;
        }
        FeatureGraphic graphic = feature.getGraphic();
        if (null == graphic) {
            return;
        }
        markers.add(graphic);
    }

    private static void addFeatureGraphic(StyledFeature feature, List<Marker<?>> markers) {
        Marker<?> marker = feature.getStyle();
        if (null == marker) {
            return;
        }
        markers.add(marker);
    }
}
