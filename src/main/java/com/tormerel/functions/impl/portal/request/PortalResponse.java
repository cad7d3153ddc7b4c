package com.tormerel.functions.impl.portal.request;

public class PortalResponse {
}
