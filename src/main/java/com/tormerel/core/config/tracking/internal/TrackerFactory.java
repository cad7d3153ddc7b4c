/*
 * Static factory that gives each tracker a parent-chain depth limit of three; the private
 * constructor blocks instantiation.
 */
package com.tormerel.core.config.tracking.internal;

import com.tormerel.core.config.tracking.ParameterTracker;

public class TrackerFactory {

    protected final static int MAX_DEPTH = 3;

    private TrackerFactory() {
    }

    public static ParameterTracker create(String name) {

        return new ParameterTrackerImpl(name, MAX_DEPTH);
    }

}
