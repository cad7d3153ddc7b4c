package com.tormerel.functions.impl.symbology.symbol;

public class Symbol<T, U> {
}
