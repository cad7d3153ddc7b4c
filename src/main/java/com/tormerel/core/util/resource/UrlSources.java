package com.tormerel.core.util.resource;

public class UrlSources {
}
