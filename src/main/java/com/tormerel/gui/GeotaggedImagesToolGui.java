package com.tormerel.gui;

public class GeotaggedImagesToolGui {
}
