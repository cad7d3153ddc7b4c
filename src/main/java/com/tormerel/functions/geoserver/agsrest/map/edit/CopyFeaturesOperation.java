/*
 * Builds one copy-features subrequest from the first edit batch: a base feature that carries only
 * the key of the source's first feature id, followed by one feature per edit session with that
 * session's geometry converted to the current session's spatial reference and its attributes.
 * After the reply is checked, its add results are stored as this operation's results. getHigh
 * produces the request that processSubresponses later reads the matching reply for.
 */
package com.tormerel.functions.geoserver.agsrest.map.edit;

import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Edit_Copy_Features;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Edit_Copy_Features;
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

@Deprecated
public class CopyFeaturesOperation extends LayerEditRequest {

    public CopyFeaturesOperation(final PingableRestService client, List<BaseEditBatch<AbstractEditingQuery>> ns) {
        super(client, ns);
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        // Only the first batch in the namespace is used, and there is no emptiness check, so an
        // empty namespace makes get(0) throw IndexOutOfBoundsException before any validation runs.
        final BaseEditBatch<AbstractEditingQuery> btch = getNamespace().get(0);
        final Type_Subrequest_Edit_Copy_Features b = new Type_Subrequest_Edit_Copy_Features();
        // At least one edit session is required, since each session becomes one copied feature.
        if (Objects.isVoid(btch.getEditValues()))
            throw ThrowableUtil.wrap("invalid number of edit values (" + btch.getEditValues().size()
                    + "). Required 1 or more, when copying the features", (Throwable) null);
        b.setLayer_Info_Remote(buildLayerInfo(btch.getUserLayer()));

        final Array_Of_Feature features = new Array_Of_Feature();
        // add a base feature
        final Feature baseFeature = new Feature();
        // The base feature must reference a source feature; with ids ["7","9"] only "7" is sent
        // and "9" is ignored.
        if (Objects.isVoid(btch.getSource().getFeatureIds()))
            throw ThrowableUtil.wrap("missing feature identifier of a base feature. can not copy the features",
                    (Throwable) null);
        final Type_Kvs attribs1 = new Type_Kvs();
        attribs1.getKvs().add(createKeyValue(btch, btch.getSource().getFeatureIds().get(0)));
        baseFeature.setAttributes(attribs1);
        // The base feature is added before the loop, so it is always the first entry in the
        // feature array, ahead of every copy.
        features.getFeatures().add(baseFeature);
        // add client feature
        for (EditSession e : btch.getEditValues()) {
            final Feature f = new Feature();
            // A missing geometry on any session aborts the whole build before anything is sent, so
            // no partial copy request is produced.
            if (null == e.getGeometry())
                throw ThrowableUtil.wrap("feature which should be created as a copy (in '" + e.getIdentifier()
                        + "') has no geometry. aborting edit operation. no features will be copied", (Throwable) null);
            f.setGeometry(GeometryRestUtil.toGeometry(
                    MapServiceGroup.fromCurrentSession().getSpatialReference(), e.getGeometry()));
            final Type_Kvs attribs = new Type_Kvs();
            attribs.getKvs().addAll(KvBuilder.toKvList(e));
            f.setAttributes(attribs);
            features.getFeatures().add(f);
        }
        b.setFeatures(features);
        return new Type_Subrequest_Ssc[] { b };
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> response) {
        final Type_Subresponse_Edit_Copy_Features r = findResponse(Type_Subresponse_Edit_Copy_Features.class, response);
        checkEditResponse(r);
        // Copies are new features, so the results are read from the add-results section of the
        // reply.
        setResults(r.getAddResults().getEdit_Results());
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.CopyFeatures;
    }
}
