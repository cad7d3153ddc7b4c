/*
 * Gives the GeoOffice Online providers static access to the injected GeoOfficeService and to the
 * tool config of the session's current group project, and both are looked up again on every call
 * rather than held.
 */
package com.tormerel.gui5.geooffice.online;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.functions.impl.geooffice.GeoOfficeConfigs;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.gui5.query.QrMapper;

public interface GeoofficeOnlineSupport extends QrMapper<Type_Gui5_Qr, Type_Gui5_Qr> {


    /**
     * Resolved through the application injector, so this only works once that injector has been
     * set up.
     */
    static GeoOfficeService getService() {
        return InjectorHolder.getInjector().getInstance(GeoOfficeService.class);
    }

    /**
     * The config depends on the project of the session's group project, so callers need an active
     * group project.
     */
    static TOOL_AGDA_GEOOFFICE_ONLINE_Config getConfig() {
        return GeoOfficeConfigs.getConfig(GroupProjectSession.requireGroupProject().getProject());
    }

}
