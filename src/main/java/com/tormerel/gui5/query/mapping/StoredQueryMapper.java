/*
 * Serves stored queries in two steps. convertQr keeps only the id_query property of the incoming
 * request in a Type_Gui5_Get_Storedquery. createQr hands that request to a StoredQueryBuilder,
 * which produces the Type_Gui5_Storedquery. No linked named-bean targets are reported.
 */
package com.tormerel.gui5.query.mapping;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Storedquery;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Storedquery;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryAncestors;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

public class StoredQueryMapper implements QrMapper {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr get_querybuilder) {
        return new HashSet<>();
    }

    public Type_Gui5_Get_Storedquery createGetStoredquery(ToolType toolType, Type_Gui5_Qr get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans) {
        Type_Gui5_Get_Storedquery result = new Type_Gui5_Get_Storedquery();
        result.setId_Query(get_querybuilder.getPropertyValueByName("id_query", true));
        return result;
    }

    public Type_Gui5_Storedquery buildStoredquery(ToolType toolType, Type_Gui5_Get_Storedquery get_storedquery, List<Type_Gui5_Named_Bean> namedBeans) {
        return new StoredQueryBuilder().setRequest(get_storedquery).build();
    }

    /**
     * Returns the pair (enabled, selected) for current-extent filtering. Enabled needs both the
     * model's filter-enable flag and a visualizable layer ancestor. Selected is the model's
     * default flag, whether or not filtering is enabled. For example, an enabled model whose
     * default is set but which has no layer gives (false, true).
     */
    public static Pair<Boolean, Boolean> getFilterFlags(StoredQueryModel storedQueryModel) {
        final boolean layerFound = StoredQueryAncestors.getVisualizableLayer(storedQueryModel) != null;
        final boolean isEnabled = storedQueryModel.isCurrentextFilterEnable() && layerFound;
        final boolean isSelected = storedQueryModel.isCurrentextFilterDefault();
        return Pair.of(isEnabled, isSelected);
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr get_querybuilder, List list) {
        return this.buildStoredquery(toolType, (Type_Gui5_Get_Storedquery) get_querybuilder, list);
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr get_querybuilder, List list) {
        return this.createGetStoredquery(toolType, get_querybuilder, list);
    }
}
