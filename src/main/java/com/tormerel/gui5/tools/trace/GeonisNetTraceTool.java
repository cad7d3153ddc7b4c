/*
 * Builds the settings payload for the GEONIS net trace tool, gated on whether the current group
 * project has a net trace service. convertQr yields an empty Type_Gui5_Get_Toolgeonis_Nettrace
 * request. createQr turns it into a Type_Gui5_Toolgeonis_Nettrace that carries the caller's named
 * beans only when a service is found.
 */
package com.tormerel.gui5.tools.trace;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolgeonis_Nettrace;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolgeonis_Nettrace;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.MultiLogger;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceLookup;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class GeonisNetTraceTool implements QrMapper {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr q) {
        return EnumSet.of(
                NamedBeanType.GEONIS_NETWORK_DEFINITIONS);
    }

    public Type_Gui5_Get_Toolgeonis_Nettrace createNettraceRequest(
            ToolType type, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> beans) {
        Type_Gui5_Get_Toolgeonis_Nettrace request = new Type_Gui5_Get_Toolgeonis_Nettrace();

        return request;
    }

    /**
     * The response object is created before the check, so callers always get a non-null result
     * whichever branch runs.
     */
    public Type_Gui5_Toolgeonis_Nettrace buildNettrace(ToolType type, Type_Gui5_Get_Toolgeonis_Nettrace request,
                                                      List<Type_Gui5_Named_Bean> beans) {
        Type_Gui5_Toolgeonis_Nettrace c = new Type_Gui5_Toolgeonis_Nettrace();

        // Without a service, the user gets the MISSING_GEONIS_TRACE_SERVICE message and a warning
        // goes to both the net trace and config logs. The response is returned without beans
        // rather than throwing.
        if (isServiceUnconfigured()) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.MISSING_GEONIS_TRACE_SERVICE);
            ThrowableUtil.logWarn(new MultiLogger(Logs.FUNCTIONS_NETTRACE, Logs.CONFIG),
                    "no GEONIS net trace service configured", null);
        } else {
            c.getNamed_Beans().addAll(beans);
        }

        return c;
    }

    private static boolean isServiceUnconfigured() {
        // Looks the service up for the current group project on each call; an empty Optional
        // counts as unconfigured.
        return !GeonisNetTraceLookup.findNetTraceService(GroupProjectSession.requireGroupProject()).isPresent();
    }

    @Override
    public Type_Gui5_Qr createQr(final ToolType type, final Type_Gui5_Qr qr, final List beans) {
        // qr must be a Type_Gui5_Get_Toolgeonis_Nettrace, as produced by convertQr, or the cast
        // throws ClassCastException.
        return this.buildNettrace(type, (Type_Gui5_Get_Toolgeonis_Nettrace)qr, beans);
    }

    @Override
    public Type_Gui5_Qr convertQr(final ToolType type, final Type_Gui5_Qr qr, final List beans) {
        return this.createNettraceRequest(type, qr, beans);
    }
}
