/*
 * Lists the label layers of the session's group project as value/label query results, with the
 * layer id as a string in the value. The layers come from the session rather than from the
 * groupProject argument, and qr is not consulted.
 */
package com.tormerel.gui5.spatialsearch;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_K5_Label_Queryresult;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_K5_Label_Queryresults;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.gui5.catalog.ToolStateBuilder;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

public class LabelQueryProvider implements NamedBeanGenerator {

    public Type_Gui5_K5_Label_Queryresults queryLabels(GroupProject groupProject, Type_Gui5_Qr qr) {
        final Type_Gui5_K5_Label_Queryresults layers = new Type_Gui5_K5_Label_Queryresults();
        // ToolStateBuilder turns the label layers into connection options. Each option becomes one
        // result in the same order, and only its id and label are copied.
        for (ConnectionOption entry : ToolStateBuilder.toQueryResultList(GroupProjectSession.requireGroupProject()
                .getLayers().getLabelLayers())) {
            final Type_Gui5_K5_Label_Queryresult mapped = new Type_Gui5_K5_Label_Queryresult();
            mapped.setValue(String.valueOf(entry.getId()));
            mapped.setLabel(entry.getLabel());
            layers.getQueryresults().add(mapped);
        }
        return layers;
    }

    /**
     * Named-bean entry point, which delegates to queryLabels.
     */
    @Override
    public Type_Gui5_Named_Bean build(GroupProject groupProject, Type_Gui5_Qr qr) {
        return queryLabels(groupProject, qr);
    }

}
