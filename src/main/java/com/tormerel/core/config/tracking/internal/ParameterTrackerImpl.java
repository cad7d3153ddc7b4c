/*
 * Keeps, for each key, a set of parent-chain descriptions of tracked parameters; report joins a
 * key's set into a bracketed listing with one entry per line, or returns NA for a key never
 * tracked.
 */
package com.tormerel.core.config.tracking.internal;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.tracking.ParameterTracker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

class ParameterTrackerImpl implements ParameterTracker {

    private final String name;
    private final int maxDepth;
    /**
     * The HashSet drops repeated descriptions and keeps no order, so report lists entries in
     * arbitrary order.
     */
    private final Map<String, Set<String>> paths;

    protected final static String ENTRY_SEPARATOR = String.format(",%n  ");
    protected final static String OPEN = String.format("%n[%n  ");
    protected final static String CLOSE = String.format("%n]");

    ParameterTrackerImpl(String name, int depth) {
        this.name = name;
        this.maxDepth = depth;
        this.paths = new HashMap<>();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String report(String key) {

        if (paths.containsKey(key)) {
            // For entries a and b the result is newline, [, newline, two spaces, a, comma,
            // newline, two spaces, b, newline, ].
            StringJoiner joiner = new StringJoiner(ENTRY_SEPARATOR, OPEN, CLOSE);
            this.paths.get(key).forEach(joiner::add);
            return joiner.toString();
        }
        return "NA";
    }

    @Override
    public void track(String key, ConfigParameter param) {

        if (!paths.containsKey(key)) {
            paths.put(key, new HashSet<String>());
        }
        this.paths.get(key).add(describe(param));
    }

    protected String describe(ConfigParameter param2) {
        StringBuilder sb = new StringBuilder();
        ConfigParameter param = param2;

        int depth = 0;
        // The post-increment compares before counting, so at most maxDepth links are written, e.g.
        // with 3: "p <-- parent <-- grandparent".
        while (!Objects.isVoid(param) && depth++ < this.maxDepth) {
            if (sb.length() > 0) {
                sb.append(" <-- ");
            }
            sb.append(param);
            param = param.getParent();
        }
        return sb.toString();
    }
}
