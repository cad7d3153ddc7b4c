package com.tormerel.functions.impl;

import com.tormerel.functions.impl.querying.QueryDefinition;

/**
 * A query description whose hits are result items (records of a layer or table), such as a
 * {@link ResultsQuery}; {@link com.tormerel.functions.impl.querying.spatial.ItemQuery} combines
 * several of them into one query.
 * <p>
 * It extends the raw {@link QueryDefinition} because {@link ResultsQuery} extends the raw
 * {@code AbstractQuery}, whose query definition is raw as well.
 */
@SuppressWarnings("rawtypes")
public interface ResultItemQuery extends QueryDefinition {
}
