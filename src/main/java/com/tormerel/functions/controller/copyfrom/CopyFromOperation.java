/*
 * Base controller for copy-from edits, tying a request to a source layer and a target layer.
 * newEditingContext turns the request's selection into an EditQuery. fetchSingleRow runs that
 * query against the source layer's resource layer and only warns when the row count is not exactly
 * one. executeCopy passes the rows and target geometries to a CopyFromTask. The task calls back
 * into createResponse and getContext, so concrete subclasses decide the response type.
 */
package com.tormerel.functions.controller.copyfrom;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request_Copy_From;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response_Copy_From;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.editing.query.EditQuery;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.querying.spatial.EditRowQuery;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

import org.apache.log4j.Level;

public abstract class CopyFromOperation<Q extends Edit_Request_Copy_From, R extends Edit_Response_Copy_From> extends BaseEditController<Q, R> {

    /**
     * export related listener
     */
    private ExportListener context;

    /**
     * Constructs the class using the injector
     * 
     * @param controllerFactory controller factory
     * @param context           export related listener
     */
    @Inject
    public CopyFromOperation(EditorLookup controllerFactory, ExportListener context) {
        super(controllerFactory);
        // Kept for CopyFromTask, which calls onStart on it only after the copy batch has been
        // applied and the feature id stored.
        this.context = context;
    }

    /**
     * @return the context
     */
    ExportListener getContext() {
        return this.context;
    }

    protected EditQuery newEditingContext(Q request, CopyFromLayer copyFromLayer) {
        // The selection's fid set becomes the id list the query targets.
        return new EditQuery(copyFromLayer, CenterResolver.fidsetToList(request.getSELECTION()));
    }

    public static RowIterator fetchSingleRow(AuthorizableUserLayer copyFromLayer, EditQuery query) {
        // The query is resolved twice: once to pick the lookup strategy via EditRowQuery, then
        // again as the argument to get.
        final RowIterator resultSet = LayerResources.findResourceLayer(copyFromLayer)
                .lookup(EditRowQuery.of(query)).get(query);
        // This check only logs, so a result with zero or several rows is still returned to the
        // caller.
        commitData(resultSet);
        return resultSet;
    }

    protected void executeCopy(Q 
    request, final EditableLayer<?> toLayer, RowIterator resultSet, List<IPointColl> geometries,
            RES_Client response) {

        // The task writes its outcome into the response passed here, not into a return value.
        new CopyFromTask<>(this, request, toLayer, resultSet, geometries).run(response);
    }

    /**
     * Called first in CopyFromTask.run; the returned object receives the new feature id and the
     * success flag.
     */
    protected abstract R createResponse(RES_Client response);

    private static void commitData(RowIterator resultSet) {
        // For example, a count of 3 logs "invalid count (3) of the rows" at WARN level and nothing
        // is thrown.
        if (resultSet.getRowCount() != 1) {
            if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
                Logs.FUNCTIONS_EDITING.warn(String
                        .format("invalid count (%d) of the rows; only 1 should be returned", resultSet.getRowCount()));
            }
        }
    }
}
