package com.tormerel.functions.impl.renderer;

public class LegendRenderer {
}
