/*
 * Row iterator over all templates of one template layer, filled on demand. Every cursor call goes
 * to a delegate, which refresh replaces with the result of a form query run through the executor
 * of the template layer's resources. Until refresh has run, calls go to DataSets.empty().
 * createIterator gives a separate iterator for a single feature of the same template layer.
 */
package com.tormerel.functions.impl.editing.templates;

import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.DataSets;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.impl.editing.form.query.FormQuery;
import com.tormerel.functions.impl.querying.spatial.EditRecordQuery;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LazyTemplatesIterator implements RowIterator {

    private final TemplateLayer templateLayer;
    /**
     * Null until the first refresh, then replaced by each later refresh.
     */
    private RowIterator delegate;

    LazyTemplatesIterator(TemplateLayer templateLayer) {
        this.templateLayer = templateLayer;
    }

    /**
     * Each call runs a new form query and replaces the delegate; synchronized, so concurrent
     * refreshes run one at a time.
     */
    public synchronized void refresh() {
        final FormQuery query = new FormQuery(this.templateLayer);
        // The executor is chosen for the edit record query wrapping the form query, and the same
        // form query is then passed to get.
        this.delegate = LayerResources.forLayer(this.templateLayer.getUserLayer()).getExecutor(EditRecordQuery.of(query)).get(query);
    }

    @Override
    public DisplayableColumnSet getDataSet() {
        return getDelegate().getDataSet();
    }

    // an empty iterator stands in until the templates have been loaded
    private RowIterator getDelegate() {
        return delegate == null ? DataSets.empty() : delegate;
    }

    @Override
    public void reset() {
        getDelegate().reset();
    }

    @Override
    public boolean moveNext() {
        return getDelegate().moveNext();
    }

    @Override
    public ValueSource current() {
        return getDelegate().current();
    }

    @Override
    public int rowCount() {
        return getDelegate().rowCount();
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBldr = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        toStringBldr.append("templatesIterator", getDelegate());
        return toStringBldr.toString();
    }

    /**
     * Leaves this iterator's delegate untouched; the returned iterator runs its own query for the
     * one feature when it is created.
     */
    public RowIterator createIterator(FeatureIdentifier featureIdentifier) {
        return new SingleTemplateIterator(this.templateLayer, featureIdentifier);
    }
}
