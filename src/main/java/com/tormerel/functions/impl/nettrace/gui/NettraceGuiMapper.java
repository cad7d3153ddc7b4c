/*
 * Converts connectivity results into the Data_GUI record structure sent to the client, adding one
 * Nettrace_Definition record per result in list order. Each record copies the result's id, text,
 * analysis type, layer names, snap-profile flags, optional repmodel and focused button.
 */
package com.tormerel.functions.impl.nettrace.gui;

import com.tormerel.core.connectivity.items.ConnectivityResult;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Nettrace_Definition;
import com.tormerel.core.connectivity.tibco.Record;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class NettraceGuiMapper {

    /**
     * default constructor
     */
    private NettraceGuiMapper() {
        // prevent instances of this class
    }

    /**
     * @param results                       list of net trace analysis results
     * @return data GUI instance
     */
    public static Data_GUI toGui(List<ConnectivityResult> results) {
        Data_GUI dataGui = new Data_GUI();

        // Null or empty input yields an empty Data_GUI rather than null, so callers can still
        // serialize it.
        if (CollectionUtils.isEmpty(results)) {
            return dataGui;
        }

        for (ConnectivityResult result : results) {
            dataGui.getRecords().add(toRecord(result));
        }

        return dataGui;
    }

    private static Record toRecord(ConnectivityResult result) {
        Nettrace_Definition analysis = new Nettrace_Definition();

        // The id is converted with String.valueOf into the record's jsxid; the tool factory later
        // preselects the first record by this value.
        analysis.setJsxid(String.valueOf(result.getId()));
        analysis.setJsxtext(result.getText());
        analysis.setAnalysis_Type(result.getAnalysisType());
        analysis.setFlags_Layername(result.getFlagsLayername());
        analysis.setBarriers_Layername(result.getBarriersLayername());
        analysis.setHas_Snapprofiles_For_Flags(result.hasSnapprofilesForFlags());
        analysis.setHas_Snapprofiles_For_Barriers(result.hasSnapprofilesForBarriers());

        // A null or blank repmodel leaves the record's repmodel unset instead of writing it.
        if (StringUtils.isNotBlank(result.getSynRepmodel())) {
            analysis.setSyn_Repmodel(result.getSynRepmodel());
        }

        analysis.setButton_With_Focus(result.getButtonWithFocus());

        return analysis;
    }
}
