/*
 * Text print field built from an Esri_Print_Textelement. It adds a caption key, a caption type and
 * a static flag to the shared element state and maps them onto the labeled-field contract. The
 * primary lookup pairs the text field config with the value type, and the fallback pairs the text
 * caption config with the caption type.
 */
package com.tormerel.functions.impl.printelement;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.impl.print.series.esri.element.info.LabeledFieldInfo;

import com.tormerel.core.config.project.Esri_Print_Textelement;
import com.tormerel.core.config.project.Textelement_Caption_Config;
import com.tormerel.core.config.project.Textelement_Field_Config;
import com.tormerel.functions.geoserver.export.PrintCaption;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class TextPrintField<T extends Esri_Print_Textelement> extends AbstractPrintElement<T>
        implements TextPrintFieldInfo<T>, LabeledFieldInfo<T> {
    private final String captionKey;
    private final PrintCaption captionType;
    private final boolean isStatic;

    public TextPrintField(T textelement, String captionKey, String valueKey, PrintCaption captionType, PrintCaption valueType,
                          Supplier<T> supplier, Predicate<T> predicate,
                          boolean isStatic) {
        super(textelement, valueKey, valueType, supplier, predicate);
        this.captionKey = captionKey;
        this.captionType = captionType;
        this.isStatic = isStatic;
    }

    @Override
    public String getCaptionKey() {
        return this.captionKey;
    }

    @Override
    public final Textelement_Field_Config getTextField() {
        return getElement().getTextelement_Field();
    }

    @Override
    public Textelement_Caption_Config getTextCaption() {
        return getElement().getTextelement_Caption();
    }

    @Override
    public PrintCaption getCaptionType() {
        return this.captionType;
    }

    @Override
    public boolean isStatic() {
        return this.isStatic;
    }

    @Override
    public String getLinkedKey() {
        return getCaptionKey();
    }

    /**
     * The text field config doubles as the primary resource bundle, which requires
     * Textelement_Field_Config to be a RESOURCE_BUNDLE.
     */
    @Override
    public RESOURCE_BUNDLE getBundle() {
        return getTextField();
    }

    @Override
    public PrintCaption getCaption() {
        return getValueType();
    }

    @Override
    public RESOURCE_BUNDLE getFallbackBundle() {
        return getTextCaption();
    }

    @Override
    public PrintCaption getFallbackCaption() {
        return getCaptionType();
    }

    @Override
    public T getConfig() {
        return getPrintElement();
    }

    /**
     * True exactly when the constructor received a null element and the supplier's default is
     * used, as with createTitleField(null).
     */
    @Override
    public boolean isOptional() {
        return !isConfigured();
    }
}
