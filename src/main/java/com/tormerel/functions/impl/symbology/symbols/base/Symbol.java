package com.tormerel.functions.impl.symbology.symbols.base;

public class Symbol {
}
