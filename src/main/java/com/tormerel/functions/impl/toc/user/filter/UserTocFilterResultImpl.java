/*
 * Holds the node list and duration of a filter run; the list is kept by reference, so later
 * changes by the caller show through the read-only view that getNodes returns.
 */
package com.tormerel.functions.impl.toc.user.filter;

import com.tormerel.functions.impl.toc.text.TocTextFormatter;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UserTocFilterResultImpl implements UserTocFilterResult {
    private final List<UserTocFilterableNode> nodes;
    private final long execTimeMs;

    public UserTocFilterResultImpl(List<UserTocFilterableNode> nodes, long execTimeMs) {
        // A null list fails here at construction instead of later in getNodes.
        Validate.notNull(nodes);
        this.nodes = nodes;
        this.execTimeMs = execTimeMs;
    }

    @Override
    public long getExecTimeMs() {
        return this.execTimeMs;
    }

    @Override
    public Collection<UserTocFilterableNode> getNodes() {
        return Collections.unmodifiableList(this.nodes);
    }

    @Override
    public String getLabel() {
        // The label is the same formatted text that describe() yields.
        return TocTextFormatter.buildFilterText(this);
    }

    @Override
    public String toString() {
        // Only the timing is printed; the nodes are left out.
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("execTimeMs", this.execTimeMs);
        return builder.toString();
    }
}
