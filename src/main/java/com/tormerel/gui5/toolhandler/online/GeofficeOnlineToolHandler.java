/*
 * Supplies the online tool's state: a list of folders fetched for the current session user. It
 * links no named beans, returning a fresh empty set on each call, and convertQr returns an empty
 * query. createQr ignores its query and beans and returns the folder result built by
 * OnlineFolderMapper.
 */
package com.tormerel.gui5.toolhandler.online;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Geooffice_Online_Base;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.functions.controller.geooffice.environment.UserEnvironment;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.geooffice.online.GeoofficeOnlineSupport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeofficeOnlineToolHandler implements QrMapper<Type_Gui5_Qr, Type_Gui5_Qr> {

    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inital) {
        return new HashSet<>();
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType type, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> availableBeans) {
        return new Type_Gui5_Qr(); // There is no real query.
    }

    public Type_Gui5_Tool_Geooffice_Online_Base buildOnlineBase(ToolType type, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> availableBeans) {
        // The service and config come from static accessors on GeoofficeOnlineSupport. The user
        // environment wraps the session user obtained through getCurrentOrThrow.
        return OnlineFolderMapper.createOnlineBase(GeoofficeOnlineSupport.getService(),
                new UserEnvironment(SessionUsers.getCurrentOrThrow()),
                GeoofficeOnlineSupport.getConfig());
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType type, Type_Gui5_Qr query, List beans) {
        return buildOnlineBase(type, query, beans);
    }

}
