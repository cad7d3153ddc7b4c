package com.tormerel.functions.mapview.options;

public class PrintShape {
}
