package com.tormerel.functions.impl.markup.style.area;

public class StyleSymbol {
}
