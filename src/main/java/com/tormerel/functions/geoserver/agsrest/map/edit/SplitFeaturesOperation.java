/*
 * Performs a split as a single apply-edits subrequest: the first batch's source features are
 * deleted, and copies built by CopyFeaturesEdit.buildCopies from the supplied features and id
 * field are created in the same request. Create results become the operation's results, and delete
 * results are kept separately in editResults, which callers read through getEditResults after the
 * reply has been processed.
 */
package com.tormerel.functions.geoserver.agsrest.map.edit;

import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Apply_Edits;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Apply_Edits;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.applyedits.CopyFeaturesEdit;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.ArrayList;
import java.util.List;

public class SplitFeaturesOperation extends LayerEditRequest {

    /**
     * Delete results from the last processed reply; null until processSubresponses or
     * setEditResults sets it.
     */
    private List<Type_Edit_Result> editResults;
    /**
     * Features passed to buildCopies as the pieces to create.
     */
    private List<Feature> features;
    /**
     * Field name passed to buildCopies together with the batch and features.
     */
    private String idField;

    @Deprecated
    public SplitFeaturesOperation(final PingableRestService call, List<BaseEditBatch<AbstractEditingQuery>> ns, final String idField, final List<Feature> features) {
        super(call, ns);
        this.features = features;
        this.idField = idField;
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        // As in the delete operation, an empty namespace makes get(0) throw
        // IndexOutOfBoundsException.
        final BaseEditBatch<AbstractEditingQuery> btch = getNamespace().get(0);
        Type_Subrequest_Apply_Edits bd = new Type_Subrequest_Apply_Edits();
        bd.setLayer_Info_Remote(buildLayerInfo(btch.getUserLayer()));
        // add features for remove
        for (String s : btch.getSource().getFeatureIds())
            bd.getDeletes().add(Integer.valueOf(s));
        // add features for creating
        Array_Of_Feature fts = CopyFeaturesEdit.buildCopies(null, btch, idField, features);
        // Deletes and creates go into one apply-edits request, so the removal of the originals and
        // the creation of the pieces are sent together.
        bd.getCreates().addAll(fts.getFeatures());
        return new Type_Subrequest_Ssc[] { bd };
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> response) {
        final Type_Subresponse_Apply_Edits r = findResponse(Type_Subresponse_Apply_Edits.class, response);
        checkEditResponse(r);
        // Create results fill the inherited results, while delete results go to editResults.
        setResults(r.getCreates());
        setEditResults(r.getDeletes());
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.SplitFeatures;
    }

    public List<Type_Edit_Result> getEditResults() {
        // Never returns null: before any reply it creates and stores an empty list, so later calls
        // return that same instance until setEditResults replaces it.
        if (null == editResults)
            editResults = new ArrayList<Type_Edit_Result>();
        return editResults;
    }

    protected void setEditResults(List<Type_Edit_Result> er) {
        this.editResults = er;
    }
}
