/*
 * Describes one generic print element as a static text field whose caption and value keys come
 * from the element's technical names rather than fixed strings. A null config is replaced by an
 * empty default instance and recorded as unconfigured.
 */
package com.tormerel.functions.impl.printelement;

import com.tormerel.core.config.project.ESRI_PRINT_GENERIC_ELEMENT_Config;
import com.tormerel.core.config.project.Textelement_Caption_Config;
import com.tormerel.core.config.project.Textelement_Field_Config;
import com.tormerel.functions.geoserver.export.PrintCaption;

public class PrintFieldDescriptor implements TextPrintFieldInfo {
    private final ESRI_PRINT_GENERIC_ELEMENT_Config genericElement;
    private final String captionKey;
    private final String valueKey;
    /**
     * Both PrintCaption types are fixed to null, so getCaptionType and getValueType return null
     * for every generic element.
     */
    private final PrintCaption captionType = null;
    private final PrintCaption valueType = null;
    private final boolean configured;

    public PrintFieldDescriptor(ESRI_PRINT_GENERIC_ELEMENT_Config genericElementConfig) {
        if (genericElementConfig == null) {
            this.configured = false;
            this.genericElement = new ESRI_PRINT_GENERIC_ELEMENT_Config();
        } else {
            this.configured = true;
            this.genericElement = genericElementConfig;
        }
        // Keys are read once here, so later changes to the element's technical names are not
        // reflected by getCaptionKey or getValueKey.
        captionKey = this.genericElement.getTechnical_Name_Caption();
        valueKey = this.genericElement.getTechnical_Name_Field();
    }

    @Override
    public boolean isConfigured() {
        return this.configured;
    }

    @Override
    public Textelement_Caption_Config getTextCaption() {
        return genericElement.getTextelement_Caption();
    }

    @Override
    public Textelement_Field_Config getTextField() {
        return genericElement.getTextelement_Field();
    }

    @Override
    public String getCaptionKey() {
        return captionKey;
    }

    @Override
    public String getValueKey() {
        return valueKey;
    }

    /**
     * Unlike AbstractPrintElement, this reads the flag from the element on each call instead of
     * caching it at construction.
     */
    @Override
    public boolean isUserChangeable() {
        return this.genericElement.isUser_Changeable();
    }

    @Override
    public PrintCaption getCaptionType() {
        return this.captionType;
    }

    @Override
    public PrintCaption getValueType() {
        return this.valueType;
    }

    public ESRI_PRINT_GENERIC_ELEMENT_Config getGenericElement() {
        return genericElement;
    }

    /**
     * Generic elements are always reported as static.
     */
    @Override
    public boolean isStatic() {
        return true;
    }

    @Override
    public Object getPrintElement() {
        return getGenericElement();
    }
}
