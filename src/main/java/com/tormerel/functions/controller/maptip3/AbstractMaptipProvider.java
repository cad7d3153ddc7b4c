/*
 * Base for maptip providers: createMaptip hands the request and record to a MaptipBuilder, which
 * calls the four abstract hooks below while it assembles the MAPTIP_Client.
 */
package com.tormerel.functions.controller.maptip3;

import com.tormerel.comm.beans.wocomm_cs.MAPTIP_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.controller.maptip.MaptipRecord;
import com.tormerel.functions.controller.maptip.MaptipRequest;
import com.tormerel.functions.data.recordset.MaptipSelection;

public abstract class AbstractMaptipProvider implements MaptipProvider {

    /**
     * The builder calls this once per build, after the selection has been resolved from the
     * request and before any response field is filled.
     */
    public abstract void onRecord(MaptipSelection pSelection);

    public abstract void onRecordResults(MaptipSelection pSelection, RESULTS_Client pResults);

    public abstract void onRecordConfig(MaptipSelection pSelection, MAPTIP_Config pMaptipConfig, RESULTS_Client pResults);

    public abstract void onQueryResults(QUERYRESULT_Config baseResultId, RESULTS_Client pResults);

    @Override
    public MAPTIP_Client createMaptip(MaptipRequest pParams, MaptipRecord pRecord) {
        // If either argument is null, the builder returns an empty MAPTIP_Client and none of the
        // hooks run.
        return new MaptipBuilder(this).withParams(pParams).withRecord(pRecord).build();
    }

}
