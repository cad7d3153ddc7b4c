/*
 * Splits one selected multipart feature into its separate parts and stores them as a single edit
 * batch. execute resolves the layer and requires exactly one fid through getSingleFid. It then
 * loads that feature's geometry and rejects anything that is not an IPartCollMulti with a user
 * message and a failure response. Otherwise it explodes the geometry using the layer's configured
 * mode and builds one edit value per part. That batch is executed against the original fid, after
 * which the method answers with success, updates the full-text index and notifies edit listeners.
 */
package com.tormerel.functions.controller.edit.explodemultipart;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_EXPLODE_MP_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EXPLODE_MP_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.Explode_Multipart_Mode_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;
import com.tormerel.geom.pointcoll.IPartCollMulti;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExplodeMultipartFeatureController extends BaseEditController<EDIT_EXPLODE_MP_FEATURE_Client, EXPLODE_MP_FEATURE_Client> {

    /**
     * Export listener started on the response once the batch has run.
     */
    private ExportListener helper;

    @Inject
    public ExplodeMultipartFeatureController(EditorLookup editorLookup, ExportListener exportListener) {
        super(editorLookup);
        this.helper = exportListener;
    }

    @Override
    public void execute(EDIT_EXPLODE_MP_FEATURE_Client editRequest, RES_Client res) {
        try {
            EditableLayer layer = getEditData(editRequest);
            SpatialLayer ed = layer.getResource().getSpatialLayer();
            // Throws when the selection does not hold exactly one fid, and the outer catch wraps
            // that error again.
            String fid = getSingleFid(editRequest);
            IPointColl origGeometry = ed.getFeatureDescription(fid).getGeometry();
            if(!(origGeometry instanceof IPartCollMulti)) {
                // The message is stored in the session's status tracker, so the client learns why
                // it got a failure response.
                StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EDIT_OPERATION_MP_ONLY);
                ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "invalid input geometry (" + origGeometry + ")", null);
                res.setEXPLODE_MP_FEATURE(failureResponse());
                return;
            }
            else {
                try {
                    // The layer's edit configuration decides how the exploder splits the geometry.
                    Explode_Multipart_Mode_List mode = layer.getEditConfig().getExplode_Multipart_Mode();
                    List<IPointColl> value = MapServiceGroup.fromCurrentSession().getLayerQueries().getMultipartExploder()
                            .explode(origGeometry, mode).getParts();
                    // One value is built per exploded part: a geometry with 3 parts yields 3
                    // values, each carrying the same request attributes and the
                    // EXPLODE___MULTI_PART action.
                    List values = new ArrayList<>();
                    for(int i = 0; i < value.size(); i++) {
                        values.add(InjectorHolder.getInjector().getInstance(EditFactory.class).createFromGeometry(layer, value.get(i),
                                layer.getRequestAttributes(editRequest), EditAction.EXPLODE___MULTI_PART));
                    }
                    // The query key names only the original fid, while the batch carries the part
                    // values that go with it.
                    SubsessionEditingQuery key = new SubsessionEditingQuery(layer, Collections.singletonList(fid));
                    BaseEditBatch<SubsessionEditingQuery> edit = new BaseEditBatch<>(key, layer, values);
                    List<EditChange> results = MapServiceGroup.fromCurrentSession().getEditService().forLayer(layer)
                            .executeBatch(edit, layer.getAttributeSettings());
                    // Unlike the delete flow, onStart is called here without a synservice check.
                    this.helper.onStart(res);
                    EXPLODE_MP_FEATURE_Client response = new EXPLODE_MP_FEATURE_Client();
                    response.setSuccess(true);
                    res.setEXPLODE_MP_FEATURE(response);
                    new FtsIndexUpdater(layer, results).updateIndex();
                    getControllerFactory().getEditNotifier().notifyEdit(EditAction.EXPLODE___MULTI_PART, results, layer,
                    		editRequest, response);
                }
                catch(InvalidValueException invalidValueException) {
                    // The client gets the exception's error code together with the display name of
                    // the record that held the bad value.
                    StatusTracker.getInstanceFromSession().setUserMessage(invalidValueException.getErrorCode(),
                            invalidValueException.getErrorRecord().getDisplayName());
                    ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "invalid edit values found", invalidValueException);
                    res.setEXPLODE_MP_FEATURE(failureResponse());
                }
                catch(Exception e) {
                    // Other failures are wrapped here and then wrapped once more by the outer
                    // catch.
                    throw ThrowableUtil.wrap("failed to set up the values for editing", e);
                }
                return;
            }
        }
        catch(Exception e) {
            throw ThrowableUtil.wrap("failed to process the edit operation", e);
        }
    }

    /**
     * Parses the selection's fidset and returns its only fid; a fidset holding zero or two fids
     * throws, and the message reports the count received.
     */
    public static String getSingleFid(EDIT_EXPLODE_MP_FEATURE_Client editRequest) {
        SELECTION_Client selection = editRequest.getSELECTION();
        List<String> list = Arrays.asList(CenterResolver.parseFidset(selection));
        if(list.size() != 1) {
            throw ThrowableUtil.wrap("invalid number of FIDs in request(expected: 1, received: " + list.size() + ", fidset: "
                    + selection.getFidset() + ")", null);
        }
        return list.get(0);
    }

    /**
     * Builds the failure response shared by the geometry check and the invalid-value path.
     */
    public static EXPLODE_MP_FEATURE_Client failureResponse() {
        EXPLODE_MP_FEATURE_Client response = new EXPLODE_MP_FEATURE_Client();
        response.setSuccess(false);
        return response;
    }
}
