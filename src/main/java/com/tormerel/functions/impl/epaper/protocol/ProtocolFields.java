/*
 * Holds the protocol table and the field names read from the protocol config.
 * EpaperProtocols.validate builds it after checking the fixed fields against the table. The four
 * fixed names feed ProtocolFieldType, and the general list is kept separately.
 */
package com.tormerel.functions.impl.epaper.protocol;

import com.tormerel.core.config.project.EPAPER_PROTOCOL_Config;
import com.tormerel.core.config.project.PROTOCOLFIELDLIST_Config;
import com.tormerel.core.config.project.PROTOCOLFIELD_Config;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProtocolFields {

    private final RestTableLayer table;
    private final String creatorField;
    private final String dateField;
    private final String epaperField;
    private final String fidsetField;
    /**
     * Names from the PROTOCOLFIELDS list of the config, in config order; they are not checked
     * against the table here.
     */
    private final List<String> fieldNames;

    /**
     * Package-private, so only code in this package can create a context. The config is read once
     * here.
     */
    ProtocolFields(EPAPER_PROTOCOL_Config protocol, RestTableLayer table) {
        this.table = table;
        PROTOCOLFIELDLIST_Config plist = protocol.getPROTOCOLFIELDLIST();
        this.creatorField = plist.getPROTOCOLFIELD_USER().getProtocolfield();
        this.dateField = plist.getPROTOCOLFIELD_DATE().getProtocolfield();
        this.epaperField = plist.getPROTOCOLFIELD_EPAPER().getProtocolfield();
        this.fidsetField = plist.getPROTOCOLFIELD_FIDSET().getProtocolfield();

        this.fieldNames = new ArrayList<>();
        for (PROTOCOLFIELD_Config pc : plist.getPROTOCOLFIELDS()) {
            fieldNames.add(pc.getProtocolfield());
        }
    }

    RestTableLayer getTable() {
        return this.table;
    }

    /**
     * Read-only view; the list itself stays owned by this object.
     */
    public List<String> getFieldNames() {
        return Collections.unmodifiableList(fieldNames);
    }

    public String getCreatorField() {
        return creatorField;
    }

    public String getDateField() {
        return dateField;
    }

    public String getEpaperField() {
        return epaperField;
    }

    public String getFidsetField() {
        return fidsetField;
    }

}
