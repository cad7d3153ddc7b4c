package com.tormerel.core.util.image;

public class ImageEncoder {
}
