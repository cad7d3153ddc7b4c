package com.tormerel.functions.graphics.image.tiff;

public class TiffWriter {
}
