package com.tormerel.functions.impl.output.print.agol.webmap.step.markup;

import com.tormerel.functions.impl.labelmarkup.MarkupBuilder;

/**
 * Builds the markup layers of a web map (the serialized client layers and the client-side
 * graphics layer of symbols, labels and markers); see {@link MarkupBuilder}.
 */
public class MarkupLayerBuilder extends MarkupBuilder {
}
