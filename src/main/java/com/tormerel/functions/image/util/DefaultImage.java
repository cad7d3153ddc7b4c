package com.tormerel.functions.image.util;

public class DefaultImage {
}
