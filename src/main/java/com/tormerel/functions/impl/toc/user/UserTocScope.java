package com.tormerel.functions.impl.toc.user;

import com.tormerel.functions.impl.toc.user.scope.NodeScope;

/**
 * The scopes of a node state query under the name some callers use; each stands for the
 * {@link NodeScope} of the same name.
 */
public enum UserTocScope {
    /** Use only the state of this TOC node */
    THIS_NODE_ONLY(NodeScope.THIS_NODE_ONLY),
    /** Use the state of this TOC node and of its ancestors */
    THIS_NODE_AND_PARENT_NODES(NodeScope.THIS_NODE_AND_PARENT_NODES);

    private final NodeScope nodeScope;

    UserTocScope(final NodeScope nodeScope) {
        this.nodeScope = nodeScope;
    }

    public NodeScope getNodeScope() {
        return nodeScope;
    }
}
