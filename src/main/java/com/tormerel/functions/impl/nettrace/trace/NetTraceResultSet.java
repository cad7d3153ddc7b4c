/*
 * Holds the start and barrier features of a net trace, each paired with a marker style, together
 * with the analysis they belong to. Callers fill the two lists through addStart and addBarrier.
 * The list getters hand out copies made by ListCopier, while the graphics builder and the
 * membership checks read the internal lists directly. Membership checks compare whole features
 * with equals, except containsStartDescription, which compares only description text. Clearing
 * empties both lists but keeps the source.
 */
package com.tormerel.functions.impl.nettrace.trace;

import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;

import java.util.ArrayList;
import java.util.List;

public class NetTraceResultSet implements GraphicsProvider {
    private NettraceAnalysis<? extends ServiceMarker> source;
    private final List<StyledFeature> startFeatures;
    private final List<StyledFeature> barrierFeatures;

    /**
     * Both lists start empty, so a new set reports isEmpty until a start or barrier is added.
     */
    protected NetTraceResultSet(NettraceAnalysis<? extends ServiceMarker> source) {
        this.source = source;
        startFeatures = new ArrayList<>();
        barrierFeatures = new ArrayList<>();
    }

    public NettraceAnalysis<? extends ServiceMarker> getSource() {
        return source;
    }

    public List<StyledFeature> getStarts() {
        return ListCopier.copy(startFeatures);
    }

    public List<StyledFeature> getBarriers() {
        return ListCopier.copy(barrierFeatures);
    }

    public boolean containsFeature(FeatureDescription foundFeature) {
        return matchesAny(foundFeature, startFeatures);
    }

    public boolean containsBarrier(FeatureDescription foundFeature) {
        return matchesAny(foundFeature, barrierFeatures);
    }

    /**
     * Scans in insertion order and stops at the first feature equal to foundFeature; an empty list
     * yields false.
     */
    private static boolean matchesAny(FeatureDescription foundFeature, List<StyledFeature> staredFeatures) {
        for (StyledFeature styledFeature : staredFeatures) {
            if (styledFeature.getFeature().equals(foundFeature)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<Marker<?>> getGraphics() {
        // The internal lists themselves are passed, so starts and barriers appear in the order
        // they were added.
        return new NetTraceGraphicsBuilder().setStarts(startFeatures).setBarriers(barrierFeatures)
                .build();
    }

    public void addStart(FeatureDescription startFeature, Marker<?> graphicStyle) {
        // Duplicates are not rejected; adding the same feature twice stores two entries.
        startFeatures.add(new StyledFeature(startFeature, graphicStyle));
    }

    public void addBarrier(FeatureDescription barrier, Marker<?> graphicStyle) {
        barrierFeatures.add(new StyledFeature(barrier, graphicStyle));
    }

    /**
     * Matches by description text instead of full feature equality. feature must not be null, and the
     * stored descriptions must not be null either.
     */
    public boolean containsStartDescription(FeatureDescription feature) {
        for (StyledFeature styledFeature : startFeatures) {
            if(feature.getDescription().equals(styledFeature.getFeature().getDescription())) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        // True only when both the start list and the barrier list are empty.
        return getStarts().isEmpty() && getBarriers().isEmpty();
    }

    public void clear() {
        // The source analysis is kept, so the set can be refilled for the same analysis.
        startFeatures.clear();
        barrierFeatures.clear();
    }

    /**
     * Removes all start and barrier features; same as {@link #clear()}.
     */
    public void clearFlagsAndBarriers() {
        clear();
    }

    /**
     * The net trace analysis the results belong to; same as {@link #getSource()}.
     */
    public NettraceAnalysis<? extends ServiceMarker> getAnalysis() {
        return getSource();
    }
}
