package com.tormerel.core.project.instance.settings;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.impl.layers.CopyrightLayer;

public interface ProjectTocFactory extends ProjectFunctionFactory, ComponentProvider {

    CopyrightLayer createExtendedFunction(Project project, ELanguage languge);
}
