package com.tormerel.functions.impl.display.image;

public class ScaleBarImage {
}
