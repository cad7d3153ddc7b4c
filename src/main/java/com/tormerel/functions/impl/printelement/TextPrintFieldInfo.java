/*
 * Text-element contract that adds the caption key and type, the separate caption and field
 * configurations, and a static flag, which generic descriptors always report as true.
 */
package com.tormerel.functions.impl.printelement;

import com.tormerel.core.config.project.Esri_Print_Textelement;
import com.tormerel.core.config.project.Textelement_Caption_Config;
import com.tormerel.core.config.project.Textelement_Field_Config;
import com.tormerel.functions.geoserver.export.PrintCaption;

public interface TextPrintFieldInfo<T extends Esri_Print_Textelement> extends PrintFieldInfo<T> {
    Textelement_Caption_Config getTextCaption();

    Textelement_Field_Config getTextField();

    PrintCaption getCaptionType();

    String getCaptionKey();

    boolean isStatic();
}
