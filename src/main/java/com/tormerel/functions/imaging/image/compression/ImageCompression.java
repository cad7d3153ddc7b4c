package com.tormerel.functions.imaging.image.compression;

public class ImageCompression {
}
