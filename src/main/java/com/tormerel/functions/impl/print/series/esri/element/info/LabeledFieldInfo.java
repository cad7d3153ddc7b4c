package com.tormerel.functions.impl.print.series.esri.element.info;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.printelement.PrintFieldInfo;

/**
 * A print field that is printed with a label: the value and the label (caption) each come from a
 * field of the template and have their own text (bundle) and caption type.
 *
 * @param <T> the kind of configured element
 */
public interface LabeledFieldInfo<T> extends PrintFieldInfo<T> {

    /**
     * @return the key of the template field the label is printed in
     */
    String getLinkedKey();

    /**
     * @return the text of the value
     */
    RESOURCE_BUNDLE getBundle();

    /**
     * @return how the value is captioned
     */
    PrintCaption getCaption();

    /**
     * @return the text of the label
     */
    RESOURCE_BUNDLE getFallbackBundle();

    /**
     * @return how the label is captioned
     */
    PrintCaption getFallbackCaption();

    /**
     * @return the configured element
     */
    T getConfig();

    /**
     * @return true if the field may stay empty (it was not configured)
     */
    boolean isOptional();
}
