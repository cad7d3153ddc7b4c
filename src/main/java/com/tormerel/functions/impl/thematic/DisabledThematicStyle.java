package com.tormerel.functions.impl.thematic;

import com.tormerel.functions.impl.toc.user.UserTocNode;

/**
 * The thematic style of a layer without a (valid) thematic mapping: applying it leaves the layer as it
 * is drawn by the service.
 */
public final class DisabledThematicStyle implements ThematicStyle {

    private static final DisabledThematicStyle INSTANCE = new DisabledThematicStyle();

    private DisabledThematicStyle() {
    }

    public static DisabledThematicStyle get() {
        return INSTANCE;
    }

    public static DisabledThematicStyle getInstance() {
        return INSTANCE;
    }

    /**
     * A disabled style changes nothing on the node.
     */
    @Override
    public void apply(final UserTocNode<?> node) {
        // nothing to apply: the layer keeps the symbology of its service
    }
}
