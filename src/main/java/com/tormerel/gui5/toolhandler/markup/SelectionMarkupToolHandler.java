/*
 * Markup tool handler that uses the plain markup query and result types. It adds the
 * provide-selection and use-selection flags from the project's markup config onto the base result,
 * which already holds the named beans. If that config is absent, both flags keep the result's
 * defaults.
 */
package com.tormerel.gui5.toolhandler.markup;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolmarkup;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolmarkup;
import com.tormerel.core.config.project.TOOL_MARKUP_Config;
import com.tormerel.core.project.instance.ConfigLookup;
import com.tormerel.gui5.ToolType;

import java.util.List;

public class SelectionMarkupToolHandler extends MarkupToolHandler {

    private final ConfigLookup projectInstance;

    @Inject
    public SelectionMarkupToolHandler(ConfigLookup projectInstance) {
        this.projectInstance = projectInstance;
    }

    @Override
    protected Type_Gui5_Get_Toolmarkup createQuery() {
        return new Type_Gui5_Get_Toolmarkup();
    }

    @Override
    protected Type_Gui5_Toolmarkup createResult() {
        return new Type_Gui5_Toolmarkup();
    }

    @Override
    public Type_Gui5_Toolmarkup buildResult(ToolType type, Type_Gui5_Get_Toolmarkup query, List availableBeans) {
        // The base creates the result through createResult and appends the beans before the
        // selection flags are applied.
        Type_Gui5_Toolmarkup target = super.buildResult(type, query, availableBeans);

        projectInstance.findConfig(TOOL_MARKUP_Config.class).ifPresent(c -> {
            target.setProvide_Selection(c.isProvide_Selection());
            target.setUse_Selection(c.isUse_Selection());
        });

        return target;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType type, Type_Gui5_Qr query, List beans) {
        // Unlike the generic cast in the base class, this cast to the concrete query type is
        // checked at runtime.
        return buildResult(type, (Type_Gui5_Get_Toolmarkup) query, beans);
    }
}
