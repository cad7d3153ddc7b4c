package com.tormerel.functions.impl.toc.user.scope;

/**
 *
 * Enum listing different ways to expand nodes
 */
public enum ExpansionMode {
    /**
     * Each constant carries two flags: the first says the expansion is flat, the second that it is
     * a tree. PARTIAL_TREE sets both flags and NONE sets neither.
     */
    NONE(false,false),
    PARTIAL_FLAT(true, false),
    PARTIAL_TREE(true, true),
    FULL_TREE(false, true);

    private final boolean flat;
    private final boolean tree;

    ExpansionMode(boolean flat, boolean tree) {
        this.flat = flat;
        this.tree = tree;
    }

    public boolean getFlat() {
        return this.flat;
    }
    public boolean getTree() {
        return this.tree;
    }

    /**
     * Whether the client must be sent an update.
     */
    public boolean isUpdateRequired() {
        return this != NONE;
    }

    /**
     * Whether the update sends the tree below the node; same as {@link #getTree()}.
     */
    public boolean getUpdateFlag() {
        return getTree();
    }
}
