package com.tormerel.functions.impl.markup.symbol.fill;

public class FillStyle {
}
