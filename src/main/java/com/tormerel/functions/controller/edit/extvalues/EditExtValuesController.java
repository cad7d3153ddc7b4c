/*
 * Reports values that an external application has edited for one feature to the edit notifier.
 * execute maps the request's editaction string to an EditAction and an operation type. When the
 * layer has attribute settings, it reads the feature's current values for each configured input
 * field from the layer's data source. Those values are wrapped in ExternalAppEditResults keyed by
 * the feature id and passed as a single change to the full-text index updater and the notifier.
 * The response is attached to the result last.
 */
package com.tormerel.functions.controller.edit.extvalues;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_EXTVALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_EDIT_EXTVALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.action.EditOperationType;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.external.ExternalAppEditResults;
import com.tormerel.functions.impl.editing.data.changes.external.ExternalAppEditResultsBuilder;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;
import com.tormerel.functions.impl.querying.spatial.LayerQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditExtValuesController extends BaseEditController<GET_EDIT_EXTVALUES_Client, EDIT_EXTVALUES_Client> {

    @Inject
    public EditExtValuesController(EditorLookup editorLookup) {
        super(editorLookup);
    }

    @Override
    public void execute(GET_EDIT_EXTVALUES_Client request, RES_Client res) {
        // Matching is case-sensitive: "edit" counts as an update, while "create", "copy" and
        // "copyfrom" all count as creates with different actions.
        EditAction action = null;
        EditOperationType type = null;
        if(request.getEditaction().equals("edit")) {
            action = EditAction.EDIT;
            type = EditOperationType.UPDATE;
        }
        else if(request.getEditaction().equals("create")) {
            action = EditAction.CREATE;
            type = EditOperationType.CREATE;
        }
        else if(request.getEditaction().equals("copy")) {
            action = EditAction.COPY;
            type = EditOperationType.CREATE;
        }
        else if(request.getEditaction().equals("copyfrom")) {
            action = EditAction.COPY_FROM;
            type = EditOperationType.CREATE;
        }
        else {
            // Any other action string aborts the request before any data is read.
            throw ThrowableUtil.wrap("invalid action for edit_extvalues request (" + request.getEditaction() + ")", null);
        }
        // The map stays null when the layer has no attribute settings, and that null is passed to
        // putValues.
        Map<INPUTFIELD_Config, String> map = null;
        EditableLayer data = getEditData(request);
        if(data.getAttributeSettings() != null) {
            // Each configured input field is paired with its layer column, so values can be read
            // per field from the row.
            Map<INPUTFIELD_Config, DataColumn> configured = new HashMap<>();
            for(INPUTFIELD_Config config : data.getAttributeSettings().getInputFields()) {
                configured.put(config, data.getColumn(config.getInputfield()));
            }
            // The query covers only the requested feature id and fetches just the columns of the
            // configured input fields.
            ConfiguredQuery query = new ConfiguredQuery(data.getResource(), data.getDataSource2(),
                    Collections.singletonList(request.getFeatureid()), false, new ArrayList<>(configured.values()));
            SpatialQueryService spatialQueryService = (SpatialQueryService) GeoServerFacade.INSTANCE
                    .loadRaw((ServiceDescriptor) data.getDataSource2());
            // The query's result is cast to a RowIterator, and current() reads the row it points
            // at without advancing.
            RowIterator iterator = (RowIterator) spatialQueryService.executeQueries(LayerQuery.of(query)).get(query);
            ValueSource row = iterator.current();
            map = new HashMap<>();
            for(INPUTFIELD_Config key : configured.keySet()) {
                // String.valueOf turns a null column value into the text "null".
                map.put(key, String.valueOf(row.evaluate(configured.get(key))));
            }
        }
        ExternalAppEditResults externalEdits = new ExternalAppEditResultsBuilder().build();
        externalEdits.putValues(request.getFeatureid(), map);
        List<EditChange> values = new ArrayList<EditChange>();
        // The whole external edit travels as one change of the mapped type.
        values.add(new EditChange(type, externalEdits));
        EDIT_EXTVALUES_Client response = new EDIT_EXTVALUES_Client();
        new FtsIndexUpdater(data, values).updateIndex();
        getControllerFactory().getEditNotifier().notifyEdit(action, values, data, request, response);
        res.setEDIT_EXTVALUES(response);
    }
}
