/*
 * Builds the add-WMS tool response from the predefined WMS service beans and reports whether
 * catalog search is available. convertQr creates an empty request, and createQr casts the record
 * to that request type and builds the response.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Tooladdwms;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tooladdwms;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.geoserver.csw.CatalogOperation;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class WmsServicesTool implements com.tormerel.gui5.query.QrMapper {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inputQr) {
        return EnumSet.of(NamedBeanType.PREDEFINED_WMS_SERVICES);
    }

    public Type_Gui5_Get_Tooladdwms createRequest(ToolType toolType, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> namedBeans) {
        Type_Gui5_Get_Tooladdwms req = new Type_Gui5_Get_Tooladdwms();

        return req;
    }

    public Type_Gui5_Tooladdwms buildWmsTool(ToolType toolType, Type_Gui5_Get_Tooladdwms rq, List<Type_Gui5_Named_Bean> namedBeans) {
        Type_Gui5_Tooladdwms qr = new Type_Gui5_Tooladdwms();
        // All supplied named beans are copied into the response in the order given.
        qr.getNamed_Beans().addAll(namedBeans);
        // CSW search is enabled only when the session's project has a catalog service for the
        // SEARCH operation. The group project is required on every build, so a session without one
        // cannot produce this tool.
        qr.setUse_Csw_Search(GroupProjectSession.requireGroupProject().getProject().findCatalogService(CatalogOperation.SEARCH) != null);
        return qr;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr qr, List targets) {
        // The record must be an add-WMS request, otherwise the cast throws.
        return buildWmsTool(toolType, (Type_Gui5_Get_Tooladdwms) qr, targets);
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr qr, List namedBeans) {
        return createRequest(toolType, qr, namedBeans);
    }
}
