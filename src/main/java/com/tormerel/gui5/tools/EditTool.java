/*
 * Builds the edit tool reply. It is linked to the editable-layer and feature-service edit-table
 * named beans. Its request is an empty bean, and the reply receives the given named beans plus the
 * default projections, converted as flat, unindented entries through CoordSearchTool.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Tooledit;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Projection;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tooledit;
import com.tormerel.core.connectivity.items.ProjectionEntry;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.catalog.ProjectionLists;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class EditTool implements com.tormerel.gui5.query.QrMapper {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr rq) {
        // Two bean types are linked here, so an edit reply can hold beans for both editable layers
        // and editable feature-service tables.
        return EnumSet.of(
                NamedBeanType.LAYERS_EDIT,
                NamedBeanType.TABLES_ARCGIS_FEATURESERVICE_EDIT
        );
    }

    public Type_Gui5_Get_Tooledit createRequest(ToolType toolType, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> namedBeans) {
        // Like the coordinate search request, this carries no data from the qr or the beans.
        return new Type_Gui5_Get_Tooledit();
    }

    public Type_Gui5_Tooledit buildEditTool(ToolType toolType, Type_Gui5_Get_Tooledit rq, List<Type_Gui5_Named_Bean> namedBeans) {
        Type_Gui5_Tooledit qr = new Type_Gui5_Tooledit();

        addNamedBeans(namedBeans, qr);
        // Projections are added after the beans; the two go into separate lists of the reply.
        addProjections(qr);

        return qr;
    }

    private static void addNamedBeans(List<Type_Gui5_Named_Bean> namedBeans, Type_Gui5_Tooledit qr) {
        qr.getNamed_Beans().addAll(namedBeans);
    }

    private static void addProjections(Type_Gui5_Tooledit qr) {
        // The default projections are used instead of the session's map service group list that
        // coordinate search uses, and no category grouping is applied.
        List<ProjectionEntry> projectionsFor = ProjectionLists.getDefaultProjections();
        for (ProjectionEntry projection : projectionsFor) {
            Type_Gui5_Projection p = CoordSearchTool.toUngroupedProjection(projection);
            qr.getProjections().add(p);
        }
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr qr, List targets) {
        return buildEditTool(toolType, (Type_Gui5_Get_Tooledit) qr, targets);
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr qr, List namedBeans) {
        return createRequest(toolType, qr, namedBeans);
    }
}
