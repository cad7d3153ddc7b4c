package com.tormerel.functions.impl.print.series.esri.element.info;

public class PlainFieldInfo {
}
