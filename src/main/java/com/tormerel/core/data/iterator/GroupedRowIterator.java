/*
 * Typed row iterator that also returns a list of Feature2 column entries through getColumns.
 */
package com.tormerel.core.data.iterator;

import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.impl.markup.Feature2;

import java.util.List;

public interface GroupedRowIterator<R extends ValueSource> extends TypedRowIterator<R>
{
    List<Feature2> getColumns();
}
