/*
 * Static helpers that turn the folders listed by the online service into key-value entries for the
 * tool state. createOnlineBase calls listFolders, which fetches folders from the configured base
 * URL and passes them to toKeyValues. toKeyValues maps each folder through toKeyValue. The private
 * constructor keeps the class from being instantiated.
 */
package com.tormerel.gui5.toolhandler.online;

import at.myagda1.www.Ordner;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Geooffice_Online_Base;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Key_Value;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.functions.controller.geooffice.environment.UserEnvironment;
import com.tormerel.functions.impl.geooffice.GeoOfficeFolders;
import com.tormerel.functions.impl.service2.GeoOfficeService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class OnlineFolderMapper {

    private OnlineFolderMapper() {
        // static only.
    }

    protected static Type_Gui5_Tool_Geooffice_Online_Base createOnlineBase(GeoOfficeService service,
            UserEnvironment controller, TOOL_AGDA_GEOOFFICE_ONLINE_Config config) {
        Type_Gui5_Tool_Geooffice_Online_Base target = new Type_Gui5_Tool_Geooffice_Online_Base();
        target.getFolders().addAll(listFolders(config, service, controller));
        return target;
    }

    static List<Type_Gui5_Tool_Key_Value> listFolders(TOOL_AGDA_GEOOFFICE_ONLINE_Config config, GeoOfficeService service,
            UserEnvironment controller) {
        // Folders are requested from the base URL in the tool config, using the given service and
        // user environment.
        List<Ordner> folders =
                GeoOfficeFolders.listFolders(config.getBase_Url(), service, controller);
        return toKeyValues(folders);
    }

    @VisibleForTesting
    protected static List<Type_Gui5_Tool_Key_Value> toKeyValues(List<Ordner> folders) {
        // The list is presized to the folder count and keeps the service's order; an empty folder
        // list yields an empty result.
        List<Type_Gui5_Tool_Key_Value> target = new ArrayList<>(folders.size());
        for (Ordner folder : folders) {
            // The folder number is read as a BigInteger through the xget accessor. A folder named
            // Plans with number 12, for example, becomes an entry with alias Plans and id 12.
            target.add(toKeyValue(folder.getOrdnername(), folder.xgetOrdnernr().getBigIntegerValue()));
        }
        return target;
    }

    @VisibleForTesting
    protected static Type_Gui5_Tool_Key_Value toKeyValue(String name, BigInteger folderNumber) {
        Type_Gui5_Tool_Key_Value target = new Type_Gui5_Tool_Key_Value();
        target.setAlias(name);
        target.setId(folderNumber);
        return target;
    }

}
