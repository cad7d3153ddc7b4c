package com.tormerel.functions.impl.nettrace.trace;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Session-held store of result sets, one per analysis source, that also tracks which source is
 * current.
 */
public class NetTraceSession implements AttributeValue {
    private Map<NettraceAnalysis<? extends ServiceMarker>, NetTraceResultSet> resultsBySource = new HashMap<>();
    private NettraceAnalysis<? extends ServiceMarker> currentSource;

    NetTraceSession() {
        // package accessible constructor
    }

    /**
     * Creates the result set on first use and makes this source the current one. Later calls with
     * an equal source return the same instance.
     */
    public synchronized NetTraceResultSet forSource(NettraceAnalysis<? extends ServiceMarker> source) {
        if (!resultsBySource.containsKey(source)) {
            resultsBySource.put(source, new NetTraceResultSet(source));
        }
        currentSource = source;
        return resultsBySource.get(source);
    }

    private boolean hasCurrentSource() {
        return null != currentSource;
    }

    private NetTraceResultSet currentResults() {
        return resultsBySource.get(currentSource);
    }

    /**
     * True only when no source has ever been registered since the last reset. Sources whose result
     * sets are empty still count as present.
     */
    public boolean isEmpty() {
        return resultsBySource.isEmpty();
    }

    /**
     * Clears each result set before dropping them, so any references still held elsewhere are
     * emptied too.
     */
    public synchronized void reset() {
        for (NetTraceResultSet entry : resultsBySource.values()) {
            entry.clear();
        }
        resultsBySource.clear();
        currentSource = null;
    }

    /**
     * Returns a fresh, mutable empty list when no source has been selected.
     */
    public List<Marker<?>> getGraphics() {
        if (!hasCurrentSource()) {
            return new ArrayList<>();
        }
        return currentResults().getGraphics();
    }

    /**
     * Same as {@link #forSource(NettraceAnalysis)}.
     */
    public NetTraceResultSet getResultSet(NettraceAnalysis<? extends ServiceMarker> source) {
        return forSource(source);
    }

    /**
     * Same as {@link #reset()}.
     */
    public void clear() {
        reset();
    }

    /**
     * Whether a trace result is held, the opposite of {@link #isEmpty()}.
     */
    public boolean isActive() {
        return !isEmpty();
    }

    /**
     * The graphics of the current trace results; same as {@link #getGraphics()}.
     */
    public List<Marker<?>> getMarkers() {
        return getGraphics();
    }

    /**
     * The graphics of the current trace results; same as {@link #getGraphics()}.
     */
    public List<Marker<?>> getMarkupFeatures() {
        return getGraphics();
    }

    /**
     * Same as {@link #getGraphics()}.
     */
    public List<Marker<?>> getEntities() {
        return getGraphics();
    }

    /**
     * Same as {@link #getGraphics()}.
     */
    public List<Marker<?>> getSessions() {
        return getGraphics();
    }
}
