package com.tormerel.gui;

public class RasterInfoToolGui {
}
