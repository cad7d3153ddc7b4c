/*
 * Declares a print element that can also render its value for an output spec.
 */
package com.tormerel.functions.geoserver.export;

import com.tormerel.functions.impl.output.OutputSpec;

public interface RenderablePrintElement extends PrintElement {

    <D extends OutputSpec> String renderValueFor(final D documentSpec);

}
