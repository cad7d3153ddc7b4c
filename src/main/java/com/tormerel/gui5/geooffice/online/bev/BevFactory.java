/*
 * Assembles the BEV bean for the GUI5 tools. It takes the folders from
 * GeoOfficeFolders.listFolders and turns each one into a key-value pair, with the folder name as
 * the alias and the folder number as the id. It then adds a fixed list of three ReportType
 * products. The folder mapping is also used by AddDataProvider, so both beans show folders the
 * same way.
 */
package com.tormerel.gui5.geooffice.online.bev;

import at.myagda1.www.Ordner;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Geooffice_Online_Bev;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Key_Value;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.impl.geooffice.GeoOfficeFolders;
import com.tormerel.functions.impl.enums.ReportType;
import com.tormerel.functions.impl.service2.GeoOfficeService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for preparing {@link Type_Gui5_Tool_Geooffice_Online_Bev} objects for usage within the GUI5 tools
 */
public class BevFactory {

    /**
     * Only static helpers, so no instances are made.
     */
    private BevFactory(){}

    /**
     * Queries the service once for folders and puts them before the constant product list.
     */
    protected static Type_Gui5_Tool_Geooffice_Online_Bev createBev(
            GeoOfficeService service,
            Credentials credentials,
            TOOL_AGDA_GEOOFFICE_ONLINE_Config config) {
        Type_Gui5_Tool_Geooffice_Online_Bev result = new Type_Gui5_Tool_Geooffice_Online_Bev();

        result.getFolders().addAll(getFolders(config,service,credentials));
        result.getProducts().addAll(getProducts());

        return result;
    }

    /**
     * Package-visible so AddDataProvider reuses the same folder mapping; the order follows
     * listFolders.
     */
    static List<Type_Gui5_Tool_Key_Value> getFolders(TOOL_AGDA_GEOOFFICE_ONLINE_Config config, GeoOfficeService service, Credentials credentials) {
            return toKeyValues(GeoOfficeFolders.listFolders(config.getBase_Url(), service, credentials));
    }

    /**
     * Always the same three entries in this order, each with the report label as alias and the
     * type code as id.
     */
    private static List<Type_Gui5_Tool_Key_Value> getProducts() {
        List<Type_Gui5_Tool_Key_Value> result = new ArrayList<>(3);

        result.add(toKeyValue(ReportType.GST_EIG.getLabel(), ReportType.GST_EIG.getTypeCode()));
        result.add(toKeyValue(ReportType.GST_EIG_DXF.getLabel(), ReportType.GST_EIG_DXF.getTypeCode()));
        result.add(toKeyValue(ReportType.GST_EIG_SHP.getLabel(), ReportType.GST_EIG_SHP.getTypeCode()));

        return result;
    }

    @VisibleForTesting
    protected static List<Type_Gui5_Tool_Key_Value> toKeyValues(List<Ordner> list) {
        List<Type_Gui5_Tool_Key_Value> result = new ArrayList<>(list.size());

        for (Ordner o : list) {
            result.add(toKeyValue(o.getOrdnername(),o.getOrdnernr()));
        }

        return result;
    }

    @VisibleForTesting
    protected static Type_Gui5_Tool_Key_Value toKeyValue(String label, long id) {
        Type_Gui5_Tool_Key_Value result = new Type_Gui5_Tool_Key_Value();
        result.setAlias(label);
        result.setId(BigInteger.valueOf(id));
        return result;
    }

}
