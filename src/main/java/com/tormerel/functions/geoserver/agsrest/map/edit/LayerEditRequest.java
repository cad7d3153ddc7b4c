/*
 * Base for edit requests that act on layers. It optionally holds a list of edit batches and a
 * lazily created result list. It also builds the primary-key attribute that addresses the feature
 * to update.
 */
package com.tormerel.functions.geoserver.agsrest.map.edit;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.ArrayList;
import java.util.List;

public abstract class LayerEditRequest extends EditRequestBase {

    private List<Type_Edit_Result> results;
    private final List<BaseEditBatch<AbstractEditingQuery>> layers;

    /**
     * Leaves the batch list null, so getFirstLayer, getLayers and getNamespace are meant for the
     * constructor that takes a list.
     */
    public LayerEditRequest(PingableRestService service) {
        super(service);
        this.layers = null;
    }

    public LayerEditRequest(PingableRestService service, List<BaseEditBatch<AbstractEditingQuery>> layers) {
        super(service);
        this.layers = layers;
    }

    /**
     * Creates the list on the first call, so this method never returns null, even after
     * setResults(null).
     */
    public List<Type_Edit_Result> getResults() {
        if (null == results) {
            results = new ArrayList<>();
        }

        return results;
    }

    /**
     * The key is the user layer's primary column name, and the value is featureId parsed with
     * Integer.valueOf, so "42" becomes 42. A null batch or a missing user layer throws, and an ID
     * that is not a number throws NumberFormatException.
     */
    static Type_Kv createKeyValue(final BaseEditBatch<AbstractEditingQuery> layer, final String featureId) {
        if (layer == null) {
            throw ThrowableUtil.create("Argument layer cannot be null!");
        }


        if (layer.getUserLayer() == null) {
            throw ThrowableUtil.create("Layer " + layer.toString() + " does not contain any usable user layer!");

        }

        return CommBeansUtil.createTypeKv(layer.getUserLayer().getPrimaryColumn().getColumnName(),
                Integer.valueOf(featureId));
    }

    /**
     * Requires a non-empty batch list.
     */
    public BaseEditBatch<AbstractEditingQuery> getFirstLayer() {
        return layers.get(0);
    }

    protected List<BaseEditBatch<AbstractEditingQuery>> getLayers() {
        return layers;
    }

    /**
     * The edit batches of the request, one per layer, as {@link #getLayers()}.
     */
    protected List<BaseEditBatch<AbstractEditingQuery>> getNamespace() {
        return getLayers();
    }

    protected void setResults(List<Type_Edit_Result> result) {
        this.results = result;
    }

    /**
     * The results, as {@link #getResults()}.
     */
    public List<Type_Edit_Result> getResult() {
        return getResults();
    }
}
