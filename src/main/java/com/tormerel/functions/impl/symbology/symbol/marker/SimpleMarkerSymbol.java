package com.tormerel.functions.impl.symbology.symbol.marker;

public class SimpleMarkerSymbol {
}
