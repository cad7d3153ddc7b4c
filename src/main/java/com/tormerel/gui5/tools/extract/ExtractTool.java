/*
 * Builds the settings payload for the extract tool from the project configuration and the
 * session's projection lists. convertQr turns an incoming query into a Type_Gui5_Get_Toolextract
 * request that carries none of the query's fields. createQr turns such a request into a
 * Type_Gui5_Toolextract holding two projection lists, an optional default projection id and the
 * caller's named beans. getLinkedTargets reports the two named bean kinds this tool links to.
 */
package com.tormerel.gui5.tools.extract;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolextract;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Projection;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolextract;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.core.config.project.TOOL_EXTRACT_Config;
import com.tormerel.core.connectivity.items.ProjectionEntry;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.catalog.ProjectionLists;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class ExtractTool implements QrMapper {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr q) {
        return EnumSet.of(NamedBeanType.PROFILES_SNAP, NamedBeanType.TEMPLATES_EXTRACT);
    }

    public Type_Gui5_Get_Toolextract createExtractRequest(ToolType type, Type_Gui5_Qr qr,
                                                          List<Type_Gui5_Named_Bean> beans) {
        Type_Gui5_Get_Toolextract request = new Type_Gui5_Get_Toolextract();

        return request;
    }

    public Type_Gui5_Toolextract buildExtractSettings(ToolType type, Type_Gui5_Get_Toolextract request,
                                                      List<Type_Gui5_Named_Bean> beans) {
        Type_Gui5_Toolextract c = new Type_Gui5_Toolextract();

        // Recently used projections fill the raster list and favourites fill the vector list; both
        // keep the order ProjectionLists returns.
        List<ProjectionEntry> p = ProjectionLists.getRecentProjections();
        c.getRaster_Projections().addAll(toProjections(p));

        p = ProjectionLists.getFavouriteProjections();
        c.getVector_Projections().addAll(toProjections(p));

        // The extract tool config is read from the current group project on every call. The
        // default projection id is set only when a reference projection is configured; for
        // example, id 7 becomes "7".
        TOOL_EXTRACT_Config extractConfig = GroupProjectSession.requireGroupProject().getProjectConfig()
                .getToolConfig(TOOL_EXTRACT_Config.class);
        if (extractConfig.getRef_Projection() != null) {
            c.setDefaultProjectionId(
                    String.valueOf(((PROJECTION_Config) extractConfig.getRef_Projection()).getId_Projection()));
        }

        // Named beans are appended last, unchanged and in their given order.
        c.getNamed_Beans().addAll(beans);

        return c;
    }

    /**
     * Maps each entry one to one, so an empty input yields an empty list.
     */
    private static List<Type_Gui5_Projection> toProjections(List<ProjectionEntry> p) {
        List<Type_Gui5_Projection> output = new ArrayList<>();

        for (ProjectionEntry projection : p) {
            output.add(toProjection(projection));
        }

        return output;
    }

    private static Type_Gui5_Projection toProjection(ProjectionEntry projection) {
        Type_Gui5_Projection t = new Type_Gui5_Projection();
        t.setValue(String.valueOf(projection.getId()));
        t.setLabel(String.valueOf(projection.getName()));
        t.setIs_Clipboard_Xy(projection.isClipboardXy());
        t.setIs_Geographic(projection.isGeographic());

        return t;
    }

    @Override
    public Type_Gui5_Qr createQr(final ToolType type, final Type_Gui5_Qr qr, final List beans) {
        // qr must be a Type_Gui5_Get_Toolextract, as produced by convertQr; any other type makes
        // the cast throw ClassCastException.
        return buildExtractSettings(type, (Type_Gui5_Get_Toolextract) qr, beans);
    }

    @Override
    public Type_Gui5_Qr convertQr(final ToolType type, final Type_Gui5_Qr qr, final List beans) {
        return createExtractRequest(type, qr, beans);
    }
}
