package com.tormerel.functions.controller.results;

import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.comm.beans.wocomm_cs.GET_DISPLAY_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MaptipRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.RecordsetCollection;
import com.tormerel.gui.builders2.RecordBuilder;

import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;

/**
 * handles requests to sort search results, apply selections and load buffer base layers.
 * 
 *
 */
public class DisplayResultsController extends AbstractRequestHandler {

    /**
     * dispatches the sort and selection requested in the given client request and applies them to the search results
     * stored in the client records.
     * 
     * @param request
     *            the client request object containing relevant parameters for sorting and selection
     */
    public void dispatch(final GET_DISPLAY_RESULTS_Client request, final RES_Client response) {
        // Unknown or null subactions fall through and leave the response unchanged.
        final Subaction_List selectedSubaction = request.getSubaction();
        if (selectedSubaction == Subaction_List.SORT) {
            sortResults(request, response);

        } else if (selectedSubaction == Subaction_List.UPDATE___SELECTION) {
            updateSelection(request);

        } else if (selectedSubaction == Subaction_List.BUFFER___BASE) {
            loadBufferBase(response);
        }
    }

    /**
     * sorts the search results and sets the sorted result set on the response.
     * 
     * @param request
     *            the client request object containing sorting parameters
     */
    private void sortResults(final GET_DISPLAY_RESULTS_Client request, final RES_Client response) {
        final ResultSelectionManager clientRecords = ClientRecords.get();
        // The selection is stored before the ext-app check, so it is kept even when no sorting
        // happens.
        clientRecords.storeSelection(request.getSELECTION());
        // Any sort column whose name contains "extapp" skips sorting and leaves the response
        // without results.
        if (request.getSORTING().getSort_Column().contains("extapp")) {
            // ext-app columns are not sorted here
            return;
        }
        final RESULTS_Client results = sortRecordset(request.getSORTING().getRecordset_Id(),
                request.getSORTING().isIs_Asc(), request.getSORTING().getSort_Column());
        response.setRESULTS(results);
    }

    /**
     * Applies the selection contained in the given client request object to the search results.
     * 
     * @param request
     *            the client request object containing the fidset to select
     */
    private static void updateSelection(final GET_DISPLAY_RESULTS_Client request) {
        applySelection(request);
    }

    /**
     * sets the records of the buffer base on the response.
     * 
     * @param response
     *            the response object on which to set the stored records
     */
    private void loadBufferBase(final RES_Client response) {
        try {
            final ResultSelectionManager clientRecords = ClientRecords.get();
            final AbstractSelectionLayer bufferBase = clientRecords.getBufferBase();
            response.setRESULTS(getControllerFactory().getResultsBuilder().buildResults(bufferBase));
        } catch (final Exception e) {
            ErrorUtil.handleThrowable(e);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.BUFFER_BASE_SELECTION_NOT_PRESENT);
        }
    }

    /**
     * sorts the data associated with the given recordset id and builds an attribute data set from it.
     * 
     * @param recordsetId
     *            id for the client record to change sorting for
     * @param isAsc
     *            defines the sort order
     * @param fieldName
     *            name of the field to sort by
     * @return resulting attribute data page
     */
    private RESULTS_Client sortRecordset(final String recordsetId, final boolean isAsc, final String fieldName) {
        final ResultSelectionManager clientRecords = ClientRecords.get();
        final AbstractSelectionLayer queryLayer = clientRecords.getRecordset(recordsetId);
        if (queryLayer == null) {
            // An unknown recordset id is an error, not an empty result.
            throw ThrowableUtil.wrap("cannot resolve recordset (" + recordsetId + ") for sorting", null);
        }
        final DataColumn dataColumn = RecordBuilder.findColumn(queryLayer.getDefinition(), fieldName);
        final DataColumn[] sort = { dataColumn };
        return getControllerFactory().getResultsBuilder().buildSortedResults(queryLayer,
                RecordComparator.create(isAsc, sort));
    }

    /**
     * applies the selection onto the result set
     * 
     * @param request
     *            client request object containing the selection
     */
    private static void applySelection(final GET_DISPLAY_RESULTS_Client request) {
        // A missing selection fails fast here, before the record type is examined.
        final SELECTION_Client selection = Objects.requireNonNull(request.getSELECTION(), "selection");
        final RecordsetCollection recordsets;
        switch (request.getRecord_Type()) {
            case SEARCH:
                // isTrue treats a null flag as false, so only an explicit true selects across
                // layers.
                if (BooleanUtils.isTrue(selection.isMulitlayer_Select())) {
                    recordsets = MultiLayerManager.refreshMapUpdateFlag();
                } else {
                    recordsets = ClientRecords.get();
                }
                break;
            case MAPTIP:
                recordsets = MaptipRecords.get();
                break;
            default:
                // Record types other than SEARCH and MAPTIP are rejected.
                throw ThrowableUtil.create("Unsupported record type: " + request.getRecord_Type());
        }
        recordsets.applySelection(selection);
    }

    @Override
    public void process(Request request, RES_Client response) {
        dispatch((GET_DISPLAY_RESULTS_Client) request, response);
    }

}
