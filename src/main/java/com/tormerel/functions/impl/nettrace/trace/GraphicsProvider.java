/*
 * Exposes a source of map markers that callers fetch as one list.
 */
package com.tormerel.functions.impl.nettrace.trace;

import com.tormerel.functions.impl.marker.Marker;

import java.util.List;

public interface GraphicsProvider {
    List<Marker<?>> getGraphics();
}
