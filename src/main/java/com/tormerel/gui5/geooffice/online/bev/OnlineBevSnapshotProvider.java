/*
 * Provides a BEV bean through the GUI5 mapper interface in the same way as OnlineBevProvider:
 * createBev passes the shared service, credentials built from the current session user and the
 * configuration to BevFactory.createBev. No linked targets are reported.
 */
package com.tormerel.gui5.geooffice.online.bev;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Geooffice_Online_Bev;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.login.UserCredentials;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.geooffice.online.GeoofficeOnlineSupport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class used for providing the OnlineBev via the GUI5 call-chain
 */
public class OnlineBevSnapshotProvider implements QrMapper<Type_Gui5_Qr, Type_Gui5_Qr> {

    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr qr) {
        return new HashSet<>();
    }

    /**
     * Ignores its arguments and returns a new empty query result, so no conversion takes place.
     */
    @Override
    public Type_Gui5_Qr convertQr(ToolType type, Type_Gui5_Qr oldQr, List<Type_Gui5_Named_Bean> list) {
        return new Type_Gui5_Qr();
    }

    public Type_Gui5_Tool_Geooffice_Online_Bev createBev(ToolType type,
                                                 Type_Gui5_Qr reasonQr,
                                                 List<Type_Gui5_Named_Bean> selectedOptions) {
        return BevFactory.createBev(GeoofficeOnlineSupport.getService(),
                new UserCredentials(SessionUsers.getCurrentOrThrow()),
                GeoofficeOnlineSupport.getConfig());
    }

    /**
     * Only forwards to createBev, whose BEV bean is a Type_Gui5_Qr subtype; the tool type, query
     * and options never influence the result.
     */
    @Override
    public Type_Gui5_Qr createQr(ToolType type, Type_Gui5_Qr oldQr, List selectedOptions) {
        return createBev(type,
                oldQr,selectedOptions);
    }
}
