/*
 * Snapshot of one UserTocNode taken for a filter result: the constructor copies the node's path,
 * label and flags once, and children are attached later through addChild, forming a tree that is
 * walked by iterating the node. Conversion to the client type goes through a shared
 * UserTocNodeSerializer fetched from the injector when the class loads, and the log name is built
 * by TocTextFormatter.
 */
package com.tormerel.functions.impl.toc.user.filter;

import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE_FILTERED;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocNodeSerializer;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UserTocFilteredNode implements UserTocFilterableNode {
    private final String identifier;
    private final String label;
    private final boolean visible;
    private final boolean expandable;
    private final boolean expanded;
    private final boolean inScale;
    private final boolean readOnly;
    private final TocNode.NodeType nodeType;
    private final List<UserTocFilterableNode> children;
    /**
     * Looked up once during class initialisation, so the injector must be set up before this class
     * is first used.
     */
    private static final UserTocNodeSerializer tocService = InjectorHolder.getInjector().getInstance(UserTocNodeSerializer.class);

    public UserTocFilteredNode(UserTocNode<?> node) {
        // The node's full path, not a plain id, serves as the identifier.
        this.identifier = node.getFullPath();
        this.label = node.getLabel2();
        // Visibility and scale use only this node's own state and ignore its parents.
        this.visible = node.isVisibleForScope(NodeScope.THIS_NODE_ONLY);
        this.inScale = node.isInScaleForScope(NodeScope.THIS_NODE_ONLY);
        // The source node's isVisible becomes the expandable flag and its isHidden becomes
        // readOnly; isVisible and isReadOnly below return these.
        this.expandable = node.isVisible();
        this.readOnly = node.isHidden();
        this.nodeType = node.getNodeType();
        // Every filtered node reports itself as expanded.
        this.expanded = true;
        this.children = new ArrayList<>();
    }
    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public TocNode.NodeType getNodeType() {
        return nodeType;
    }

    @Override
    public boolean isVisible4() {
        return this.visible;
    }

    @Override
    public boolean isVisible() {
        return this.expandable;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public boolean isInScale() {
        return this.inScale;
    }

    @Override
    public boolean isReadOnly() {
        return this.readOnly;
    }

    @Override
    public boolean hasChildren() {
        return !this.children.isEmpty();
    }

    @Override
    public final void addChild(UserTocFilterableNode child) {
        // Null children are dropped silently, and the same child can be added twice.
        CollectionUtils.addIgnoreNull(children, child);
    }

    @Override
    public Iterator<UserTocFilterableNode> iterator() {
        return this.children.iterator();
    }

    @Override
    public TOC_5_NODE_FILTERED toTocNode() {
        return tocService.toFilteredNode(this);
    }

    @Override
    public String getName2() {
        return TocTextFormatter.FilterFormatter.formatFilterNode(this);
    }

    @Override
    public String getTitle() {
        // The title is empty; the label and the log name carry the text instead.
        return "";
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("id", this.identifier);
        builder.append("label", this.label);
        builder.append("visible", this.visible);
        builder.append("expandable", this.expandable);
        builder.append("expanded", this.expanded);
        builder.append("inScale", this.inScale);
        builder.append("readOnly", this.readOnly);
        builder.append("nodeType", this.nodeType);
        return builder.toString();
    }
}
