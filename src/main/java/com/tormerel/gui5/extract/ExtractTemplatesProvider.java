/*
 * Builds the list of extract templates offered to the GUI. The session's group project supplies an
 * extract template provider under a tool access rule, ExtractProfiles turns that provider into
 * template specs, and each spec is copied into a bean. The beans are appended to the root in the
 * order the profiles return them. The groupProject and qr arguments are not read, because the
 * project is always taken from the current session.
 */
package com.tormerel.gui5.extract;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Extract_Template;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Extract_Templates;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.extract.access.ExtractTemplateProvider;
import com.tormerel.core.authorization.extract.access.ToolAccessRule;
import com.tormerel.core.connectivity.items.ExtractTemplateSpec;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;
import com.tormerel.gui5.print.ExtractProfiles;

public class ExtractTemplatesProvider implements NamedBeanGenerator {
    public Type_Gui5_Extract_Templates buildExtractTemplates(GroupProject groupProject, Type_Gui5_Qr qr) {
        Type_Gui5_Extract_Templates root = new Type_Gui5_Extract_Templates();
        // A new provider lookup and a new ExtractProfiles are made on every call, so the list
        // reflects the session's access control at the time of the request.
        for (ExtractTemplateSpec eT : new ExtractProfiles(queryExtractTemplateSource()).getExtractProfiles()) {
            root.getExtract_Templates().add(toExtractTemplate(eT));
        }
        return root;
    }
    
    private static ExtractTemplateProvider queryExtractTemplateSource() {
        return GroupProjectSession.requireGroupProject().getAccessControl().getExtractTemplateProvider(new ToolAccessRule());
    }
    
    private static Type_Gui5_Extract_Template toExtractTemplate(ExtractTemplateSpec eT) {
        Type_Gui5_Extract_Template template;
        template = new Type_Gui5_Extract_Template();

        template.setLabel(eT.getLabel());
        // The spec value is stored as text through String.valueOf, whatever its type in the spec.
        template.setValue(String.valueOf(eT.getValue()));
        template.setExtractFormats(eT.getExtractFormats());
        template.setWidth(eT.getWidth());
        template.setHeight(eT.getHeight());
        template.setIsDefaultHires(eT.isDefaultHires());
        return template;
    }

    @Override
    public Type_Gui5_Named_Bean build(GroupProject groupProject, Type_Gui5_Qr qr) {
        return buildExtractTemplates(groupProject, qr);
    }
}
