/*
 * Turns net trace definitions into a Data_GUI record set for the net trace tool's network list,
 * one Nettrace_Definition record per definition in input order. toRecord copies the id, title,
 * flag and barrier layer names, snap-profile flags, the optional repmodel and the button focus
 * into the record.
 */
package com.tormerel.functions.impl.geonis.trace.tibco;

import com.tormerel.core.connectivity.definition.NetTraceDefinition;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Nettrace_Definition;
import com.tormerel.core.connectivity.tibco.Record;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Converts net trace definitions to Tibco GUI data
 */
public class TibcoDataConverter {

    private TibcoDataConverter() {
        // nothing to do therefore private
    }

    /**
     * @param list
     * @return Data_GUI with one record per definition
     */
    public static final Data_GUI toGui(List<NetTraceDefinition> list) {
        Data_GUI gui = new Data_GUI();
        // Null or empty input yields an empty Data_GUI rather than null.
        if (CollectionUtils.isEmpty(list)) {
            return gui;
        }
        for (NetTraceDefinition definition : list) {
            gui.getRecords().add(toRecord(definition));
        }
        return gui;
    }

    /**
     * @param definition
     * @return Record
     */
    private static final Record toRecord(NetTraceDefinition definition) {
        Nettrace_Definition record = new Nettrace_Definition();
        // The id becomes the record's jsxid, the key the GUI uses to select a network.
        record.setJsxid(String.valueOf(definition.getId()));
        record.setJsxtext(definition.getTitle());
        record.setFlags_Layername(definition.getFlagsLayerName());
        record.setBarriers_Layername(definition.getBarriersLayerName());
        record.setHas_Snapprofiles_For_Flags(definition.hasSnapprofilesForFlags());
        record.setHas_Snapprofiles_For_Barriers(definition.hasSnapprofilesForBarriers());
        // The repmodel is set only when present, otherwise the record keeps its own default.
        if (null != definition.getSynRepmodel()) {
            record.setSyn_Repmodel(definition.getSynRepmodel());
        }
        record.setButton_With_Focus(definition.getButtonWithFocus());
        return record;
    }

}
