/*
 * Supplies the maptip provider hooks that fill a RESULTS_Client from a maptip selection. Each
 * record is refreshed and stripped of empty columns, and then record metadata and record data are
 * built from the selection and stored on the results. Query-level results are left untouched.
 */
package com.tormerel.gui.maptip;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.RECORD_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.controller.maptip3.AbstractMaptipProvider;
import com.tormerel.functions.data.recordset.MaptipSelection;
import com.tormerel.gui.result.meta.RecordMetadataBuilder;
import com.tormerel.gui.result.meta.ResultFieldFilter;
import com.tormerel.gui.data.RecordBuilder;

public class MaptipResultsHandler extends AbstractMaptipProvider
{
    /**
     * The refresh runs before the column filter, so emptiness is judged on the refreshed values.
     */
    @Override
    public void onRecord(final MaptipSelection sel)
    {
        // Step 1: Refresh any contained feature:
        sel.refresh();

        // Step 2: Visibility of fields, based on attributes, set for MapTip!
        ResultFieldFilter.hideEmptyColumns( sel );
    }

    @Override
    public void onRecordConfig(final MaptipSelection nextSelection, final MAPTIP_Config fresh, final RESULTS_Client results)
    {
        RECORD_METADATA_Client metadata = RecordMetadataBuilder.create(nextSelection).build();
        // The show-field-names flag is copied from the given maptip config onto the built
        // metadata.
        metadata.setMaptip_Showfieldnames( fresh.isMaptip_Showfieldnames() );

        results.setRECORD_METADATA( metadata );
    }

    @Override
    public void onRecordResults(final MaptipSelection nextSelection, final RESULTS_Client results)
    {
        Data_Client doc = RecordBuilder.create(nextSelection).build();

        results.setData(doc);
    }

    @Override
    public void onQueryResults(final QUERYRESULT_Config fresh, final RESULTS_Client results)
    {
        // NOOP
    }
}
