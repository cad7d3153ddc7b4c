package com.tormerel.functions.impl.portal.service;

public class PortalResponse {
}
