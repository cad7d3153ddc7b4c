/*
 * Supplies the online base tool's state, the folder list for the current session user, through the
 * GeoofficeOnlineSupport contract it implements. It has no linked beans, and each call returns a
 * new empty set. convertQr returns an empty query. createQr ignores its arguments and delegates to
 * buildOnlineBase.
 */
package com.tormerel.gui5.toolhandler.online;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Geooffice_Online_Base;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.functions.controller.geooffice.environment.UserEnvironment;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.geooffice.online.GeoofficeOnlineSupport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnlineBaseToolHandler implements GeoofficeOnlineSupport {

    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inital) {
        return new HashSet<>();
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType type, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> availableBeans) {
        return new Type_Gui5_Qr(); // There is no real query.
    }

    public Type_Gui5_Tool_Geooffice_Online_Base buildOnlineBase(ToolType type, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> availableBeans) {
        // Service and config are read from GeoofficeOnlineSupport's static accessors. The user
        // comes from the session through getCurrentOrThrow.
        return OnlineFolderMapper.createOnlineBase(GeoofficeOnlineSupport.getService(),
                new UserEnvironment(SessionUsers.getCurrentOrThrow()),
                GeoofficeOnlineSupport.getConfig());
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType type, Type_Gui5_Qr query, List beans) {
        return buildOnlineBase(type, query, beans);
    }

}
