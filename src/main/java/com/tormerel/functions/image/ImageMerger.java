package com.tormerel.functions.image;

public class ImageMerger {
}
