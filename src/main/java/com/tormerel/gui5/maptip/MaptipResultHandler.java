/*
 * Maptip callbacks that fill a RESULTS_Client bean from a MaptipSelection. For a record, empty
 * columns are hidden, the record data is built from the selection, and record metadata is built
 * from it as well. The maptip config decides whether field names are shown.
 */
package com.tormerel.gui5.maptip;

import com.tormerel.comm.beans.wocomm_cs.RECORD_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.controller.maptip3.AbstractMaptipProvider;
import com.tormerel.functions.data.recordset.MaptipSelection;
import com.tormerel.gui.data.RecordBuilder;
import com.tormerel.gui.result.meta.RecordMetadataBuilder;
import com.tormerel.gui.result.meta.ResultFieldFilter;

public class MaptipResultHandler extends AbstractMaptipProvider  {


	@Override
	public void onRecord(MaptipSelection selection) {

        ResultFieldFilter.hideEmptyColumns(selection);
	}


	@Override
	public void onRecordResults(MaptipSelection selection, RESULTS_Client resultsBean) {

        resultsBean.setData(RecordBuilder
                .create(selection)
                .build());

	}

	@Override
	public void onRecordConfig(MaptipSelection selection, MAPTIP_Config cfg, RESULTS_Client resultsBean) {

	    RECORD_METADATA_Client metadata = RecordMetadataBuilder.create(selection)
                .build();
        // The show-field-names flag comes from the maptip config, not from the selection.
        metadata.setMaptip_Showfieldnames(cfg.isMaptip_Showfieldnames());
        resultsBean.setRECORD_METADATA(metadata);
	}

	/**
	 * Leaves the results bean unchanged for query-level results.
	 */
	@Override
	public void onQueryResults(QUERYRESULT_Config cfg, RESULTS_Client resultsBean) {

	}


}
