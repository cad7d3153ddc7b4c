package com.tormerel.functions.impl.output.print.agol.webmap.step.markup;

public class MarkupLayerBuilder {
}
