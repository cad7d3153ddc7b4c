package com.tormerel.functions.controller.bufferselect;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.RecordSetAdapter;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordset.MultilayerSelection;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

/**
 * Executes queries that are needed in {@link BufferSelectTool}.
 */
public final class BufferSelectQueries {

    private BufferSelectQueries() {
    }

    /**
     * Executes the select request of the client and returns the selection layer of the single matching feature. If the selection manager has no matching
     * record set, the first record set of the multilayer selection is selected.
     */
    static AbstractSelectionLayer queryBufferSelection(RES_Client inputData, GET_EXTCALL_RESULTS_Client requestData, Map<String, NvParameter> config,
            ResultSelectionManager context) {

        // 1. execute the GETEXTCALLRESULTS request
        RequestProcessorFactory.createExtCallResultsHandler().process(requestData, inputData);
        // make the selected records visible
        context.setAllFlags(true);

        // 2. the query must return exactly one feature
        if (context.anyRecordSetMatches()) {
            // With a direct match, exactly one record is required and the first record set with
            // records is returned.
            checkResultCount(config, context.collectSelection());
            for (Iterator<? extends AbstractSelectionLayer> it = context.recordSetIterator(); it.hasNext();) {
                AbstractSelectionLayer layer = it.next();
                if (layer.hasRecords()) {
                    return layer;
                }
            }
            return context.recordSetIterator().next();
        }

        // otherwise use the multilayer selection
        MultiLayerManager multiManager = MultiLayerManager.refreshMapUpdateFlag();
        multiManager.setAllFlags(true);
        // Enforces the same one-record rule on the multilayer result before copying it.
        checkResultCount(config, multiManager.collectSelection());

        MultilayerSelection multilayerSelection = findFirstRecordSet(multiManager);
        if (multilayerSelection == null) {
            throw new UncheckedException("No recordset found in the session. Something went wrong in the execution of synservice.", null, null);
        }

        // All items are copied, and the check above guarantees there is only one.
        RecordSetAdapter adapter = new RecordSetAdapter<>(multilayerSelection, multilayerSelection.getItems());
        // Copies the multilayer records into the context manager so that callers get a selection
        // layer of that manager.
        AbstractSelectionLayer copied = context.selectSpatial(Selection_Type_List.ADDREMOVE___SPATIAL, multilayerSelection.getService(),
                multilayerSelection.getDefinition(), multilayerSelection.getConfig(), adapter, null, null, Optional.empty());

        return copied;
    }

    private static void checkResultCount(Map<String, NvParameter> config,
            SelectionContainer<? extends AbstractRecordItem<AbstractQueryResult>> selection) {

        if (!selection.hasRecords()) {
            // no feature found
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
            // The user message is set before throwing so the client can show it.
            throw new UncheckedException("No object found.", null, CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
        }
        if (selection.getAllRecords().size() > 1) {
            // The last argument 1 is the maximum number of features allowed.
            throw new UncheckedException(buildTooManyFeaturesMessage(config), null, CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND, 1);
        }
    }

    private static String buildTooManyFeaturesMessage(Map<String, NvParameter> config) {

        StringBuilder builder = new StringBuilder("Too many features found ");
        builder.append("executing the query for the layer '");
        // Appends the NvParameter object itself, so the text depends on its toString. It prints
        // "null" when the parameter is absent.
        builder.append(config.get(ExtendedParameter.MULTILAYER_SELECT_BUFFER_LAYERLIST.getName()));
        builder.append("'. Maximal allowed value is 1.");

        return builder.toString();
    }

    /**
     * Finds the first {@link MultilayerSelection} in the given {@link MultiLayerManager} that has records.
     * 
     * @param manager the multilayer manager
     * @return the first {@link MultilayerSelection} with records, the last one if none has records, or null if there is none.
     */
    protected static MultilayerSelection findFirstRecordSet(MultiLayerManager manager) {

        // If none of the sets has records, the last one visited is returned. If there are no sets
        // at all, null is returned.
        MultilayerSelection first = null;
        for (Iterator<MultilayerSelection> it = manager.recordSetIterator(); it.hasNext();) {
            first = it.next();
            if (first.hasRecords()) {
                break;
            }
        }
        return first;
    }
}
