package com.tormerel.core.thread;

/**
 * Marker interface.
 *
 */
public interface TaskMarker {
}
