/*
 * Builds one create-features subrequest for the first edit batch, using
 * ApplyEditsRequest.buildFeatures to turn its edits into features, and stores the add results of
 * the checked reply as this operation's results.
 */
package com.tormerel.functions.geoserver.agsrest.map.edit;

import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Edit_Create_Features;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Edit_Create_Features;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CreateFeaturesOperation extends LayerEditRequest {

    @Deprecated
    public CreateFeaturesOperation(final PingableRestService gs, List<BaseEditBatch<AbstractEditingQuery>> ns) {
        super(gs, ns);
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        // CollectionUtils.isEmpty is true for both null and empty lists, so either case fails here
        // with an IllegalArgumentException instead of failing later on get(0).
        if (CollectionUtils.isEmpty(getNamespace()))
            throw new IllegalArgumentException("There are no edit descriptions set, for the create feature operation!");
        // Only the first batch is sent; any further batches in the namespace are not part of this
        // request.
        final BaseEditBatch<AbstractEditingQuery> desc = getNamespace().get(0);
        Type_Subrequest_Edit_Create_Features b = new Type_Subrequest_Edit_Create_Features();
        b.setLayer_Info_Remote(buildLayerInfo(desc.getUserLayer()));
        Array_Of_Feature features = new Array_Of_Feature();
        features.getFeatures().addAll(ApplyEditsRequest.buildFeatures(desc));
        b.setFeatures(features);
        return new Type_Subrequest_Ssc[] { b };
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> response) {
        final Type_Subresponse_Edit_Create_Features r = findResponse(Type_Subresponse_Edit_Create_Features.class, response);
        checkEditResponse(r);
        // Created features report in the add-results section, read only after checkEditResponse
        // has been given the reply.
        setResults(r.getAddResults().getEdit_Results());
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.CreateFeatures;
    }
}
