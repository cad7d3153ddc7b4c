/*
 * Builds one update-features subrequest from the first edit batch, which must hold exactly one
 * edit session. That session's attributes, and its geometry if it has one, are applied to every
 * source feature id, so each feature sent carries its own key followed by the same shared values.
 * The update results of the checked reply become this operation's results.
 */
package com.tormerel.functions.geoserver.agsrest.map.edit;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Edit_Update_Features;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Edit_Update_Features;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.KvBuilder;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class UpdateFeaturesOperation extends LayerEditRequest {

    @Deprecated
    public UpdateFeaturesOperation(final PingableRestService gs, List<BaseEditBatch<AbstractEditingQuery>> ns) {
        super(gs, ns);
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        // A null or empty namespace is rejected before get(0) is reached.
        if (CollectionUtils.isEmpty(getNamespace()))
            throw new IllegalArgumentException("There are no edit descriptions set, for the update feature operation!");
        final BaseEditBatch<AbstractEditingQuery> desc = getNamespace().get(0);
        // support for edit modification on single feature at time
        if (Objects.isVoid(desc.getEditValues()) || desc.getEditValues().size() != 1)
            throw ThrowableUtil.wrap("invalid number of edit values (" + desc.getEditValues().size() + ")", (Throwable) null);
        // Validation happens here; the static builders below assume a batch holding at least one
        // session and read only its first.
        return new Type_Subrequest_Ssc[] { buildUpdateRequest(desc) };
    }

    private static Type_Subrequest_Edit_Update_Features buildUpdateRequest(BaseEditBatch<AbstractEditingQuery> btch) {
        Type_Subrequest_Edit_Update_Features b = new Type_Subrequest_Edit_Update_Features();
        setLayerInfo(btch, b);
        populateFeatures(btch, b);
        return b;
    }

    private static void setLayerInfo(BaseEditBatch<AbstractEditingQuery> btch, Type_Subrequest_Edit_Update_Features b) {
        b.setLayer_Info_Remote(buildLayerInfo(btch.getUserLayer()));
    }

    /**
     * For source ids ["3","5"] and a session that sets NAME, two features are built: {key 3, NAME}
     * and {key 5, NAME}, both carrying the session geometry when there is one.
     */
    private static void populateFeatures(BaseEditBatch<AbstractEditingQuery> btch, Type_Subrequest_Edit_Update_Features b) {
        Array_Of_Feature fts = new Array_Of_Feature();
        EditSession es = firstEdit(btch);
        // edited attributes are same for all edited features
        List<Type_Kv> atts = KvBuilder.toKvList(es);
        for (String kv : btch.getSource().getFeatureIds()) {
            Feature f = new Feature();
            // The geometry is converted again for each feature, from the same session.
            setGeometry(es, f);
            fillAttributes(btch, atts, kv, f);
            fts.getFeatures().add(f);
        }
        b.setFeatures(fts);
    }

    private static EditSession firstEdit(BaseEditBatch<AbstractEditingQuery> btch) {
        return btch.getEditValues().get(0);
    }

    private static void fillAttributes(BaseEditBatch<AbstractEditingQuery> btch, List<Type_Kv> atts, String kv, Feature f) {
        final Type_Kvs attribs = new Type_Kvs();
        // The key attribute goes first, ahead of the edited attributes.
        attribs.getKvs().add(createKeyValue(btch, kv));
        attribs.getKvs().addAll(atts);
        f.setAttributes(attribs);
    }

    private static void setGeometry(EditSession es, Feature f) {
        // Without a session geometry the feature is sent with no geometry set, so only its
        // attributes are part of the update.
        if (null == es.getGeometry())
            return;
        f.setGeometry(GeometryRestUtil.toGeometry(MapServiceGroup.fromCurrentSession().getSpatialReference(), es.getGeometry()));
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> response) {
        Type_Subresponse_Edit_Update_Features r = findResponse(Type_Subresponse_Edit_Update_Features.class, response);
        checkEditResponse(r);
        // Updates report in the update-results section of the reply.
        setResults(r.getUpdateResults().getEdit_Results());
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.UpdateFeatures;
    }
}
