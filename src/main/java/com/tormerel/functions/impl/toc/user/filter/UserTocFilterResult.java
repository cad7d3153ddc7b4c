/*
 * Describes the outcome of a TOC filter run: the matching nodes and the time it took in
 * milliseconds, with describe rendering the whole result as text.
 */
package com.tormerel.functions.impl.toc.user.filter;

import com.tormerel.functions.impl.toc.Identified;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;

import java.util.Collection;

public interface UserTocFilterResult extends Identified {
    long getExecTimeMs();

    Collection<UserTocFilterableNode> getNodes();

    /**
     * The filtered tree as text, for logging.
     */
    default String describe() {
        return TocTextFormatter.buildFilterText(this);
    }
}
