/*
 * Row iterator over one feature of a template layer, loaded when it is constructed. It runs a
 * layer query for that feature through the template layer's resource executor, chosen for a
 * document query. Each cursor method forwards to that result. If the load throws
 * UncheckedException, the error is logged, the delegate stays null and calls go to
 * DataSets.empty(); other exceptions propagate out of the constructor.
 */
package com.tormerel.functions.impl.editing.templates;

import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.DataSets;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.impl.editing.form.query.LayerQuery;
import com.tormerel.functions.impl.querying.spatial.DocumentQuery;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SingleTemplateIterator implements RowIterator {

    /**
     * Set once by initialize and null only after a failed load.
     */
    private RowIterator delegate;

    SingleTemplateIterator(TemplateLayer templateLayer, FeatureIdentifier featureIdentifier) {
        initialize(templateLayer, featureIdentifier);
    }

    private void initialize(TemplateLayer templateLayer, FeatureIdentifier featureIdentifier) {
        try {
            final LayerQuery layerQuery = new LayerQuery(templateLayer, featureIdentifier);
            // The executor is selected for the document query wrapping the layer query, and the
            // same layer query is then run by get.
            this.delegate = LayerResources.forLayer(templateLayer.getUserLayer()).getExecutor(DocumentQuery.of(layerQuery)).get(layerQuery);
        } catch (UncheckedException e) {
            // The exception is logged and not rethrown, so construction still completes and every
            // later call falls back to the empty iterator.
            Logs.FUNCTIONS_EDITING.error(e);
        }
    }

    @Override
    public DisplayableColumnSet getDataSet() {
        return getDelegate().getDataSet();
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

    // an empty iterator stands in if the template could not be loaded
    private RowIterator getDelegate() {
        return delegate == null ? DataSets.empty() : delegate;
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBldr = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Reports the delegate in use, which is the empty one after a failed load.
        toStringBldr.append("templateIterator", getDelegate());
        return toStringBldr.toString();
    }
}
