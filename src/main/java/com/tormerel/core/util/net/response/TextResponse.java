package com.tormerel.core.util.net.response;

public class TextResponse {
}
