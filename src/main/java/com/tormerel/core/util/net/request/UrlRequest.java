package com.tormerel.core.util.net.request;

public class UrlRequest {
}
