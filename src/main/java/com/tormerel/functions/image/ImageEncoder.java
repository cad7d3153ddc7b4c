package com.tormerel.functions.image;

public enum ImageEncoder {
}
