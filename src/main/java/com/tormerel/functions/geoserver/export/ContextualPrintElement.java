/*
 * Declares a print element that renders itself for an output spec, given a centered polygon
 * geometry as extra context.
 */
package com.tormerel.functions.geoserver.export;

import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.impl.output.OutputSpec;

public interface ContextualPrintElement extends PrintElement {

    <D extends OutputSpec> String renderWith(final D documentSpec,
            final CenteredPolygon geometry);

}
