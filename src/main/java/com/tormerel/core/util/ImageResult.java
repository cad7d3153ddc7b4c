package com.tormerel.core.util;

public class ImageResult {
}
