/*
 * Points a layer node at one configured thematic style by its id. apply finds the matching entry
 * in the node's ThematicStyleGroup and hands the entry's static mapping and dynamic layer
 * definition to the layer node. It logs a configuration warning when the node is not a layer node
 * or when no entry matches the id.
 */
package com.tormerel.functions.impl.thematic;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;

/**
 * Reference a dynamic thematic style of a visual template for a given layer.
 */
public class ReferencedThematicStyle implements ThematicStyle {

    private final String styleId;

    private ReferencedThematicStyle(final String styleId) {
        this.styleId = styleId;
    }

    public static ReferencedThematicStyle of(final String styleId) {
        return new ReferencedThematicStyle(styleId);
    }

    @Override
    public void apply(final UserTocNode<?> node) {
        if (node instanceof UserTocLayerNode) {
            applyStyle(node);
        } else {
            ThrowableUtil.logWarn(Logs.CONFIG,
                    "failed to reset thematic style due to invalid toc node type (expected: " + UserTocLayerNode.class.getSimpleName()
                            + ", invalid: " + node.getClass().getSimpleName() + ")",
                    null);
        }
    }

    private void applyStyle(final UserTocNode<?> node) {
        // Matches against ThematicStyleEntry identifiers, which are String.valueOf of the analysis
        // style id, so styleId must be built the same way, as forConfig does.
        final ThematicStyleEntry<?> mapping = findStyle(node, this.styleId);
        if (mapping != null) {
            final UserTocLayerNode layerNode = (UserTocLayerNode) node;
            layerNode.applyStaticThematicMapping(mapping);
            // The entry's dynamic layer definition replaces whatever definition the node carried
            // before.
            layerNode.setDynamicLayer(mapping.getDynamicLayerSyn());
        } else {
            ThrowableUtil.logWarn(Logs.CONFIG,
                    "FAILED :: style with styleID (" + this.styleId
                            + ") not found. please check the log file for earlier warnings indicating that this style could not initialized.",
                    null);
        }
    }

    private static ThematicStyleEntry<?> findStyle(final UserTocNode<?> node, final String styleId) {
        // A node without a group and a group without the id both yield null.
        final ThematicStyleGroup<?> coll = node.getThematicStyleGroup();
        if (coll != null) {
            final ThematicStyleEntry<?> style = coll.findStyle(styleId);
            if (style != null) {
                return style;
            }
        }
        return null;
    }

    public String getStyleId() {
        return this.styleId;
    }

    @Override
    public boolean isSameType(final Object o) {
        // Narrows the default class comparison: two references count as the same type only when
        // both are ReferencedThematicStyle objects with equal style ids.
        if (!(o instanceof ReferencedThematicStyle) || !getStyleId().equals(((ReferencedThematicStyle) o).getStyleId())) {
            return false;
        }
        return true;
    }

}
