/*
 * Image print field that adds a caption key and caption type to the shared element state and
 * exposes them through the labeled-field contract. The primary lookup pairs the element's field
 * config with the value type. The fallback pairs its caption config with the caption type.
 */
package com.tormerel.functions.impl.printelement;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.impl.print.series.esri.element.info.LabeledFieldInfo;

import com.tormerel.core.config.project.Esri_Print_Imageelement;
import com.tormerel.core.config.project.Imageelement_Caption_Config;
import com.tormerel.core.config.project.Imageelement_Field_Config;
import com.tormerel.functions.geoserver.export.PrintCaption;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class ImagePrintField<T extends Esri_Print_Imageelement> extends AbstractPrintElement<T>
        implements ImagePrintFieldInfo<T>, LabeledFieldInfo<T> {
    private final String captionKey;
    private final PrintCaption captionType;

    public ImagePrintField(T imageelement, String captionKey, String valueKey, PrintCaption captionType, PrintCaption valueType, Supplier<T> supplier, Predicate<T> predicate) {
        super(imageelement, valueKey, valueType, supplier, predicate);
        this.captionKey = captionKey;
        this.captionType = captionType;
    }

    @Override
    public String getCaptionKey() {
        return captionKey;
    }

    @Override
    public final Imageelement_Field_Config getImageField() {
        return getElement().getImageelement_Field();
    }

    @Override
    public Imageelement_Caption_Config getImageCaption() {
        return getElement().getImageelement_Caption();
    }

    @Override
    public PrintCaption getCaptionType() {
        return this.captionType;
    }

    @Override
    public String getLinkedKey() {
        return getCaptionKey();
    }

    /**
     * Returning the Imageelement_Field_Config as a RESOURCE_BUNDLE compiles only because that
     * config type is a RESOURCE_BUNDLE, and the caption config returned by getFallbackBundle must
     * be one too.
     */
    @Override
    public RESOURCE_BUNDLE getBundle() {
        return getImageField();
    }

    @Override
    public PrintCaption getCaption() {
        return getValueType();
    }

    @Override
    public RESOURCE_BUNDLE getFallbackBundle() {
        return getImageCaption();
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
     * Optional exactly when no element was passed to the constructor and the supplier's default is
     * in use.
     */
    @Override
    public boolean isOptional() {
        return !isConfigured();
    }
}
