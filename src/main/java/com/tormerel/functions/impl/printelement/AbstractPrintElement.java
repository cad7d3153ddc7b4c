/*
 * Holds one print-template element together with the value key, value caption type and flags that
 * describe it as a print field. Subclasses add caption and config access on top of getElement.
 */
package com.tormerel.functions.impl.printelement;

import com.tormerel.core.config.project.Esri_Print_Element;
import com.tormerel.functions.geoserver.export.PrintCaption;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class AbstractPrintElement<T extends Esri_Print_Element> implements PrintFieldInfo<T> {
    private final T element;
    private final String valueKey;
    private final PrintCaption valueType;
    private final boolean userChangeable;
    private final boolean configured;

    /**
     * The supplier is called only when element is null. The predicate runs once, after that
     * choice, on whichever element was kept, so later changes to that element do not alter
     * isUserChangeable. For example, a null title config is tested as a fresh default config.
     */
    public AbstractPrintElement(T element, String valueKey, PrintCaption valueType, Supplier<T> supplier, Predicate<T> predicate) {
        this.valueKey = valueKey;
        this.valueType = valueType;
        // Without a configured element a default one from the supplier is used
        if (element == null) {
            this.configured = false;
            this.element = supplier.get();
        } else {
            this.configured = true;
            this.element = element;
        }
        this.userChangeable = predicate.test(this.element);
    }

    @Override
    public final boolean isConfigured() {
        return this.configured;
    }

    @Override
    public final String getValueKey() {
        return this.valueKey;
    }

    @Override
    public final boolean isUserChangeable() {
        return this.userChangeable;
    }

    @Override
    public final PrintCaption getValueType() {
        return this.valueType;
    }

    public final T getElement() {
        return this.element;
    }

    @Override
    public T getPrintElement() {
        return getElement();
    }
}
