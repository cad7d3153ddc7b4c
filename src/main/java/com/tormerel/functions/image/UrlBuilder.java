package com.tormerel.functions.image;

public class UrlBuilder {
}
