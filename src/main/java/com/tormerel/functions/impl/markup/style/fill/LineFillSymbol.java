package com.tormerel.functions.impl.markup.style.fill;

public class LineFillSymbol {
}
