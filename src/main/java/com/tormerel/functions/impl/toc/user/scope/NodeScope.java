package com.tormerel.functions.impl.toc.user.scope;

/**
 * Selects whether a state query looks only at this node or also takes its ancestors into account.
 */
public enum NodeScope {
    /** Use only the state of this TOC node */
    THIS_NODE_ONLY,
    THIS_NODE_AND_PARENT_NODES;
}
