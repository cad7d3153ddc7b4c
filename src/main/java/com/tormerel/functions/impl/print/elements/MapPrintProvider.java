package com.tormerel.functions.impl.print.elements;

public class MapPrintProvider {
}
