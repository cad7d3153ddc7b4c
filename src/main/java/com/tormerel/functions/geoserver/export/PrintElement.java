/*
 * Declares a print element with text, a type mapping, an order and rendering for an output spec.
 */
package com.tormerel.functions.geoserver.export;

import com.tormerel.functions.impl.output.OutputSpec;

public interface PrintElement {

    String getText();

    <D extends OutputSpec> String renderFor(final D documentSpec);

    ElementTypeMapping getElementType();

    int getOrder();

}
