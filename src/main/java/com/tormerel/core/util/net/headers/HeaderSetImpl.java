package com.tormerel.core.util.net.headers;

public class HeaderSetImpl {
}
