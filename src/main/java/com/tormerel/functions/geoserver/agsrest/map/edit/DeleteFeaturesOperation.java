/*
 * Builds a delete-features subrequest that lists every feature id of the first batch's source as
 * an integer object id, and stores the delete results of the checked reply as this operation's
 * results.
 */
package com.tormerel.functions.geoserver.agsrest.map.edit;

import com.tormerel.comm.beans.ssc.Type_Subrequest_Edit_Delete_Features;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Edit_Delete_Features;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.List;

public class DeleteFeaturesOperation extends LayerEditRequest {

    @Deprecated
    public DeleteFeaturesOperation(final PingableRestService call, List<BaseEditBatch<AbstractEditingQuery>> ns) {
        super(call, ns);
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        // The namespace must hold at least one batch; there is no emptiness check, so an empty
        // list throws IndexOutOfBoundsException.
        final BaseEditBatch<AbstractEditingQuery> btch = getNamespace().get(0);
        Type_Subrequest_Edit_Delete_Features b = new Type_Subrequest_Edit_Delete_Features();
        b.setLayer_Info_Remote(buildLayerInfo(btch.getUserLayer()));
        for (String eid : btch.getSource().getFeatureIds()) {
            // Ids are parsed with Integer.valueOf, so "42" becomes object id 42, while a
            // non-numeric id such as "A12" throws NumberFormatException and no request is
            // returned.
            b.getObjectIds().add(Integer.valueOf(eid));
        }
        return new Type_Subrequest_Ssc[] { b };
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> response) {
        final Type_Subresponse_Edit_Delete_Features r = findResponse(Type_Subresponse_Edit_Delete_Features.class, response);
        checkEditResponse(r);
        // Deletions report in the delete-results section, not in add results.
        setResults(r.getDeleteResults().getEdit_Results());
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.DeleteFeatures;
    }
}
