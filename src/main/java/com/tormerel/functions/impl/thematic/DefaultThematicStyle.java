/*
 * Supplies one shared style that restores a layer's own settings: apply asks a layer node to
 * resolve its layer type again, and any other kind of node only produces a configuration warning.
 */
package com.tormerel.functions.impl.thematic;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;

/**
 * Thematic style that represents the default settings of a layer.
 */
public class DefaultThematicStyle implements ThematicStyle {

    private static DefaultThematicStyle instance;

    /**
     * Lazily creates the single instance; because the static method is synchronized, concurrent
     * first calls cannot build two instances.
     */
    public synchronized static DefaultThematicStyle getInstance() {
        if (DefaultThematicStyle.instance == null) {
            DefaultThematicStyle.instance = new DefaultThematicStyle();
        }
        return DefaultThematicStyle.instance;
    }

    @Override
    public void apply(final UserTocNode<?> node) {
        if (node instanceof UserTocLayerNode) {
            ((UserTocLayerNode<?>) node).resolveLayerType();
        } else {
            // A non-layer node is left unchanged; the warning names the expected and the actual
            // node class and passes no throwable.
            ThrowableUtil.logWarn(Logs.CONFIG,
                    "failed to reset thematic style due to invalid toc node type (expected: " + UserTocLayerNode.class.getSimpleName()
                            + ", invalid: " + node.getClass().getSimpleName() + ")",
                    null);
        }
    }

    /**
     * Same as {@link #getInstance()}.
     */
    public static DefaultThematicStyle create() {
        return getInstance();
    }
}
