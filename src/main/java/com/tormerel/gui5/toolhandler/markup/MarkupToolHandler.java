/*
 * Generic base for markup tools, where Q is the query type and T is the result type. Subclasses
 * supply the concrete objects through createQuery and createResult. convertQr answers with a fresh
 * query from createQuery and ignores the incoming one. createQr builds a result and appends the
 * given named beans. The linked targets are markup styles and snap profiles.
 */
package com.tormerel.gui5.toolhandler.markup;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolmarkup;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolmarkup;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class MarkupToolHandler<Q extends Type_Gui5_Get_Toolmarkup, T extends Type_Gui5_Toolmarkup>
        implements QrMapper {

    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inital) {
        return EnumSet.of(NamedBeanType.MARKUP_STYLES, NamedBeanType.PROFILES_SNAP);
    }

    protected abstract Q createQuery();

    /**
     * Neither the type, the query nor the beans are read here; the returned query is always
     * whatever createQuery makes.
     */
    public Q buildQuery(ToolType type, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> availableBeans) {
        Q target = createQuery();
        return target;
    }

    protected abstract T createResult();

    public T buildResult(ToolType type, Q query, List<Type_Gui5_Named_Bean> availableBeans) {
        T target = createResult();
        target.getNamed_Beans().addAll(availableBeans);
        return target;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType type, Type_Gui5_Qr query, List beans) {
        // Because of erasure, the cast to Q is not checked at runtime. Subclasses that need the
        // concrete query type cast it again themselves.
        return buildResult(type, (Q) query, beans);
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType type, Type_Gui5_Qr query, List availableBeans) {
        return buildQuery(type, query, availableBeans);
    }
}
