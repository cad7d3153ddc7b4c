package com.tormerel.functions.impl.toc.user.filter;

import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE_FILTERED;
import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.impl.toc.LoggableTocEntry;
import com.tormerel.functions.impl.toc.TocItemState;
import com.tormerel.functions.impl.toc.project.TocNode;

/**
 * A node in a filtered tree; iterating over it yields its direct children.
 */
public interface UserTocFilterableNode extends Identifiable, TocItemState, LoggableTocEntry, Iterable<UserTocFilterableNode> {
    String getLabel();

    boolean isVisible4();

    boolean isInScale();

    boolean isReadOnly();

    TocNode.NodeType getNodeType();

    TOC_5_NODE_FILTERED toTocNode();

    boolean hasChildren();

    void addChild(UserTocFilterableNode node);

    /**
     * Whether the node is within the current scale; same as {@link #isInScale()}.
     */
    default boolean isInclusive() {
        return isInScale();
    }

    /**
     * Same as {@link #isReadOnly()}.
     */
    default boolean isReadonly() {
        return isReadOnly();
    }

    /**
     * The client node of this filtered node; same as {@link #toTocNode()}.
     */
    default TOC_5_NODE_FILTERED toFilteredNode() {
        return toTocNode();
    }

    /**
     * Whether the node is switched on; same as {@link #isVisible4()}.
     */
    default boolean isChecked() {
        return isVisible4();
    }

    /**
     * Whether the node can be expanded; same as {@link #isVisible()}.
     */
    default boolean isExpandable() {
        return isVisible();
    }
}
