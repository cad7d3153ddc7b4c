package com.tormerel.functions.impl.symbols.layer;

public class LayerSymbol {
}
