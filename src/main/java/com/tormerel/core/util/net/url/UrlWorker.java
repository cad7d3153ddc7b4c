package com.tormerel.core.util.net.url;

public class UrlWorker {
}
