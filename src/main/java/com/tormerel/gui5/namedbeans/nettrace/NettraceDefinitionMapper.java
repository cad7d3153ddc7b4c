/*
 * Converts one connectivity result into a GUI nettrace definition bean by copying its id as a
 * string, label, analysis type, layer names and focus button, plus the repository model id when it
 * has one.
 */
package com.tormerel.gui5.namedbeans.nettrace;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Nettrace_Definition;
import com.tormerel.core.connectivity.items.ConnectivityResult;

import org.apache.commons.lang3.StringUtils;

class NettraceDefinitionMapper {

    static Type_Gui5_Nettrace_Definition toDefinition(ConnectivityResult r) {
        // A null result is rejected with IllegalArgumentException instead of producing an empty
        // definition.
        if (r == null) {
            throw new IllegalArgumentException("entry is missing!");
        }

        final Type_Gui5_Nettrace_Definition e = new Type_Gui5_Nettrace_Definition();
        e.setValue(String.valueOf(r.getId()));
        e.setLabel(r.getLabel());
        e.setAnalysis_Type(r.getAnalysisType());
        e.setFlags_Layername(r.getFlagsLayername());
        e.setBarriers_Layername(r.getBarriersLayername());

        // A null, empty or whitespace-only repository model id leaves that bean field unset.
        if (StringUtils.isNotBlank(r.getIdRepmodel())) {
            e.setId_Repmodel(r.getIdRepmodel());
        }

        e.setButton_With_Focus(r.getButtonWithFocus());

        return e;
    }

}
