/*
 * Passes a query through unchanged and answers it with the named beans for the types listed in its
 * "nbid" properties. getLinkedTargets turns each nbid into a NamedBeanType and always adds the
 * snap profiles. createQr wraps whatever beans were resolved for those types in a new plain
 * record.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class NamedBeanTool implements QrMapper<Type_Gui5_Qr, Type_Gui5_Qr> {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inputQr) {
        Set<NamedBeanType> targets = EnumSet.noneOf(NamedBeanType.class);
        for (String nbid : (List<String>) (List) inputQr.getPropertyValuesByName("nbid")) {
            // A name that findByName rejects with any Throwable is skipped and logged only at
            // debug level, so one bad nbid does not drop the others.
            try {
                targets.add(NamedBeanType.findByName(nbid));
            } catch (Throwable e) {
                if (Logs.GUI.isDebugEnabled()) {
                    Logs.GUI.debug(e);
                }
            }
        }
        // Snap profiles are added whatever the nbid values were, so every response includes them.
        targets.add(NamedBeanType.PROFILES_SNAP);

        if (targets.isEmpty()) {
            targets.add(NamedBeanType.NAMED_BEAN_IDS);
        }

        return targets;
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> namedBeans) {
        return qr;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> targets) {
        // A new record is returned instead of the incoming one, so only the named beans reach the
        // client.
        Type_Gui5_Qr rsp = new Type_Gui5_Qr();
        rsp.getNamed_Beans().addAll(targets);
        return rsp;
    }
}
