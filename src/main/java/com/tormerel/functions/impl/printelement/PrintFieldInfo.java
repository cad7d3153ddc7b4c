/*
 * Common contract of print fields: the element, its value key and type, and the configured and
 * user-changeable flags.
 */
package com.tormerel.functions.impl.printelement;

import com.tormerel.functions.geoserver.export.PrintCaption;

public interface PrintFieldInfo<T> {
    T getPrintElement();

    boolean isConfigured();

    String getValueKey();

    boolean isUserChangeable();

    PrintCaption getValueType();
}
