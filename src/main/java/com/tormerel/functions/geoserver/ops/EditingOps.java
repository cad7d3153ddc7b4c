package com.tormerel.functions.geoserver.ops;

import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import java.util.List;

/**
 * EditingOps.
 */
public interface EditingOps<T> {

    Object applyEdits(List<AbstractEditingQuery> list);
}
