package com.tormerel.core.project.instance.settings;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.impl.CopyrightText;

public interface ProjectFunctionFactory {

    CopyrightText createFunction(Project project, ELanguage languge);
}
