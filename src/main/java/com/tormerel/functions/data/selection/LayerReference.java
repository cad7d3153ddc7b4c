/*
 * Immutable holder for a layer's name, display label and the VisibilityMode it was taken from. The
 * values are stored exactly as passed, without checks, so any of them may be null.
 */
package com.tormerel.functions.data.selection;

import com.tormerel.functions.impl.visibility.VisibilityMode;

/**
 * Basic reference to a layer id
 */
public class LayerReference {
    private final String name;
    private final String label;
    private final VisibilityMode source;

    public LayerReference(String name, String label, VisibilityMode source) {
        super();
        this.name = name;
        this.label = label;
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public VisibilityMode getSource() {
        return source;
    }
}
