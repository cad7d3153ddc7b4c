/*
 * A display setup made of a markup type, an output format and the inherited display parameters,
 * which can be tested for compatibility with another setup.
 */
package com.tormerel.core.util.markup;

import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.geom.display.IDisplayParameters;

public interface DisplayProfile extends Identifiable, IDisplayParameters {
    boolean isCompatibleWith(DisplayProfile other);

    MarkupType getMarkupType();

    OutputFormat getSource();
}
