/*
 * Performs one copy-from run. Each row of the fetched feature set is turned into an edit session,
 * paired with the geometry at the same position. All sessions are then applied as one batch
 * through the current session's edit services for the target layer. The first inserted feature id
 * goes into the response, and afterwards the export listener, full-text index and edit listener
 * are notified. The owning CopyFromOperation supplies the response object, listener and controller
 * factory. Invalid values produce a user message and a failed response, while any other failure is
 * wrapped and rethrown.
 */
package com.tormerel.functions.controller.copyfrom;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request_Parametrized;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response_Copy_From;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.EditingQueryFactory;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;

/**
 * Holder keeps the owning operation, reached through getOwner for the response factory, export
 * listener and controller factory.
 */
class CopyFromTask<T extends ServiceMarker, Q extends Edit_Request_Parametrized> extends Holder<CopyFromOperation<?, ?>> {

    private final Q request;
    private final EditableLayer<T> layer;
    private final RowIterator featureSet;
    private final List<IPointColl> geometries;

    protected CopyFromTask(CopyFromOperation<?, ?> r, Q request, EditableLayer<T> layer, RowIterator featureSet, List<IPointColl> geometries) {
        super(r);
        this.request = request;
        this.layer = layer;
        this.featureSet = featureSet;
        this.geometries = ListCopier.copyOf(geometries);
    }

    void run(RES_Client response) {

        // The response is created before the try block so the invalid-value handler can still mark
        // it as failed.
        final Edit_Response_Copy_From outResponse = getOwner().createResponse(response);

        try {
            // A null or empty list is rejected up front because the loop always reads at least
            // geometries.get(0).
            if (CollectionUtils.isEmpty(geometries)) {
                throw ThrowableUtil.create(
                        "failed to create copy of the features; geometry is missing");
            }
            
            // create insert batch
            int index = 0;
            final List<EditSession<?>> editSession = new ArrayList<>();
            final List<String> ids = new ArrayList<>();
            // Reset to the first row; the do-while handles the current row before advancing, so
            // the first row is always processed.
            featureSet.reset();
            do {
                // Rows and geometries are matched by position: the third row uses
                // geometries.get(2). Having fewer geometries than rows makes get throw, and the
                // generic catch wraps that exception.
                editSession.add(InjectorHolder.getInjector().getInstance(EditFactory.class).createEdit(layer,
                        featureSet.getDataSet(),
                        featureSet.current(),
                        getParameters(request), 
                        geometries.get(index), 
                        layer.attributesFor(request), 
                        isMultiFeatureCopy()));
                // Ids are collected in the same order as the sessions, so the editing query built
                // from them lines up with the batch.
                ids.add(featureSet.current().getIdentifier());
                index++;
            } while (featureSet.moveToNext());
            
            // process the insert batch
            final List<EditChange> esiChanges = MapServiceGroup.fromCurrentSession().getEditServices().
                    forLayer(layer).
                    applyBatch(
                            createEditBatch(layer, ids, editSession),
                            layer.getAttributeSettings());

            // id of the inserted feature
            outResponse.setFeatureid(esiChanges.get(0).getData().getFeaturesById().keySet().iterator().next());

            // Reached only after the batch is applied and the first change's first feature id has
            // been stored in the response.
            getOwner().getContext().onStart(response);

            // Success is set before the index and listener updates. If either of them throws, the
            // exception is wrapped and rethrown instead of the response being returned.
            outResponse.setSuccess(true);

            // The full-text index is refreshed from the same change list that the batch returned.
            new FtsIndexUpdater(layer, esiChanges).updateIndex();
            
            // The edit listener receives the response already carrying the feature id and success
            // flag.
            getOwner().getControllerFactory().getEditListener().onEdit(EditAction.COPY_FROM, esiChanges, layer,
                    request, outResponse);

        } catch (InvalidValueException invalidValue) {
            // The user sees the error code with the offending record's label, and the exception is
            // not rethrown.
            StatusTracker.getInstanceFromSession().setUserMessage(invalidValue.getErrorCode(), invalidValue.getErrorRecord().getLabel());
            if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING,
                        "invalid edit values found", invalidValue);
            }
            outResponse.setSuccess(false);
        } catch (Exception e1) {
            // This also covers the missing-geometry failure raised above and any index or lookup
            // errors, all rethrown wrapped.
            throw ThrowableUtil.wrap("failed to set up the values for editing", e1);
        }
    }

    private static <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> createEditBatch(EditableLayer<T> layer, List<String> ids, List<EditSession<?>> editSession) {
        // The query built from the source ids travels with the sessions in a single batch for the
        // target layer.
        return new BaseEditBatch<>(
                        EditingQueryFactory.createEditingQuery(layer, ids), layer, editSession);
    }

    private static <Q extends Edit_Request_Parametrized> List<PARAMETER_Client> getParameters(Q request) {
        // The same parameter list is passed unchanged to every edit session created in the loop.
        return request.getPARAMETERS();
    }

    /**
     * @return true, if it is a request to copy from multiple features residing in a layer that allows multi edit
     */
    private boolean isMultiFeatureCopy() {
        // True only for the multi-feature subaction when the target layer allows multi edit.
        return this.request.getSubaction() == Subaction_List.COPYFROM___MULTIFEATURE && this.layer.isMultiEditEnabled();
    }
}
