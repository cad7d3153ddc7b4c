package com.tormerel.core.util.http.servlet;

public class ResponseHeaders {
}
