/*
 * Builds the settings payload for the net trace analyses tool, following the same flow as the
 * GEONIS net trace tool. convertQr yields an empty Type_Gui5_Get_Toolnettrace request. createQr
 * turns it into a Type_Gui5_Toolnettrace holding the caller's named beans. getLinkedTargets links
 * only NETTRACE_ANALYSES beans.
 */
package com.tormerel.gui5.tools.trace;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolnettrace;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolnettrace;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.MultiLogger;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class NetTraceAnalysesTool implements QrMapper {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr q) {
        return EnumSet.of(
                NamedBeanType.NETTRACE_ANALYSES);
    }

    public Type_Gui5_Get_Toolnettrace createNettraceRequest(
            ToolType type, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> beans) {
        Type_Gui5_Get_Toolnettrace request = new Type_Gui5_Get_Toolnettrace();


        return request;
    }

    public Type_Gui5_Toolnettrace buildNettrace(ToolType type, Type_Gui5_Get_Toolnettrace request,
                                                      List<Type_Gui5_Named_Bean> beans) {
        // The response is created first, so a non-null result is returned on either branch.
        Type_Gui5_Toolnettrace c = new Type_Gui5_Toolnettrace();

        // Because isServiceUnconfigured returns false, every call takes the else branch and
        // attaches the beans. The other branch would set the generic DEFAULT user message and log
        // to the net trace and config logs.
        if (isServiceUnconfigured()) {
            StatusTracker.getInstanceFromSession().setUserMessage( CLIENT_ERROR_CODE.DEFAULT );
            ThrowableUtil.logWarn( new MultiLogger(Logs.FUNCTIONS_NETTRACE, Logs.CONFIG), "no net trace analyses configured", null );
        } else {
            c.getNamed_Beans().addAll(beans);
        }

        return c;
    }

    // Net trace analyses are always treated as available.
    private static boolean isServiceUnconfigured() {
        return false;
    }

    @Override
    public Type_Gui5_Qr createQr(final ToolType type, final Type_Gui5_Qr qr, final List beans) {
        // qr must be a Type_Gui5_Get_Toolnettrace, as produced by convertQr, or the cast throws
        // ClassCastException.
        return this.buildNettrace(type, (Type_Gui5_Get_Toolnettrace)qr, beans);
    }

    @Override
    public Type_Gui5_Qr convertQr(final ToolType type, final Type_Gui5_Qr qr, final List beans) {
        return this.createNettraceRequest(type, qr, beans);
    }
}
