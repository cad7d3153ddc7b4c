/*
 * Extends the print-field contract with the caption key and caption type of an image element, and
 * with its separate caption and field configurations.
 */
package com.tormerel.functions.impl.printelement;

import com.tormerel.core.config.project.Imageelement_Caption_Config;
import com.tormerel.core.config.project.Imageelement_Field_Config;
import com.tormerel.functions.geoserver.export.PrintCaption;

public interface ImagePrintFieldInfo<T> extends PrintFieldInfo<T> {
    PrintCaption getCaptionType();

    String getCaptionKey();

    Imageelement_Caption_Config getImageCaption();

    Imageelement_Field_Config getImageField();
}
