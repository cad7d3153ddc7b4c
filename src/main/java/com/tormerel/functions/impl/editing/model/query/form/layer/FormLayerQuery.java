package com.tormerel.functions.impl.editing.model.query.form.layer;

import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * The query of the layer of an edit form (its template features), see {@link Query2}. The
 * form layer query ({@link com.tormerel.functions.impl.editing.form.query.LayerQuery}) is one.
 */
public interface FormLayerQuery extends Query2<AbstractQueryResult> {
}
